/*
 * Holds a date picker's title, a long timestamp, and int longTerm and mode values.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class DatePickData {
    public String title;
    public long timestamp;
    public int longTerm;
    public int mode;
}
