/*
 * Immutable width and height pair: both are set once in the constructor and afterwards only read
 * through the two getters.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

/**
 * 图片宽高
 */
public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
