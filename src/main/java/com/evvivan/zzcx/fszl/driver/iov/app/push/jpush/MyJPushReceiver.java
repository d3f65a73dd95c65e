/*
 * Handles JPush broadcasts by reading the pass-through extra JSON and parsing it into a
 * PushExtraEntity with Gson. The entity's flags then decide on an optional system notification
 * that opens HomeActivity and optional text-to-speech of the content. Every parsed message is also
 * posted to the default EventBus. onReceive only logs and delegates to processCustomMessage, which
 * takes the notification title from the same bundle's title extra.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushExtraEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SpeechUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：自定义接收器
 */

public final class MyJPushReceiver extends BroadcastReceiver {

    private static final String MSG_EXTRA_KEY_ID = "id";
    private static final String MSG_EXTRA_KEY_IS_TEST = "is_test";
    private static final String MSG_EXTRA_KEY_MSG_TYPE = "msg_type";
    private static final String MSG_EXTRA_KEY_SOUND = "sound";
    private static final String MSG_EXTRA_KEY_SOUND_TIMEOUT = "sound_timeout";
    private static final String MSG_EXTRA_KEY_CAR_SPECIAL = "car_special";
    private static final String MSG_EXTRA_KEY_CHAT_ID = "chat_id";
    private static final String MSG_EXTRA_KEY_CAR_ID = "car_id";
    private static final String MSG_EXTRA_KEY_URL = "url";
    private static final String MSG_EXTRA_KEY_SEND_TIME = "send_time";
    private static final String MSG_EXTRA_KEY_BADGE = "badge";
    private static final String MSG_EXTRA_KEY_DISTURB = "disturb";


    public static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();


        //收到消息
        Log.v(TAG, "【极光】收到消息：" + intent.toString());

        Log.v(TAG, "【极光】收到透传消息：" + bundle.getString("cn.jpush.android.EXTRA"));
        //收到自定义消息
        processCustomMessage(context, bundle);
    }

    /**
     * Returns an empty string when there is no bundle, and otherwise whatever the title extra
     * holds, which may be null; the caller tests it with TextUtils.isEmpty, which covers both
     * cases.
     */
    private String getTitle(Bundle bundle) {
        //标题
        String title = "";
        if (bundle != null) {
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        }
        return title;
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        Log.v(TAG, "【极光】收到透传消息：" + extra);

        String title;
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty extra and throws on malformed JSON, which the
            // catch below absorbs.
            PushExtraEntity pushMsg = gson.fromJson(extra, PushExtraEntity.class);

            // Without a parsed payload there is no notification, speech or event.
            if (pushMsg == null) {
                return;
            }

            title = getTitle(bundle);
            String message = pushMsg.getContent();

            //判断是否默认显示
            if (pushMsg.getIsHint()) {

                // A notification is posted only when both the title and the content are non-empty,
                // even if the hint flag is set.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                    //将收到的消息显示在Notification上
                    Intent intent = new Intent(context, HomeActivity.class);
                    // Tapping the notification opens HomeActivity.
                    ViewUtils.showNotification(context, title, message, intent);
                }
            }

            //判断是否开启语音
            if (pushMsg.getIsVoice() && !TextUtils.isEmpty(pushMsg.getContent())) {
                SpeechUtils.getInstance().speakText(pushMsg.getContent());
            }

            //发送通用Event
            EventBus.getDefault().post(pushMsg);

        } catch (Exception e) {
            // Parsing or display failures are only printed, so the broadcast ends quietly, and no
            // event is posted if the exception comes before the post.
            e.printStackTrace();
        }
    }


}
