/*
 * Activity-area entry holding an image URL and the link opened on tap; only the URL pair is set
 * through the constructor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.bean;

/**
 * 活动专区的一项：图片地址和点击打开的链接
 */
public class ActiveItem {

    private int resId;//本地占位图，0 表示没有
    private String url;//图片地址
    private String linkUrl;//活动链接

    public ActiveItem(String url, String linkUrl) {
        this.url = url;
        this.linkUrl = linkUrl;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
