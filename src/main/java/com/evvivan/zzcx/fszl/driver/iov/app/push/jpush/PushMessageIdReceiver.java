/*
 * Handles the broadcast sent when a push notification is tapped, and opens LaunchActivity in a new
 * task with the message type and, if one was attached, the MessageEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvivan.zzcx.fszl.driver.iov.app.LaunchActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.MessageEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;

public class PushMessageIdReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE_ID = "cn.zoom.action.PUSH_MESSAGE_CLICK";
    public static final String KEY_MESSAGE_TYPE = "key_message_type";
    public static final String KEY_PUSH_CHANNEL = "key_push_channel";
    public static final String KEY_PUSH_URL = "key_push_url";
    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ACTION_PUSH_MESSAGE_ID.equals(intent.getAction())) {
            String serious = String.valueOf(System.currentTimeMillis() / 1000);
            int type = intent.getIntExtra(KEY_MESSAGE_TYPE, 0);
            int channel = intent.getIntExtra(KEY_PUSH_CHANNEL, -1);
            MessageEntity entity = (MessageEntity) intent.getSerializableExtra(KEY_PUSH_URL);
            Log.e(TAG, "推送点击");
            Intent intentMsg = new Intent(context, LaunchActivity.class);
            // A receiver context is not an activity, so starting an activity from it needs the
            // new-task flag.
            intentMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (entity != null) {
                // The entity is passed on under a different key, click_notificationbar_url, from
                // the one it arrived with.
                intentMsg.putExtra("click_notificationbar_url", entity);
            }
            // A missing type arrives as 0 and is forwarded as 0.
            intentMsg.putExtra(KEY_MESSAGE_TYPE, type);
            context.startActivity(intentMsg);
        }
    }
}
