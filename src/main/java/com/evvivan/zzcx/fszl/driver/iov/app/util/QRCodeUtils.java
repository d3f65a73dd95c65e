package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Activity;
import android.net.Uri;

/**
 * 扫码取车的二维码解析
 */
public final class QRCodeUtils {

    private QRCodeUtils() {
    }

    /**
     * 从扫码内容中取出车辆编号. A web address gives its "id" query parameter; any other text is
     * the number itself. Returns null when there is none.
     */
    public static String checkUrl(Activity activity, String content) {
        if (MyTextUtils.isBlank(content)) {
            return null;
        }
        String text = content.trim();
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return uri.getQueryParameter("id");
        }
        return text;
    }
}
