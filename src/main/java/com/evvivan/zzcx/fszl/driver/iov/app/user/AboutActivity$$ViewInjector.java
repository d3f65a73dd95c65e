/*
 * Binds AboutActivity's views. inject finds the version TextView and the check-update control in
 * source, stores the TextView on the target, and sends clicks on the control to checkUpdate. reset
 * clears the stored field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class AboutActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.AboutActivity target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is not in the inflated
        // layout.
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_check_update, "method 'checkUpdate'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View clicked
                    ) {
                        target.checkUpdate(clicked);
                    }
                });
    }

    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.AboutActivity target) {
        target.version = null;
    }
}
