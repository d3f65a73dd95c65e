// Stand-in for JPush's JCollectionAuth (push service, not served): the SDK collects nothing here, so the consent
// is not kept.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Data-collection consent of the push SDK.
 */
public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
