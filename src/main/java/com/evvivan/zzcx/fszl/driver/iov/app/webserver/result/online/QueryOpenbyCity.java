/*
 * Wraps one boolean answer, read through isIsOpen and written through setIsOpen; it is false until
 * set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online;

/**
 * 在注册新司机时 调该接口查询该城市是否已开通，使用的接口是通过城市查询城市信息接口，
 * 判断城市编码是否为空，如果为空则表示城市信息未开通，如果不为空则表示该城市已经开通，可以进行司机注册。
 */
public class QueryOpenbyCity {

    private boolean isOpen;

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
