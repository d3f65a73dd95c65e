/*
 * Wraps an AlertDialog builder that shows one full-image dialog with a close button. The
 * constructor inflates the layout, binds the views and creates the single AlertDialog up front, so
 * setImage, show and dismiss all act on that one instance. A click on either image dismisses the
 * dialog. Only the background image then passes the click on to the listener from setListener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;

public class ImageDialog extends AlertDialog.Builder {

    @InjectView(R.id.img_bg)
    ImageView imgBg;
    @InjectView(R.id.img_close)
    ImageView imgClose;
    AlertDialog mDialog;

    private View.OnClickListener listener;

    public ImageDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ImageDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image, null);
        ButterKnife.inject(this, view);
        setView(view);
        // The dialog ignores the back key and outside taps, so the two images are the only way to
        // close it.
        setCancelable(false);
        mDialog = create();
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setImage(int resId) {
        imgBg.setImageResource(resId);
    }

    @Override
    public AlertDialog show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (null != window) {
            // Applied after show, on the shown dialog's window, so the area around the layout's
            // content draws transparent.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.img_bg, R.id.img_close})
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.img_bg && listener != null) {
            listener.onClick(view);
        }
    }
}
