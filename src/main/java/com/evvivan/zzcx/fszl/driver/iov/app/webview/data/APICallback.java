/*
 * Wraps one callback string, set once in the constructor and then only read through its getter.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class APICallback {
    private String callback;

    public APICallback(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }
}
