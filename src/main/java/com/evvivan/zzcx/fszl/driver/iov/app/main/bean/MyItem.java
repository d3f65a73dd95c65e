/*
 * Immutable entry for one row of the "my" page list. The constructor sets two icon resource ids, a
 * title, a description and a type code once, and getters read them back.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.bean;

/**
 * 我的页面列表项：左图标、右图标、名称和类型（点击时按类型跳转）
 */
public class MyItem {

    private int leftIcon;//左侧图标
    private int rightIcon;//右侧图标，0 不设置
    private String title;//名称
    private String desc;//描述
    private int type;//类型

    public MyItem(int leftIcon, int rightIcon, String title, String desc, int type) {
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
