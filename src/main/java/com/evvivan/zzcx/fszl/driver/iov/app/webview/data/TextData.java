/*
 * Holds one text string as its only field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class TextData {
    public String text;
}
