/*
 * Online-car button actions, each carrying the text shown on its button.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * 在线车辆功能按钮的动作，title 是按钮上显示的文字
 */
public enum Action {
    BIND_ZHAOZHAO("绑定"),
    UNBIND_ZHAOZHAO("取消绑定");

    private String title;

    Action(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
