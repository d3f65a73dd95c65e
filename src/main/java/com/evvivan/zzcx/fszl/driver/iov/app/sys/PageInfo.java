package com.evvivan.zzcx.fszl.driver.iov.app.sys;

import java.io.Serializable;

/**
 * Page info handed from one screen to the next in the intent: the title of the page that opened
 * it (shown on the next screen's back button) and the header colour.
 */
public class PageInfo implements Serializable {

    /**
     * 头部颜色
     */
    public enum ColorStatus {
        BLUE, WARN, ERROR
    }

    private String title;//来源页面标题
    private int staticTitle;//1 表示标题固定，返回按钮显示来源页面标题
    private ColorStatus status;//头部颜色

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStaticTitle() {
        return staticTitle;
    }

    public void setStaticTitle(int staticTitle) {
        this.staticTitle = staticTitle;
    }

    public ColorStatus getStatus() {
        return status;
    }

    public void setStatus(ColorStatus status) {
        this.status = status;
    }
}
