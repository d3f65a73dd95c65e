/*
 * Carries an alert's title, info and type, plus the text and click value for its left and right
 * buttons.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class AlertData {
    public String title;
    public String leftText;
    public String leftClick;
    public String rightText;
    public String rightClick;
    public String info;
    public int type;
}
