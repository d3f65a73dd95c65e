/*
 * Binds WelcomeActivity's banner and caption fields and its jump click handler to views found in
 * source, and clears the fields again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.youth.banner.Banner;

public class WelcomeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.WelcomeActivity target, Object source) {
        // findRequiredView fails with the given description when the id is absent, so each of
        // these ids must exist in the inflated layout.
        target.mTurnPic = (Banner) finder.findRequiredView(source, R.id.banner, "field 'mTurnPic'");
        target.mTurnPicDes = (TextView) finder.findRequiredView(source, R.id.turn_pic_des, "field 'mTurnPicDes'");
        View view;
        view = finder.findRequiredView(source, R.id.jump, "method 'jump'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.jump();
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listener stays on the jump view.
     */
    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.WelcomeActivity target) {
        target.mTurnPic = null;
        target.mTurnPicDes = null;
    }
}
