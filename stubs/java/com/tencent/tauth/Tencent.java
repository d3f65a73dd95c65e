// Stand-in for the QQ SDK's Tencent (QQ share/sign-in service, not served): there is no QQ client to share through,
// so every share ends in onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ entry point for one app id.
 */
public class Tencent {

    // QQ客户端不可用
    private static final int ERROR_QQ_NOT_AVAILABLE = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Shares to a QQ chat; params as the QQ share request (req_type, targetUrl, title, ...).
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ不可用"));
    }

    /**
     * Shares to Qzone; params as the Qzone share request.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ不可用"));
    }

    /**
     * Hands a QQ screen's result to the listener. No QQ screen is ever opened here, so there is nothing to
     * read and false is returned.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
