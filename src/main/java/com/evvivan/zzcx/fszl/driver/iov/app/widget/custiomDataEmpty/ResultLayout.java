/*
 * Shows a full-size result or empty-data page made of a tip image, a main message and up to two
 * buttons. Each constructor inflates the result layout and binds its views, so the fields are
 * ready before any show call. show then sets each part visible or hidden from its arguments.
 * showTipLayout is the short form, with only the second button, labelled 返回, which closes the
 * hosting activity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.custiomDataEmpty;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class ResultLayout extends LinearLayout {

    @InjectView(R.id.tip_img)
    public ImageView mTipView;
    @InjectView(R.id.no_data_main_prompt)
    public TextView mTextMain;
    @InjectView(R.id.no_data_common_btn1)
    public Button mCommonButton1;
    @InjectView(R.id.no_data_common_btn2)
    public Button mCommonButton2;

    public ResultLayout(Context context) {
        super(context);
        init();
    }

    public ResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is inflated with no parent, so the root only gets match-parent params when
        // they are set after addView. show reads the fields bound by the inject call.
        View root = inflate(getContext(), R.layout.common_load_page_result, null);
        ButterKnife.inject(this, root);
        addView(root);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示错误页面
     *
     * @param tipImgRes 图标资源
     * @param mainText  主要文本
     */
    public void showTipLayout(int tipImgRes, String mainText) {
        show(tipImgRes, mainText, null,  "返回",null);
    }

    /**
     * 初始化界面
     *
     * @param tipImgRes   图标资源
     * @param mainText    主要文本
     * @param button1Text btn1文本
     * @param button2Text btn2文本
     */
    public void show(int tipImgRes, String mainText, String button1Text,  String button2Text, View.OnClickListener onClickListener2) {
        // Zero is the no-image case: no resource is set and the image goes through the invisible
        // helper. Empty text and empty button labels go through the gone helper instead.
        if (tipImgRes != 0) {
            mTipView.setImageResource(tipImgRes);
            ViewUtils.visible(mTipView);
        } else {
            ViewUtils.invisible(mTipView);
        }
        if (MyTextUtils.isNotBlank(mainText)) {
            ViewUtils.visible(mTextMain);
            mTextMain.setText(mainText);
        } else {
            ViewUtils.gone(mTextMain);
        }
        if (MyTextUtils.isNotBlank(button1Text)) {
            ViewUtils.visible(mCommonButton1);
            mCommonButton1.setText(button1Text);
        } else {
            ViewUtils.gone(mCommonButton1);
        }
        if (MyTextUtils.isNotBlank(button2Text)) {
            ViewUtils.visible(mCommonButton2);
            mCommonButton2.setText(button2Text);
        } else {
            ViewUtils.gone(mCommonButton2);
        }
        // Button 1 only gets a listener when one is passed. With null, it keeps whatever listener
        // an earlier show call set. Button 2 gets a new finishing listener on every call, which
        // replaces any earlier one.
        if (onClickListener2 != null) {
            mCommonButton1.setOnClickListener(onClickListener2);
        }
        mCommonButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // The activity is only finished when the view's context is an Activity. Under any
                // other context the click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
