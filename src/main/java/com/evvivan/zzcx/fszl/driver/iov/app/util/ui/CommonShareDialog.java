/*
 * Bottom share sheet with four targets. The two WeChat buttons set the share data's type to 0 or 1
 * and then call ShareUtils.shareToWX. The QQ and QZone buttons pass the same data to ShareUtils
 * together with one listener that only logs cancel, success or failure. The context must be an
 * Activity, since each click casts it, and the WeiXinShareData object is the caller's own, changed
 * in place. No share button dismisses the dialog; only cancel, back or a touch outside do.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.share.ShareUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.WeiXinShareData;

public class CommonShareDialog extends Dialog {
    private Button mCancelBtn;
    /**
     * Built once in the constructor and reused by both the QQ and QZone buttons.
     */
    private IUiListener mIUiListener;

    public CommonShareDialog(final Context context, final WeiXinShareData shareData) {
        this(context, 0, shareData);
    }

    public CommonShareDialog(final Context context, int theme, final WeiXinShareData shareData) {
        super(context, theme == 0 ? R.style.ActionSheetDialog : theme);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.common_share_sheet_dialog, null);


        view.findViewById(R.id.wei_xin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is written into the caller's object on each click, so the last WeChat
                // button pressed decides the value left there.
                shareData.type = 0;
                ShareUtils.shareToWX((Activity) context, shareData, "");

            }
        });
        view.findViewById(R.id.wei_xin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareData.type = 1;
                ShareUtils.shareToWX((Activity) context, shareData, "");

            }
        });
        // Only logs the outcome; nothing else in the dialog reacts to a share result.
        mIUiListener = new IUiListener() {
            @Override
            public void onCancel() {
                Log.e("LIU", "分享取消");
            }

            @Override
            public void onComplete(Object o) {
                Log.e("LIU", "分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("LIU", "分享失败");
            }
        };
        view.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareToQQ((Activity) context, shareData, mIUiListener);
            }
        });
        view.findViewById(R.id.qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareToQQZone((Activity) context, shareData, mIUiListener);
            }
        });


        // Cancel is the only button here that closes the sheet.
        mCancelBtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
