// Stand-in for JPush's JCoreInterface (push service, not served): there is no push SDK to wake, so the switch does
// nothing.
package cn.jiguang.api;

import android.content.Context;

/**
 * Core switches of the push SDK.
 */
public class JCoreInterface {

    /**
     * Whether the SDK may wake other apps' push services.
     */
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
