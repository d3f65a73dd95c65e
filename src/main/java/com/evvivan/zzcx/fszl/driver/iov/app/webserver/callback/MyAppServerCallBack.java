/*
 * Base for server request callbacks. An error is logged, and its message is shown as a toast only
 * when the message is non-empty, a context exists and the callback's result type is exactly Dto or
 * ListDto. Checksum failures, auth tokens and permission lists from responses are forwarded to
 * AppHelper. Subclasses must supply onSucceed and onFailed, while the cancel and final hooks do
 * nothing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.model.Dto;
import com.cc680.http.model.ListDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @description：服务器请求
 */
public abstract class MyAppServerCallBack<T> extends BaseCallback<T> {

    /**
     * 请求错误，结果类型为 Dto 或 ListDto 时将错误信息弹出
     *
     * @param code    错误码
     * @param message 错误提示
     */
    @Override
    public void onError(int code, String message) {
        Log.e("LHLog", "接口回调MyAppServerCallBack\r\n" + "code=" + code + "\r\nmessage=" + message);
        if (!TextUtils.isEmpty(message)) {
            try {
                // Reads T from the direct generic superclass, as in new MyAppServerCallBack<Dto>()
                // {}. If that superclass is not parameterized, the cast throws, the catch below
                // swallows it and no toast is shown.
                Type type = ((ParameterizedType) this.getClass()
                        .getGenericSuperclass()).getActualTypeArguments()[0];
                Gson gson = new Gson();
                // Builds a throwaway instance from an empty JSON object only to learn its class.
                // The == tests below match Dto and ListDto exactly, not their subclasses.
                Object res = gson.fromJson("{}", type);
                if (res.getClass() == Dto.class || res.getClass() == ListDto.class) {
                    Context context = AppHelper.getInstance().getContext();
                    if (context != null) {
                        ToastUtils.showToast(context, message, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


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
            // permGp must be a JSON array of integers; any exception while parsing, saving or
            // logging is caught and only logged.
            ArrayList<Integer> perm = (ArrayList<Integer>) MyJsonUtils.jsonToBean(permGp, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            AppHelper.getInstance().savePerms(perm);
            com.evvivan.zzcx.fszl.driver.iov.app.util.Log.e("MyAppServerCallBack", "权限解析成功" + perm.size());
        } catch (Exception e) {
            com.evvivan.zzcx.fszl.driver.iov.app.util.Log.e("MyAppServerCallBack", "权限解析异常");
        }
    }

    public MyAppServerCallBack() {
        super();
    }


    @Override
    public abstract void onSucceed(T t);

    @Override
    public abstract void onFailed(Throwable throwable);

    @Override
    public void onCanceled() {
    }

    @Override
    public void onFinal() {
    }
}
