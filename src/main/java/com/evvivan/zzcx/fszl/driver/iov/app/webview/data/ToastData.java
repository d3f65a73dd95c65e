/*
 * Holds one text string for a toast.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class ToastData {
    public String text;
}
