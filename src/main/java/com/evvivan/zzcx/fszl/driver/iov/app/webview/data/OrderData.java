/*
 * Holds a single order id, kept as a string.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class OrderData {
    public String orderId;
}
