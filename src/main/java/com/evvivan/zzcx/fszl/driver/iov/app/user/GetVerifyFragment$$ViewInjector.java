/*
 * Binds GetVerifyFragment's six views inside the fragment's inflated view: the captcha text field,
 * the captcha image, the code field, the request button and the two countdown labels. Tapping the
 * captcha image calls refreshImg to load a new image. Tapping the request button calls
 * setGetVerifyCodeBtn. reset nulls every bound field so the fragment drops its view references.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;

public class GetVerifyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.GetVerifyFragment target, Object source) {
        View view;
        // source is the fragment's root view, passed in through ButterKnife.inject(this, view).
        view = finder.findRequiredView(source, R.id.txturlcode, "field 'mtxturlcode'");
        target.mtxturlcode = (EditText) view;
        // One lookup serves both the field and its click listener, so the image is stored and
        // wired together.
        view = finder.findRequiredView(source, R.id.urlImgCode, "field 'urlImgCode' and method 'refreshImg'");
        target.urlImgCode = (RoundedImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.refreshImg();
                    }
                });
        view = finder.findRequiredView(source, R.id.verify_code_edit, "field 'mVerifyCode'");
        target.mVerifyCode = (EditText) view;
        // The button is stored so the countdown can hide and show it, and it is also wired to the
        // code request.
        view = finder.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'setGetVerifyCodeBtn'");
        target.mGetVerifyCodeBtn = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.setGetVerifyCodeBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
        target.mTimeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.time_tv_des, "field 'mTimeDes'");
        target.mTimeDes = (TextView) view;
    }

    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.GetVerifyFragment target) {
        target.mtxturlcode = null;
        target.urlImgCode = null;
        target.mVerifyCode = null;
        target.mGetVerifyCodeBtn = null;
        target.mTimeTv = null;
        target.mTimeDes = null;
    }
}
