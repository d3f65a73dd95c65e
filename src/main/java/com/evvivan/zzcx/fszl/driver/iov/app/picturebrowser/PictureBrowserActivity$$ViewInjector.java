/*
 * Finds the activity's header and pager by id, stores them in its fields, and routes clicks on the
 * header's right title to onSave. reset clears the two fields.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class PictureBrowserActivity$$ViewInjector {
    public PictureBrowserActivity$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder finder, final PictureBrowserActivity target, Object source) {
        target.headerLayout = (CommonHeaderView)finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
        target.mViewPager = (ViewPager)finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        // The clicked view is not stored in a field, so reset does not touch it or its listener.
        finder.findRequiredView(source, R.id.header_right_title, "method 'onSave'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onSave(p0);
            }
        });
    }

    public static void reset(PictureBrowserActivity target) {
        target.headerLayout = null;
        target.mViewPager = null;
    }
}
