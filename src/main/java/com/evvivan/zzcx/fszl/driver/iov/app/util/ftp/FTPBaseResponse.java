package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

/**
 * result starts at 2, so a response that is never assigned reads as a connection failure.
 */
public class  FTPBaseResponse {
    /**
     * 0 成功
     * 1 FTP服务器参数错误
     * 2 打开链接失败，无法连接FTP服务器
     * 3 打开链接失败，登录FTP服务器失败
     * 4 获取文件信息失败
     * 5 文件不存在
     * 6  拷贝失败
     */
    public int result = 2;
}
