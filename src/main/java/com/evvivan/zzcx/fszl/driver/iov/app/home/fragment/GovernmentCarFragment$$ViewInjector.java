/*
 * Binds the views of a GovernmentCarFragment layout to its fields and wires click listeners to its
 * handler methods. inject looks up each view by id in source through finder, casts it to the
 * field's type and stores it on target. For each clickable view it also installs a listener that
 * calls the matching method on target. reset sets the same thirteen fields back to null, so target
 * holds no view references once it has been called.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CheckTab;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.MainTab;

public class GovernmentCarFragment$$ViewInjector {
    
    /**
     * Every id goes through findRequiredView, so a layout that lacks any of these ids fails here
     * with the quoted field and method names rather than leaving a null field behind. The casts
     * assume each id is declared with the matching widget class.
     */
    public static void inject(final ButterKnife.Finder finder, final GovernmentCarFragment target, Object source) {
        target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
        target.mDataLayout = (LinearLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
        target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
        // Each clickable view is looked up once and used for both its field and its listener. The
        // listener captures the final target, so a click always calls the handler on the fragment
        // that was injected.
        View view10 = finder.findRequiredView(source, R.id.approval_pending, "field 'mTab1' and method 'approval_pending'");
        target.mTab1 = (CheckTab) view10;
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.approval_pending();
            }
        });
        View view11 = finder.findRequiredView(source, R.id.my_application, "field 'mTab2' and method 'my_application'");
        target.mTab2 = (CheckTab) view11;
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.my_application();
            }
        });
        View view12 = finder.findRequiredView(source, R.id.my_dispatch, "field 'mTab3' and method 'my_dispatch'");
        target.mTab3 = (CheckTab) view12;
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.my_dispatch();
            }
        });
        View view13 = finder.findRequiredView(source, R.id.seeNet_car, "field 'mTabSeeNet' and method 'onSeeNetCar'");
        target.mTabSeeNet = (CheckTab) view13;
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onSeeNetCar();
            }
        });
        // addApplication names both a TextView field and a handler method. The assignment sets the
        // field, and target.addApplication() calls the method.
        View view15 = finder.findRequiredView(source, R.id.add_application, "field 'addApplication' and method 'addApplication'");
        target.addApplication = (TextView) view15;
        view15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.addApplication();
            }
        });
        View view16 = finder.findRequiredView(source, R.id.main_tab_one, "field 'mMainTab1' and method 'mainTab1'");
        target.mMainTab1 = (MainTab) view16;
        view16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.mainTab1();
            }
        });
        View view17 = finder.findRequiredView(source, R.id.main_tab_two, "field 'mMainTab2' and method 'mainTab2'");
        target.mMainTab2 = (MainTab) view17;
        view17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.mainTab2();
            }
        });
        View view18 = finder.findRequiredView(source, R.id.main_tab_three, "field 'mMainTab3' and method 'mainTab3'");
        target.mMainTab3 = (MainTab) view18;
        view18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.mainTab3();
            }
        });
        // These two containers get no listener. The fragment adds its child fragments into them
        // under the same ids.
        target.mApplyContainer = (FrameLayout) finder.findRequiredView(source, R.id.apply_fragment, "field 'mApplyContainer'");
        target.mMapContainer = (FrameLayout) finder.findRequiredView(source, R.id.map_fragment, "field 'mMapContainer'");
    }

    /**
     * Clears only the fields that inject assigned. The listeners stay attached to the views
     * themselves.
     */
    public static void reset(GovernmentCarFragment target) {
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mPullToRefreshListView = null;
        target.mTab1 = null;
        target.mTab2 = null;
        target.mTab3 = null;
        target.mTabSeeNet = null;
        target.addApplication = null;
        target.mMainTab1 = null;
        target.mMainTab2 = null;
        target.mMainTab3 = null;
        target.mApplyContainer = null;
        target.mMapContainer = null;
    }
}
