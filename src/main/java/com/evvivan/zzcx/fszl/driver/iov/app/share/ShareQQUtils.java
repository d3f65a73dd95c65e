/*
 * Sends shares to QQ and QQ Zone through the Tencent SDK. Each public method checks its required
 * strings, packs a Bundle of SDK parameters and passes it, with the caller's IUiListener, to a
 * Tencent instance from callShare. callShare creates that instance once, lazily, and keeps it in a
 * static field. The image share and the Zone share post their SDK call through
 * ThreadManager.getMainHandler() rather than making it directly. qqShareListener11 is a ready-made
 * listener that forwards the outcome to Xutils.setAPICallback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evvivan.zzcx.fszl.driver.iov.app.config.AppConfigs;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ResultEntity;

import java.util.ArrayList;

public class ShareQQUtils {
    static private Tencent mTencent;

    public static void shareToQQ(Activity activity, String title, String url, String desc, String imageUrl, IUiListener listener) {
        if (MyTextUtils.isEmpty(title)) return;
        if (MyTextUtils.isEmpty(url)) return;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("imageUrl", imageUrl);
        params.putInt("cflag", 2);
        // A null Tencent, left by a failed creation, skips the share without calling the listener.
        Tencent tencent = callShare(activity);
        if (null != tencent) {
            tencent.shareToQQ(activity, params, listener);
        }
    }

    public static void shareToQQ(Activity activity, String newImageURL, String url, IUiListener listener) {
        // Only the image path is required here; url may be empty and is passed as is.
        if (MyTextUtils.isEmpty(newImageURL)) return;
        Bundle qqParams = new Bundle();
        qqParams.putInt("req_type", 5);
        qqParams.putString("imageLocalUrl", newImageURL);
        qqParams.putString("targetUrl", url);
        qqParams.putInt("cflag", 2);
       // The SDK call runs later from the posted Runnable, so this method returns before the share
       // starts.
       ThreadManager.getMainHandler().post(new Runnable() {
           @Override
           public void run() {
               Tencent tencent = callShare(activity);
               if (null != tencent){
                   tencent.shareToQQ(activity, qqParams, listener);
               }
           }
       });
    }

    public static void shareToQzone(Activity activity, String title, String desc, String url, ArrayList<String> newImageURL, final IUiListener listener) {
        if (MyTextUtils.isEmpty(title)) return;
        if (MyTextUtils.isEmpty(url)) return;
        final Bundle params = new Bundle();
        params.putString("title", title);//必填
        params.putString("targetUrl", url);//必填
        params.putInt("req_type", 1);
        params.putString("summary", desc);//选填
        // The list is passed as given; ShareUtils supplies exactly one element, which may itself
        // be null.
        params.putStringArrayList("imageUrl", newImageURL);//选填
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Tencent tencent = callShare(activity);
                if (null != tencent){
                    tencent.shareToQzone(activity, params, listener);
                }
            }
        });
        // Logged right after posting, before the posted share has run.
        Log.e("SHARE","空间分享");
    }
    private static Tencent callShare(Activity activity) {
        if (null == mTencent) {
            try {
                // The app id is the configured QQ value minus its first seven characters. A
                // shorter value throws StringIndexOutOfBoundsException, which is caught like any
                // other failure. mTencent then stays null, so the next call tries again.
                mTencent = Tencent.createInstance(AppConfigs.getInstance().getQQAppId().substring(7), activity.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mTencent;
    }

 private   static void showToast(String content) {
        Context context = AppHelper.getInstance().getContext();
        if (null != context) {
            ToastUtils.show(context, content);
        }
    }

    /**
     * 设置分享接口
     */
    static public IUiListener qqShareListener11 = new IUiListener() {
        // Completion reports ResultEntity(1); cancel and error both report ResultEntity(2), so the
        // result alone does not tell them apart.
        @Override
        public void onCancel() {
            Log.e("SHARE","分享取消");
            Xutils.setAPICallback(new ResultEntity(2));
        }

        @Override
        public void onComplete(Object response) {
            Log.e("SHARE","分享成功");
            Xutils.setAPICallback(new ResultEntity(1));
        }

        @Override
        public void onError(UiError e) {
            Log.e("SHARE","分享失败");
            Xutils.setAPICallback(new ResultEntity(2));
        }
    };


}
