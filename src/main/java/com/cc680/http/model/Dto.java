package com.cc680.http.model;

/**
 * Lease reply {code, msg, data} holding one object; success when code is 200.
 */
public class Dto<T> {

    /**
     * 状态码
     */
    private int code;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 数据
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
