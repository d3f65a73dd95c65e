package com.evvivan.zzcx.fszl.driver.iov.app.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives the push SDK's alias results and hands them to TagAliasOperatorHelper, which saves the
 * alias and renews the push token on the server.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // 别名设置结果交给别名助手处理
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
    }
}
