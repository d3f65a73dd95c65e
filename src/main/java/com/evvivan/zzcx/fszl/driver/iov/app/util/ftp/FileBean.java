package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

/**
 * One file listed on the FTP server.
 */
public class FileBean {
    public String name;//文件名
    public String path;//服务器上的完整路径
    public long size;//字节数
}
