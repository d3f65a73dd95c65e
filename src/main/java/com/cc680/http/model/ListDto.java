package com.cc680.http.model;

import java.util.List;

/**
 * Lease reply {code, msg, data} holding a list; success when code is 200.
 */
public class ListDto<T> {

    /**
     * 状态码
     */
    private int code;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 数据列表
     */
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
