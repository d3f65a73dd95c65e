/*
 * Runs an Alipay authorization for an auth-info string on a new worker thread and hands the
 * outcome to a Callback through a Handler. zhiMaAuthTask stores the callback in a field and starts
 * the thread. The thread posts the raw result map to mHandler, whose handleMessage wraps the map
 * in AuthResult, turns it into JSON and calls the callback. mHandler is built in a field
 * initializer with no Looper argument, so it binds to the thread that constructs ZhiMaUtil; that
 * thread needs a Looper, and the callback runs on it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;

import java.util.Map;

public class ZhiMaUtil {

    private static final int SDK_AUTH_Fail = 0;
    private static final int SDK_AUTH_Success = 1;
    private static final int SDK_AUTH_Cacel = -1;

    /**
     * Cast to Activity inside the worker thread, so a non-Activity context fails there with
     * ClassCastException rather than at construction.
     */
    private Context mContext;

    /**
     * Shared by every call: a second zhiMaAuthTask before the first finishes replaces it, so both
     * results reach the newer callback.
     */
    private Callback mCallback;

    public ZhiMaUtil(Context context) {
        this.mContext = context;
    }

    /**
     * A null callback is rejected at once, before any thread starts.
     */
    public void zhiMaAuthTask(final String authInfo, Callback callback) {
        if (callback == null) {
            throw new RuntimeException("callback can not null!!");
        }
        this.mCallback = callback;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask((Activity) mContext);
                Map<String, String> result = authTask.authV2(authInfo, true);
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                Message msg = new Message();
                msg.obj = result;
                msg.what = SDK_AUTH_Success;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_Fail:
                    mCallback.getAuthCodeFailed("授权失败");
                    break;
                case SDK_AUTH_Cacel:
                    mCallback.getAuthCodeFailed("用户取消授权");
                    break;
                case SDK_AUTH_Success:
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    AuthResult authResult = new AuthResult(result, true);
                    String s = MyJsonUtils.beanToJson(authResult);
                    mCallback.getAuthCodeSuccess(s,"授权成功");
                    break;
                default:
                    break;
            }
        }
    };
    public interface Callback {
        void getAuthCodeSuccess(String response,String alert);
        void getAuthCodeFailed(String alert);
    }

}
