/*
 * Starts a WeChat in-app payment. It first checks the API level that the installed WeChat
 * supports. It then fills a PayReq from the server-supplied WeiXinAppPayData and sends it through
 * an API instance registered with the configured app id.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvivan.zzcx.fszl.driver.iov.app.config.AppConfigs;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.WeiXinAppPayData;

public final class WeiXinPayUtils {
    /**
     * Every call builds and registers a new instance, so the support check and the payment each
     * use their own.
     */
    public static IWXAPI createWXAPI(Context context) {
        String appId = AppConfigs.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        return api;
    }


    public static void requestAppPay(Context context, WeiXinAppPayData data) {
        // When WeChat is too old, the check itself shows the failure toast and this method returns
        // without sending anything.
        if (!checkSupportAppPay(context)) {
            return;
        }


        IWXAPI api = createWXAPI(context);
        if (api == null) {
            return;
        }

        PayReq req = new PayReq();
        req.appId = AppConfigs.getInstance().getWeiXinAppId();

        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        req.packageValue = data.pkg;

        api.sendReq(req);
    }


    public static boolean checkSupportAppPay(Context context) {
        // minimum WeChat API level that supports in-app payment
        if (!isSupportAPI(context, 570425345)) {
            ToastUtils.showFailure(context, "您当前微信版本过低，不支持微信支付...");
            return false;
        }

        return true;
    }


    private static boolean isSupportAPI(Context context, int api) {
        IWXAPI wxApi = createWXAPI(context);


        // A null instance counts as unsupported, so the check returns false and no payment is
        // sent.
        return wxApi != null && wxApi.getWXAppSupportAPI() >= api;
    }
}
