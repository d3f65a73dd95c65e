/*
 * Base class for startup configuration: subclasses must supply getUmengKey, while the push key and
 * secret default to empty strings and init does nothing unless overridden.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public abstract class BaseInitManager {
    public void init(Context context) {

    }

    public String getUmengPushAppKey() {
        return "";
    }

    public String getUmengPushAppSecret() {
        return "";
    }

    /**
     * 友盟Appkey
     */
    public abstract String getUmengKey();

    /**
     * 是否启用MessengerPush（仅 nubia 品牌）
     */
    public boolean enableMessengerPush() {
        // The lower-cased device brand must equal the literal exactly, so any other brand returns
        // false.
        String brand = Build.BRAND.toLowerCase();
        return TextUtils.equals("nubia", brand);
    }

}
