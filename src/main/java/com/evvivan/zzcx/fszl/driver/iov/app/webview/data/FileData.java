package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

/**
 * A card photo the page asks to recognise: index 0 is the front, any other value the back.
 */
public class FileData {
    private int index;//0 正面，1 反面
    private String path;//图片地址

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }
}
