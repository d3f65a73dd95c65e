/*
 * Classifies its type string by exact match: click, native, or url for a null, empty or notClick
 * type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import android.text.TextUtils;

public class RightData {
    public String type;
    public String title;
    public String url;
    public String jsMdthod;
    public String info;

    public boolean isClick() {
        return "click".equals(type);
    }

    public boolean isNative() {
        return "native".equals(type);
    }

    public boolean isUrl() {
        return TextUtils.isEmpty(type) || "notClick".equals(type);
    }
}
