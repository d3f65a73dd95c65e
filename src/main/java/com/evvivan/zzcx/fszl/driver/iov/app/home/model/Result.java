package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * Reply {status, data, msg, isOpen} of car-online, car-virtual and some sv-order calls.
 */
public class Result<T> {

    private boolean status;  // 是否成功
    private T data;          // 数据
    private String msg;      // 提示信息
    private boolean isOpen;  // 城市是否开通

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
