/*
 * Holds one order string, orderStr, as its only field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class AlipayData {
    public String orderStr;
}
