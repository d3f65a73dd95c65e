/*
 * Runs Alipay payment and authorization SDK calls on new background threads and turns their
 * results into JSON events for the web layer. Each request method blocks its worker thread on the
 * SDK call. It then packs the returned map into a Message tagged SDK_PAY_FLAG or SDK_AUTH_FLAG and
 * sends it to the shared static handler. The handler converts the map to JSON, wraps it in a
 * ResultEntity with code 1, and posts it as an APICallback on the global event bus. Callers
 * receive results through that bus, not through a return value.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.APICallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ResultEntity;

import java.util.Map;

public class AlipayUtil {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    Log.i("msp", MyJsonUtils.beanToJson(payResult));
                    // The map is logged whole first, then stripped of its result and extendInfo
                    // entries, so neither appears in the posted body.
                    payResult.remove("result");
                    payResult.remove("extendInfo");

                    String body = MyJsonUtils.beanToJson(payResult);
                    String resultMsg = MyJsonUtils.beanToJson(new ResultEntity(1, "1','" + body));

                    EventBusManager.global().post(new APICallback(resultMsg));
                }
                break;
                case SDK_AUTH_FLAG: {
                    String body = MyJsonUtils.beanToJson((Map<String, String>) msg.obj);
                    Log.i("msp", body);
                    String resultMsg = MyJsonUtils.beanToJson(new ResultEntity(1, "1','" + body));
                    EventBusManager.global().post(new APICallback(resultMsg));
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns at once. payInfo is checked for null only inside the worker thread, where a null
     * shows a toast, sends no message and posts no event.
     */
    public static void requestAppPay(final Activity activity, final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != payInfo) {
                    PayTask payTask = new PayTask(activity);
                    Map<String, String> payResult = payTask.payV2(payInfo, true);
                    Log.i("msp", payResult.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = payResult;
                    mHandler.sendMessage(msg);

                } else {
                    ToastUtils.show(activity, "支付宝参数为空");
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Unlike the pay path, authInfo goes to the SDK without a null check.
     */
    public static void requestAuth(final Activity activity, final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
