package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * Left menu entry of the store and model screens. tag is the group key; menus sort by tag, and
 * entries without a tag go last.
 */
public class MenuEntity implements Comparable<MenuEntity> {

    private String title;//名称
    private String tag;//分组标识
    private boolean selected;//是否选中

    public MenuEntity(String title) {
        this.title = title;
    }

    public MenuEntity(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(MenuEntity another) {
        if (tag == null) {
            return another.tag == null ? 0 : 1;
        }
        if (another.tag == null) {
            return -1;
        }
        return tag.compareTo(another.tag);
    }
}
