/*
 * Home-screen function entry holding an icon, a name, a description, a type and a badge count. The
 * four-argument constructor passes a tag of 0, so items built with it show no badge.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.bean;

/**
 * 首页功能按钮：图标、名称、类型（点击时按类型跳转）和角标数字
 */
public class HomeFuncItem {

    private int resId;//图标
    private String title;//名称
    private String desc;//描述
    private int type;//功能类型
    private int tag;//角标数字，0 不显示

    public HomeFuncItem(int resId, String title, String desc, int type) {
        this(resId, title, desc, type, 0);
    }

    /**
     * Every field is set here, and nothing changes them afterwards.
     */
    public HomeFuncItem(int resId, String title, String desc, int type, int tag) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
        this.type = type;
        this.tag = tag;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getTag() {
        return tag;
    }
}
