/*
 * Holds one url string as its only field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class UrlData {
    public String url;
}
