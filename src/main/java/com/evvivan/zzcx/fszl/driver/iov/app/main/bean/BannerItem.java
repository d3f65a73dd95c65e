/*
 * Banner entry holding an image URL and the link it opens, both fixed by the constructor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.bean;

/**
 * 轮播图的一项：图片地址和点击打开的链接
 */
public class BannerItem {

    private String url;//图片地址
    public String linkUrl;//链接

    public BannerItem(String url, String linkUrl) {
        this.url = url;
        this.linkUrl = linkUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
