package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

/**
 * Identity the page sends before a face check: ID card number and name.
 */
public class IdData {
    private String id;//身份证号
    private String name;//姓名

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
