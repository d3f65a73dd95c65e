/*
 * Sets the JPush alias and handles its result. handleAction caches the TagAliasBean under a
 * sequence number and calls JPushInterface.setAlias. onAliasOperatorResult is given a JPushMessage
 * carrying that sequence and uses it to find the bean again. On error code 0 it drops the entry,
 * stores the alias and reports it to the server. On a first failure with code 6002 or 6014 and a
 * network connection, it posts the bean to delaySendHandler, which re-sends it after 60 s under a
 * new sequence.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushTokenInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.RenewPushTaskCallback;

import java.util.Locale;

/**
 * JPush 设别名
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    public static final int DELAY_SEND_ACTION = 1;
    private static TagAliasOperatorHelper mInstance = null;

    /**
     * Shared counter that only retries advance: the handler increments it before re-sending, so a
     * retry after sequence 1 goes out as 2 and gets its own cache entry.
     */
    public static int sequence = 1;
    private Context context;

    /**
     * Set when a retry is scheduled; while true, further failures schedule no retry. Only
     * setDefault() clears it.
     */
    private boolean isRetryAction = false;//tag/alias 操作By用户最多一次自动retry机会

    /**
     * A failed entry stays under its old key, because the retry is cached under the new sequence.
     */
    private SparseArray<TagAliasBean> tagAliasActionCache = new SparseArray<TagAliasBean>();//缓存用户每次action对应的tagAliasBean，在callback中不能拿到措施bean，重试等逻辑需要用到bean中的内容
    /**
     * Handler() in a field initializer binds to the Looper of the thread that first calls
     * getInstance(); that thread must have a Looper, or construction throws.
     */
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj != null && msg.obj instanceof TagAliasBean) {
                        Log.i(TAG, "on delay time");
                        sequence++;
                        TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                        tagAliasActionCache.put(sequence, tagAliasBean);
                        // Needs an earlier init() with a non-null context; otherwise the retry is
                        // only logged, though the bean stays cached.
                        if (context != null) {
                            handleAction(context, sequence, tagAliasBean);
                        } else {
                            Log.e(TAG, "#unexcepted - context was null");
                        }
                    } else {
                        Log.w(TAG, "#unexcepted - msg obj was incorrect");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public TagAliasBean get(int sequence) {
        return tagAliasActionCache.get(sequence);
    }

    public TagAliasBean remove(int sequence) {
        TagAliasBean tagAliasBean = tagAliasActionCache.get(sequence);
        tagAliasActionCache.remove(sequence);
        return tagAliasBean;
    }

    public void put(int sequence, TagAliasBean tagAliasBean) {
        tagAliasActionCache.put(sequence, tagAliasBean);
    }

    public void setDefault() {
        isRetryAction = false;
    }

    /**
     * Calls init first so a later retry from the handler has a context. A null bean returns before
     * anything is cached or sent; a repeated sequence overwrites the earlier bean.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        if (tagAliasBean == null) {
            Log.w(TAG, "tagAliasBean was null");
            return;
        }
        put(sequence, tagAliasBean);

        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
    }


    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "alarm - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        init(context);
        // The alias is saved before the cache lookup, so it is kept even for sequences this helper
        // never sent.
        if (jPushMessage.getAlias()!=null){
            SharedPreferencesUtils.saveAlias(context,jPushMessage.getAlias());
        }
        // An unknown sequence ends here, with no server report and no retry.
        TagAliasBean action = tagAliasActionCache.get(sequence);
        if (null == action) {
            Log.e(TAG, "获取缓存记录失败");
            return;
        }
        // Counts as success only on error code 0. The alias is stored as JPush
        // push info with an empty token and reported to the server.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "alarm - modify alias Success,sequence:" + sequence);
            tagAliasActionCache.remove(sequence);
            Log.i(TAG, "set alias success");
            SharedPreferencesUtils.savePushInfo(context,"key_jpush_push_info", new PushTokenInfo(action.alias,""));
            UserWebService.getInstance().renewPush(true,action.alias,new RenewPushTaskCallback());
        } else {
            Log.e(TAG, "Failed to set alias, errorCode:" + jPushMessage.getErrorCode());
            if (isRetryAction == false) {
                RetryActionIfNeeded(jPushMessage.getErrorCode(), action);
            }
        }
    }

    /**
     * Returns true only when a retry was posted. With no network it returns at once and leaves
     * isRetryAction false, so a later failure can still retry; any other error code never retries.
     */
    private boolean RetryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        if (!ExampleUtil.isConnected(context)) {
            Log.w(TAG, "no network");
            return false;
        }
        //设置失败，可根据错误码判断是否进行重新setAlias
        if (errorCode == 6002 || errorCode == 6014) {
            Log.d(TAG, "need retry");
            isRetryAction = true;
            if (tagAliasBean != null) {
                Message message = new Message();
                message.what = DELAY_SEND_ACTION;
                message.obj = tagAliasBean;
                delaySendHandler.sendMessageDelayed(message, 1000 * 60);
                Log.e(TAG, getRetryStr(tagAliasBean.isAliasAction, errorCode));
                return true;
            }
        }
        return false;

    }

    /**
     * For an alias action with code 6002 it yields "Failed to set alias due to timeout. Try again
     * after 60s."; any other code is worded as server too busy.
     */
    private String getRetryStr(boolean isAliasAction, int errorCode) {
        String str = "Failed to %s %s due to %s. Try again after 60s.";
        str = String.format(Locale.ENGLISH, str, "set", isAliasAction ? "alias" : " tags",
                errorCode == 6002 ? "timeout" : "server too busy");
        return str;

    }
}
