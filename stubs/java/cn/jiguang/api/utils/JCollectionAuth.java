// Stand-in for JPush's JCollectionAuth (push service, not served): keeps the data-collection consent in memory.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Data-collection consent of the push SDK.
 */
public class JCollectionAuth {

    private static boolean sAuth;

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }
}
