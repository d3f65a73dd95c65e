package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * View截图
 */
public final class ScreenshotUtils {

    private ScreenshotUtils() {
    }

    /**
     * 把已布局的view画到同样大小的Bitmap上. A view that has not been laid out (width or height
     * 0) makes createBitmap throw.
     */
    public static Bitmap takeShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
