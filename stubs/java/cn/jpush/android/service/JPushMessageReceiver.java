// Stand-in for JPush's JPushMessageReceiver (push service, not served): the app-side receiver that the push SDK
// hands tag/alias results to. The stand-in JPushInterface sends them as a broadcast to this package.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the push SDK's results and hands each alias result to onAliasOperatorResult.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra(EXTRA_SEQUENCE, 0),
                    intent.getStringExtra(EXTRA_ALIAS), intent.getIntExtra(EXTRA_ERROR_CODE, 0)));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
