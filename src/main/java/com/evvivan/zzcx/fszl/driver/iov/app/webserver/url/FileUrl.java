/*
 * Sets the file upload address as one absolute URL that does not depend on BaseUrl or the gate
 * configuration. It is null until initUrl runs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

/**
 * 文件上传接口
 */

public class FileUrl {

    public static String UPLOAD_FILE;

    public static void initUrl() {
        UPLOAD_FILE = "https://files.example/sv-file-server/upload/";
    }
}
