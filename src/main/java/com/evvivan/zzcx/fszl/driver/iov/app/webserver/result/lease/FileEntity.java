/*
 * Read-only holder of a single file URL taken from a server reply.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

/**
 * 网点图片等文件
 */
public class FileEntity {

    private String url;  // 文件地址

    public String getUrl() {
        return url;
    }
}
