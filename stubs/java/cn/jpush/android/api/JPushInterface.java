// Stand-in for JPush's JPushInterface (push service, not served): debug flag and badge do nothing here; each alias
// is reported as set to the app's JPushMessageReceiver, as the push SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Push entry points the app calls. Nothing leaves the device.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Sets the launcher badge count.
     */
    public static void setBadgeNumber(Context context, int num) {
    }

    /**
     * Reports the alias as set (error code 0) under the request's sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Intent result = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        result.setPackage(context.getPackageName());
        result.putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence);
        result.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        result.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(result);
    }
}
