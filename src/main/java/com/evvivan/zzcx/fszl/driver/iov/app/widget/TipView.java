/*
 * Shows a tip text next to an action text, and a tap anywhere on the inflated layout calls the
 * current Callback. display sets both texts and the callback together, while setCallback replaces
 * only the callback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

public class TipView extends LinearLayout {
    private final TextView tip;
    private final TextView tipDo;

    private Callback mCallback;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With this view as the root, the tip layout is attached here and inflate returns this
        // view, so the click listener covers the whole TipView.
        View root = inflate(context, R.layout.tip_item, this);

        tip = (TextView) root.findViewById(R.id.tip_text);
        tipDo = (TextView) root.findViewById(R.id.tip_do);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time; when it is null, taps do nothing.
                if (mCallback != null) {
                    mCallback.onClick();
                }
            }
        });
    }

    public void display(String tipText, String doText, Callback callback) {
        tip.setText(tipText);
        tipDo.setText(doText);

        this.mCallback = callback;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onClick();
    }
}
