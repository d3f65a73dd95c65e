/*
 * Turns runs in the text that look like mobile numbers into clickable colored spans that place a
 * call. Each setText scans the new text. On a match, the spanned copy is set again while the
 * analyzing flag blocks a second scan. Tapping a number shows a prompt through ToastUtils. The
 * prompt's callback requests CALL_PHONE through XXPermissions and dials only when every requested
 * permission is granted. The view must sit in an Activity context, because the click handling
 * casts the context to Activity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.util.CallPhoneUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description：识别电话号码，点击后拨打电话
 */
public class SmartTextView extends AppCompatTextView {
    /**
     * Plain string of the last text passed in from outside, kept before any spans are added.
     */
    private String preAnalysisText;

    private boolean analyzing;

    /**
     * A color resource id, not a color value. It is resolved when the spans are built, so a change
     * applies from the next setText.
     */
    private int flagColor = R.color.blue_00b2ff;

    public SmartTextView(Context context) {
        super(context);
        initView();
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setFlagColor(int flagColor) {
        this.flagColor = flagColor;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Parsing is skipped while an analysis is running. This stops recursion, because onAnalysis
        // calls setText again with a spanned copy of the same string.
        if (text != null && !analyzing) {
            preAnalysisText = text.toString();
            analyzing = true;
            try {
                onAnalysis(text);
            } finally {
                analyzing = false;
            }
        }
    }

    private void initView() {
        // Link movement lets the clickable spans receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onAnalysis(CharSequence text) {
        Spannable builder = new Spannable(text.toString());
        // Text with no match is left as it was set; setText runs again only when at least one span
        // was added.
        if (parsePhoneNo(builder, text.toString())) {
            // Re-enters setText while analysing, so no second analysis runs.
            setText(builder.build());
        }
    }

    private boolean parsePhoneNo(Spannable builder, String text) {
        // Matches a 1 or 861 prefix, a digit from 3 to 9, then nine more digits. Example:
        // 13812345678 matches as one 11-digit run, and 8613812345678 matches as one 13-digit run.
        Pattern pattern = Pattern.compile("(1|861)(3|4|5|6|7|8|9)\\d{9}$*");
        Matcher matcher = pattern.matcher(text);
        boolean isFind = false;
        while (matcher.find()) {
            isFind = true;
            // Captured for each match, so each span dials its own number.
            final String group = matcher.group();
            int index = matcher.start();
            // A flag color of 0 falls back to the default resource.
            if (flagColor == 0) {
                flagColor = R.color.blue_00b2ff;
            }
            builder.setPosition(index, index + group.length())
                    .clickableSpan(getResources().getColor(flagColor), new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ToastUtils.showHuaWeiAuth(((Activity) getContext()), "便于您使用该功能联系客服等场景下使用\n", new Callable<Void>() {
                                @Override
                                public Void call() {
                                    XXPermissions.with((Activity) getContext())
                                            .permission("android.permission.CALL_PHONE")
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                    // all is false when only part of the request was
                                                    // granted. A toast then points the user to the
                                                    // system settings, and no call is made.
                                                    if (!all) {
                                                        ToastUtils.show(getContext(), "授权被拒，请打开手机设置面板授予权限");
                                                        return;
                                                    }
                                                    //打电话
                                                    CallPhoneUtil.call(((Activity) getContext()), group);
                                                }
                                            });
                                    return null;
                                }
                            });

                        }
                    });
        }
        return isFind;
    }
}
