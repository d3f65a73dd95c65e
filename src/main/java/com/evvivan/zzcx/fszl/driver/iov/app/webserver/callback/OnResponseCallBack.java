/*
 * Base for server request callbacks that, unlike MyAppServerCallBack, toasts every non-empty error
 * message whenever an app context exists, whatever the result type. Checksum failures, auth tokens
 * and permission lists go to AppHelper in the same way. The final hook is turned into the abstract
 * onFinish, so subclasses must supply onSucceed and onFinish, while failures and cancellation are
 * ignored.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback;

import android.content.Context;
import android.text.TextUtils;

import com.cc680.http.callback.BaseCallback;
import com.google.gson.reflect.TypeToken;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.ArrayList;

/**
 * @description：服务器请求
 */
public abstract class OnResponseCallBack<T> extends BaseCallback<T> {
    /**
     * Logs through LogUtils first; a null or empty message, or no context yet, shows nothing.
     */
    @Override
    public void onError(int code, String message) {
        LogUtils.d("OnResponseCallBack 接口错误", message);
        if (!TextUtils.isEmpty(message)) {
            Context context = AppHelper.getInstance().getContext();
            if (context != null) {
                ToastUtils.showToast(context, message, true);
            }
        }
    }

    @Override
    public abstract void onSucceed(T t);


    @Override
    public void onCanceled() {
    }

    @Override
    public void onFinal() {
        onFinish();
    }

    public abstract void onFinish();

    /**
     * 签名错误返回
     */
    @Override
    public void zoomAuthCheck(String checkSum) {
        AppHelper.getInstance().getNetworkManager().onChecksumInvalid(checkSum);
    }

    /**
     * 保存认证令牌
     */
    @Override
    public void authToken(String token) {
        AppHelper.getInstance().saveLoginToken(token);
    }

    /**
     * 权限解析
     */
    @Override
    public void authPerms(String permGp) {
        try {
            // Expects a JSON array of integers; errors are caught and logged under the
            // MyAppServerCallBack tag.
            ArrayList<Integer> perm = (ArrayList<Integer>) MyJsonUtils.jsonToBean(permGp, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            AppHelper.getInstance().savePerms(perm);
            Log.e("MyAppServerCallBack", "权限解析成功" + perm.size());
        } catch (Exception e) {
            Log.e("MyAppServerCallBack", "权限解析异常");
        }
    }

    /**
     * Empty: a subclass must override this to react to failures.
     */
    @Override
    public void onFailed(Throwable throwable) {

    }
}
