/*
 * Holds one browsed picture's address, fixed by its constructor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

/**
 * 浏览的一张图片
 */
public class Picture {

    private String url;//图片地址

    public Picture(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
