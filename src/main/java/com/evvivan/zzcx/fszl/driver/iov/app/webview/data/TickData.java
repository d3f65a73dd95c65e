package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import java.util.ArrayList;

/**
 * Titled item list; selected is an Integer and may be null, unlike each item's int val.
 */
public class TickData {
    public String title;

    public Integer selected;

    public ArrayList<Data> data;

    public class Data {
        public String name;// 项目名称
        public int val;// 项目ID
        public Object model;// 模型数据
    }
}
