// Stand-in for JPush's JPushInterface (push service, not served): keeps the debug flag, badge and aliases in memory,
// and reports each alias as set to the app's JPushMessageReceiver, as the push SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import cn.jpush.android.service.JPushMessageReceiver;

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
     * Records the alias under the request's sequence and reports it as set (error code 0).
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAliases.put(sequence, alias);
        Intent result = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        result.setPackage(context.getPackageName());
        result.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        result.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        result.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(result);
    }
}
