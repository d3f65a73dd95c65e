/*
 * Clickable text span that does nothing on click and draws in the paint's link color without an
 * underline.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 去掉了原有的下划线
 */
public  class NoLineCllikcSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);// 不显示下划线
    }
}
