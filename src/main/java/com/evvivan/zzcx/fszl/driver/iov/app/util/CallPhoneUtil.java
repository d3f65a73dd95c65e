/*
 * Opens the phone dialer with a number filled in.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtil {


    /**
     * ACTION_DIAL only shows the number in the dialer, so the user still presses call and no call
     * permission is needed.
     */
    public static void call(Activity context, String number) {
        //用intent启动拨打电话
        context.startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number)));
    }


}
