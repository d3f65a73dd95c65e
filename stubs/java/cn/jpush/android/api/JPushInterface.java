// Stand-in for JPush's JPushInterface (push service, not served): keeps the debug flag, badge and aliases in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.SparseArray;

/**
 * Push entry points the app calls. Nothing leaves the device; the values are kept in memory.
 */
public class JPushInterface {

    private static boolean sDebugMode;
    private static int sBadgeNumber;
    // 每次设别名请求的序号 -> 别名
    private static final SparseArray<String> sAliases = new SparseArray<String>();

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Sets the launcher badge count.
     */
    public static void setBadgeNumber(Context context, int num) {
        sBadgeNumber = num;
    }

    /**
     * Records the alias under the request's sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAliases.put(sequence, alias);
    }
}
