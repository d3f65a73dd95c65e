// Stand-in for Baidu OCR UI's DimensionUtil (OCR camera screen, not served): dp to pixels.
package com.baidu.ocr.ui.util;

import android.content.res.Resources;

/**
 * Converts with the screen density.
 */
public class DimensionUtil {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
