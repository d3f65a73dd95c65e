/*
 * Shows a custom toast in one of two modes chosen by constructor: the one-argument form inflates a
 * text-only layout placed near the bottom, and the two-argument form inflates an icon-and-text
 * layout in the centre (its boolean value is never read). Each init method sets only its own
 * mode's views, so show(String, boolean) and showError need the first constructor, and
 * show(String, boolean, boolean) needs the second. The other mode's view fields stay null.
 * Duration starts short, and isLong = false keeps whatever duration an earlier long show or
 * showError left.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class CommonToastView extends Toast {


    private Context mContext;
    private TextView mToastTv;

    private ImageView mAlertIv;
    private TextView mAlertTv;

    public CommonToastView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }



    public CommonToastView(Context context, boolean isAlert) {
        super(context);
        this.mContext = context;
        initAlert();
    }

    public void show(String txt, boolean isLong) {
        mToastTv.setText(txt);
        if (isLong) {
            setDuration(LENGTH_LONG);
        }
        show();
    }

    /**
     * 显示错误
     */
    public void showError() {
        mToastTv.setCompoundDrawables(null, null, null, null);
        mToastTv.setText(mContext.getString(R.string.net_timed_out_retry));
        setDuration(LENGTH_LONG);
        show();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast_view_layout, null);
        mToastTv = (TextView) view.findViewById(R.id.show_drawable_txt);
        setDuration(Toast.LENGTH_SHORT);
        // Anchors the toast at the bottom, lifted 100dp converted to pixels for the device
        // density.
        setGravity(Gravity.BOTTOM, 0, ViewUtils.dip2px(mContext, 100F));
        setView(view);
    }

    private void initAlert() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_alert_view_layout, null);
        mAlertIv = (ImageView) view.findViewById(R.id.show_drawable);
        mAlertTv = (TextView) view.findViewById(R.id.show_txt);
        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
        setView(view);
    }

    public void show(String txt, boolean isErr, boolean isLong) {
        if (isErr) {
            // The icon is chosen per call, so one instance can show failures and successes in
            // turn.
            mAlertIv.setImageResource(R.drawable.icon_toast_fail);
        } else {
            mAlertIv.setImageResource(R.drawable.icon_toast_success);
        }
        mAlertTv.setText(txt);
        if (isLong) {
            setDuration(Toast.LENGTH_LONG);
        }
        show();
    }


}
