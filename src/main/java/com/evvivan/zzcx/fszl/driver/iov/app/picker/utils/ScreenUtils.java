/*
 * Holds the display size in static fields so code without an Activity can read it. initScreen must
 * run first, and each later call overwrites both values.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）。Both read 0 until initScreen has run.
 */
public final class ScreenUtils {

    private static int sScreenW;
    private static int sScreenH;

    private ScreenUtils() {
    }

    /**
     * 读取屏幕宽高
     */
    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        sScreenW = metrics.widthPixels;
        sScreenH = metrics.heightPixels;
    }

    public static int getScreenW() {
        return sScreenW;
    }

    public static int getScreenH() {
        return sScreenH;
    }
}
