package com.evvivan.zzcx.fszl.driver.iov.app.op;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * Builder of a SpannableString. setPosition picks the range [start, end) that the following
 * style calls apply to, e.g. new Spannable("199/日均价").setPosition(3, 7).setForegroundColor(gray).
 */
public class Spannable {

    private SpannableString mSpannableString;
    private int mStart;
    private int mEnd;

    public Spannable(String text) {
        mSpannableString = new SpannableString(text);
        mEnd = text.length();
    }

    /**
     * 设置后续样式作用的范围
     */
    public Spannable setPosition(int start, int end) {
        mStart = start;
        mEnd = end;
        return this;
    }

    /**
     * 文字颜色，color 是颜色值
     */
    public Spannable setForegroundColor(int color) {
        mSpannableString.setSpan(new ForegroundColorSpan(color), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 文字大小，单位像素
     */
    public Spannable setSize(int size) {
        mSpannableString.setSpan(new AbsoluteSizeSpan(size), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Makes the range clickable, drawn in the given colour without underline. The TextView needs
     * a LinkMovementMethod for clicks to arrive.
     */
    public Spannable clickableSpan(final int color, final View.OnClickListener listener) {
        mSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);// 不显示下划线
            }
        }, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return mSpannableString;
    }
}
