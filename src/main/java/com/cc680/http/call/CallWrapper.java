/*
 * Wraps one Retrofit call so that its outcome reaches a BaseCallback. request runs the call either
 * blocking on the caller's thread or through enqueue, as fixed at construction. Successful
 * responses go to the abstract parseData; errors, failures and cancellation go to the matching
 * dispatch methods. In async mode a main-looper Handler exists and each dispatch posts to it, so
 * callbacks land on the main thread; in sync mode they run on the calling thread. The auth-token
 * and zoom-auth headers and some status codes also trigger extra callback hooks.
 */
package com.cc680.http.call;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.model.Dto;
import com.cc680.http.model.ListDto;
import com.cc680.http.response.ResponseError;
import com.cc680.http.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ModelT is what BaseCallback.onSucceed receives; a Dto or ListDto result whose isSuccess is false
 * goes to onError instead.
 */
public abstract class CallWrapper<ModelT> {

    /**
     * 是否异步请求
     */
    private boolean mAsync;

    /**
     * Call
     */
    private Call<ResponseBody> mCall;

    /**
     * 接口请求的回调
     */
    protected BaseCallback<ModelT> mCallback;

    /**
     * 异步请求的话,需要Handler
     */
    private Handler mHandler;

    /**
     * 构造函数
     *
     * @param isAsync  是否异步请求
     * @param call     Call
     * @param callback 自定义回调接口
     */
    public CallWrapper(boolean isAsync, Call<ResponseBody> call, BaseCallback<ModelT> callback) {
        // 是否异步请求,Call对象
        mAsync = isAsync;
        // cancel, isCanceled and both request paths share this Call; a Retrofit Call runs only
        // once, so request should be called once per wrapper.
        mCall = call;
        // 接口请求的回调
        mCallback = callback;
        // 异步的话,使用Handler把回调传递给主线程
        if (isAsync) {
            // A non-null mHandler is how every dispatch method detects async mode.
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // A cancelled call ends in onFailure or in an exception from execute; both paths then
        // check isCanceled and report onCanceled rather than onFailed.
        mCall.cancel();
    }

    /**
     * 检查请求是否已被取消
     */
    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    /**
     * 开始请求
     */
    public void request() {
        if (mAsync) {
            asyncRequest();
        } else {
            syncRequest();
        }
    }

    /**
     * 异步请求
     */
    private void asyncRequest() {
        // On Android, Retrofit runs this Callback on the main thread by default, which is why
        // parsing is moved to a new thread below.
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Token headers are checked on every response, successful or not, before the
                // status is looked at.
                checkHeader(response);
                String url = response.raw().request().url().toString();
                Log.i("LHLog","CallWrapper类 接口返回URL\r\n"+response.toString());
                if (response.isSuccessful()) {
                    // 在子线程中解析数据
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // parseData runs on this worker thread, and the onSucceed it reaches
                            // posts the user callback back to the main looper.
                            parseData(response);
                        }
                    }).start();

                } else {
                    // A non-empty zoom-auth header on a failed response is URL-decoded and passed
                    // to zoomAuthCheck, and error handling still follows.
                    String zoom_auth = response.headers().get("zoom-auth");
                    if (zoom_auth != null && zoom_auth.length() != 0) {
                        onCheck(URLDecoder.decode(zoom_auth));
                    }
                    try {
                        if (response.code() == 505) {
                            onCheck("");
                        }
                        // 区分URL
                        if (response.code() == 604 || response.code() == 605 ) {
                            // For status 604 or 605, a URL containing any listed fragment returns
                            // here without onError, onFailed or onFinal. For example, a 604 from a
                            // URL containing app/user ends here, while a 604 from any other URL
                            // goes on to onError.
                            Log.e("LHLog","接口返回判断是否处理异常 url=" + url);
                            //目前不需要处理
                            if (url.contains("onlineDriverOperateRule/queryOpenByCity")) {
                                return;
                            }
                            //目前不需要处理
                            if (url.contains("sv-order/app/order")) {   //订单信息
                                return;
                            }
                            //目前不需要处理
                            if (url.contains("car-online/app/caveat/list")) {
                                return;
                            }
                            //目前不需要处理
                            if (url.contains("driverpersonnel/isDriver")) {
                                return;
                            }
                            if (url.contains("sv-user/app/renewPush")) {
                                return;
                            }
                            if (url.contains("app/user")) {
                                return;
                            }
                        }
                        //查看异常信息
                        ResponseError error = (ResponseError) JsonUtils.jsonToBean(
                                response.errorBody().source().buffer().clone().readString(
                                        Charset.forName("UTF-8")), new TypeToken<ResponseError>() {
                                }.getType());

                        // error comes from a UTF-8 read of a clone of the error body's buffer,
                        // parsed into ResponseError; any exception from reading, parsing or a null
                        // result is caught below.
                        Log.e("LHLog","接口返回判断是否处理异常 error.msg=" + error.msg);

                        //错误异常处理
                        onError(response.code(), error.msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 异常处理
                        onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("LHLog","接口onFailure返回\r\n"+t.toString());
                // An EOFException also triggers zoomAuthCheck with an empty message; the
                // cancel-or-fail report still follows.
                if (t instanceof EOFException) {
                    Log.e("LHLog","EOFException");
                     onCheck("");
                }
                // 如果主动取消,那就回调onCanceled
                if (mCall.isCanceled()) {
                    onCanceled();
                } else {
                    // 异常处理
                    onFailed(t);
                }
            }
        });
    }

    /**
     * 检查响应头
     */
    private void checkHeader(Response<ResponseBody> response) {
        Headers headers = response.headers();
        // 令牌
        String token = headers.get("auth-token");
        if (token != null && token.length() != 0) {
            onToken(URLDecoder.decode(token));
        }
        // auth-perms 暂不处理
        String perms = headers.get("auth-perms");
        if (perms != null && perms.length() != 0) {
        }
    }

    /**
     * 同步请求
     */
    private void syncRequest() {
        try {
            // execute blocks the calling thread, and parseData and every callback then run on that
            // same thread.
            Response<ResponseBody> response = mCall.execute();
            // A failed sync response reports the HTTP reason phrase through onError; the error
            // body, zoom-auth and the 604/605 filters are not examined here.
            if (response.isSuccessful()) {
                // 解析数据
                parseData(response);
            } else {
                // 错误的异常
                onError(response.code(), response.message());
            }
        } catch (IOException e) {
            // 如果主动取消,那就回调onCanceled
            if (mCall.isCanceled()) {
                onCanceled();
            } else {
                // 异常处理
                onFailed(e);
            }
        } catch (RuntimeException e) {
            // 如果主动取消,那就回调onCanceled
            if (mCall.isCanceled()) {
                onCanceled();
            } else {
                // 异常处理
                onFailed(e);
            }
        }
    }

    /**
     * Receives only responses with a 2xx status, on a new worker thread in async mode or on the
     * caller's thread in sync mode.
     */
    protected abstract void parseData(Response<ResponseBody> response);

    /**
     * 接口请求的回调
     */
    protected void onSucceed(final ModelT data) {
        Log.i("LHLog","接口onSucceed");
        boolean isDto = data instanceof Dto;
        if (isDto) {
            Dto result = (Dto) data;
            if (!result.isSuccess()) {
                Log.e("LHLog","Dto="+result.getCode() + result.getMsg());
            }
        }
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 生命周期
                        mCallback.onFinal();
                        // onFinal comes first. A Dto or ListDto whose isSuccess is false is
                        // rerouted through onError with its code and message. A null data fails
                        // both instanceof checks and reaches onSucceed as null.
                        if (data instanceof Dto && !((Dto) data).isSuccess()) {
                            onError(((Dto) data).getCode(), ((Dto) data).getMsg());
                        } else if (data instanceof ListDto && !((ListDto) data).isSuccess()) {
                            onError(((ListDto) data).getCode(), ((ListDto) data).getMsg());
                        } else {
                            mCallback.onSucceed(data);
                        }
                    }
                });
            } else {
                // 生命周期
                mCallback.onFinal();
                // Sync dispatch applies the same Dto and ListDto rule, returning after onError so
                // that onSucceed is not also called.
                if (isDto && !((Dto) data).isSuccess()) {
                    Dto error = (Dto) data;
                    onError(error.getCode(), error.getMsg());
                    return;
                }
                if (data instanceof ListDto && !((ListDto) data).isSuccess()) {
                    ListDto error = (ListDto) data;
                    onError(error.getCode(), error.getMsg());
                    return;
                }
                mCallback.onSucceed(data);
            }
        }
    }

    /**
     * 接口请求错误的回调
     */
    protected void onError(final int code, final String message) {
        // onFinal and the outcome callback share one posted runnable, so they stay in order on the
        // main thread.
        Log.e("LHLog","接口onError\r\n"+" code="+code+"  message="+message);
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 生命周期
                        mCallback.onFinal();
                        mCallback.onError(code, message);
                    }
                });
            } else {
                // 生命周期
                mCallback.onFinal();
                mCallback.onError(code, message);
            }
        }
    }

    /**
     * 接口未知异常的回调
     */
    protected void onFailed(final Throwable t) {
        t.printStackTrace();
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 生命周期
                        mCallback.onFinal();
                        mCallback.onFailed(t);
                    }
                });
            } else {
                // 生命周期
                mCallback.onFinal();
                mCallback.onFailed(t);
            }
        }
    }

    /**
     * 接口取消的回调
     */
    protected void onCanceled() {
        // Unlike the other outcomes, cancellation does not call onFinal.
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onCanceled();

                    }
                });
            } else {
                mCallback.onCanceled();
            }
        }
    }

    /**
     * Called for a zoom-auth header, a 505 status or an EOFException. The request's own error or
     * failure report usually follows as well, except where a 604/605 URL filter returns first.
     */
    private void onCheck(final String msg) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.zoomAuthCheck(msg);
                    }
                });
            } else {
                // 生命周期
                mCallback.onFinal();
                mCallback.zoomAuthCheck(msg);
            }
        }
    }

    /**
     * Called from checkHeader before any outcome is dispatched, so in async mode it is posted
     * ahead of the outcome callbacks.
     */
    private void onToken(final String msg) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.authToken(msg);
                    }
                });
            } else {
                // 生命周期
                mCallback.onFinal();
                mCallback.authToken(msg);
            }
        }
    }

    private void onPerms(final String msg) {
        if (mCallback != null) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.authPerms(msg);
                    }
                });
            } else {
                // 生命周期
                mCallback.onFinal();
                mCallback.authPerms(msg);
            }
        }
    }

}
