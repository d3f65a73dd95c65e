/*
 * Holds three strings, iosCls, androidCls and data, each with a plain getter and setter; the
 * fields have package access, so code in this package can also read them directly.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class NativeData {
    String iosCls;
    String androidCls;
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAndroidCls() {
        return androidCls;
    }

    public void setAndroidCls(String androidCls) {
        this.androidCls = androidCls;
    }

    public String getIosCls() {
        return iosCls;
    }

    public void setIosCls(String iosCls) {
        this.iosCls = iosCls;
    }
}
