package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * Blocking progress dialog: a spinner with an optional message. It cannot be cancelled by the
 * user; the caller dismisses it when the work ends.
 */
public class BlockDialog extends Dialog {

    private TextView mTextView;

    public BlockDialog(Context context) {
        this(context, null);
    }

    public BlockDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_block);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mTextView = (TextView) findViewById(R.id.block_dialog_text);
        setText(text);
    }

    /**
     * 提示文字，为空时只显示进度
     */
    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
