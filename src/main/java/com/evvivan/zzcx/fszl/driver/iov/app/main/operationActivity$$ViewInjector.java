/*
 * Wires the toBack view of an operationActivity so that a click on it calls userCenter; reset does
 * nothing, so the listener stays attached.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class operationActivity$$ViewInjector {
    /**
     * findRequiredView fails if toBack is missing from the layout, and the string only names the
     * bound method for that failure.
     */
    public static void inject(ButterKnife.Finder paramFinder, final operationActivity paramT, Object paramObject) {
        paramFinder.findRequiredView(paramObject, R.id.toBack, "method 'userCenter'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                paramT.userCenter();
            }
        });
    }

    public static void reset(operationActivity paramT) {
    }
}
