/*
 * A singleton wraps the system NotificationManager, which it obtains from the application context
 * on the first getInstance call. cancelAllNotifications clears the app's posted notifications and
 * logs a SecurityException instead of letting it propagate.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;

public final class NotificationController {

    private static volatile NotificationController sInstance = null;

    private final NotificationManager mNotificationManager;

    public void cancelAllNotifications() {
        try {
            mNotificationManager.cancelAll();
        } catch (SecurityException e) {
            Log.e("NotificationController", "cancelAllNotifications() " + e.getMessage());
        }
    }

    private NotificationController(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    /**
     * The first call creates the instance from the application context; later calls return it and
     * ignore their context.
     */
    public static synchronized NotificationController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationController(context.getApplicationContext());
            AppHelper appHelper = AppHelper.getInstance();
            String yesAuth = appHelper.getYesAuth();
            if (!TextUtils.isEmpty(yesAuth)) {
                yesAuth.equals("Y");
            }
        }
        return sInstance;
    }

}
