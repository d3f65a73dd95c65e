/*
 * Generic wrapper exposing a reply's data array as an ArrayList, null when unset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.util.ArrayList;

/**
 * 列表数据 {data:[...]}
 */
public class pageDto<T> {

    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
