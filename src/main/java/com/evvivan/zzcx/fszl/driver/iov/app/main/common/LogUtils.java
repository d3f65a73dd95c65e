/*
 * Wraps android.util.Log and skips null or empty messages: log writes at error level under
 * "LogUtils", and d writes at debug under the caller's tag.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.common;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String msg){
        if(!TextUtils.isEmpty(msg)){
            Log.e(TAG,msg);
        }
    }

    public static void d(String tag, String msg){
        if(!TextUtils.isEmpty(msg)){
            Log.d(tag,msg);
        }
    }

}
