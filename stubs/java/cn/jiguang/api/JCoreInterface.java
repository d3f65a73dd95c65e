// Stand-in for JPush's JCoreInterface (push service, not served): keeps the wake-up switch in memory.
package cn.jiguang.api;

import android.content.Context;

/**
 * Core switches of the push SDK.
 */
public class JCoreInterface {

    private static boolean sWakeEnable = true;

    /**
     * Whether the SDK may wake other apps' push services.
     */
    public static void setWakeEnable(Context context, boolean enable) {
        sWakeEnable = enable;
    }
}
