/*
 * Shows short messages through two lazily created, shared CommonToastView instances, one for
 * toasts and one for floating alerts, while showHuaWeiAuth uses a one-button dialog instead. Toast
 * helpers go through showToast and alert helpers through showAlert. Each of these ignores a null
 * context, builds its view on first use and reuses it afterwards, so only the first context passed
 * is used to build each view.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonToastView;

import java.util.concurrent.Callable;

/**
 * toast的统一调用方法类
 */
public final class ToastUtils {

    /**
     * Created by the first showToast call with a non-null context and reused by every later call.
     */
    private static CommonToastView mToastView;
    private static CommonToastView mAlertView;//悬浮窗

    public static void showToast(Context context, String msg, boolean isSuccess) {
        if (context != null) {
            if (mToastView == null) {
                mToastView = new CommonToastView(context);
            }

            mToastView.show(msg, isSuccess);
        }
    }

    /**
     * Dismisses the dialog before running the callable. Any exception the callable throws is
     * wrapped in a RuntimeException and rethrown from the click handler.
     */
    public static void showHuaWeiAuth(Context context, String msg, final Callable<Void> callable){
        DialogUtils.showOneBtn(context, "权限申请说明", msg, "好的", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    callable.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * 显示悬浮窗
     *
     * @param isDismissable 点击是否消失
     */
    public static void showAlert(Context context, String msg, boolean isFail, boolean isDismissable) {
        if (context != null) {
            // Built with the extra true flag, so this instance stays separate from the plain toast
            // view.
            if (mAlertView == null) {
                mAlertView = new CommonToastView(context, true);
            }

            mAlertView.show(msg, isFail, isDismissable);
        }
    }

    public static void showAlertFail(Context context, String msg) {
        showAlert(context, msg, true, false);
    }
    public static void showAlertSuccess(Context context, String msg) {
        showAlert(context, msg, false, false);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void showSuccess(Context context, String msg) {
        // Empty messages are dropped here instead of being shown as a blank toast.
        if (MyTextUtils.isNotEmpty(msg) && context != null) {
            showToast(context, msg, true);
        }
    }

    public static void showFailure(Context context, String msg) {
        if (MyTextUtils.isNotEmpty(msg) && context != null) {
            showToast(context, msg, false);
        }
    }

    public static void showError(Context context) {
        if (context != null) {
            showToast(context, "网络连接超时，请稍后再试！", true);
        }
    }

    public static void showClientError(Context context) {
        // No null check is needed here because showToast already skips a null context.
        showToast(context, "发生错误", true);
    }

    /**
     * 提示保存图片失败
     */
    public static void showSavePicFail(Context context) {
        showToast(context, "保存图片失败", true);
    }

}
