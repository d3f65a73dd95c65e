/*
 * Binds the views of a MyTraceActivity layout to the activity's fields, wires their clicks to the
 * activity's methods, and later nulls those fields again. inject looks up each id through the
 * finder in source and casts it to the field's type. For the tab views and the header title it
 * also registers a listener that passes the click on to the matching activity method. reset undoes
 * only the field assignments. inject must run after the activity's layout is in place, because
 * every lookup here is required.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.trace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CheckTab;

public class MyTraceActivity$$ViewInjector {
    /**
     * Each description string names the field or method bound to that id, so a missing view
     * reports which binding failed. A view of another type fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final MyTraceActivity target, Object source) {
        // Reused for each view that needs both a field and a listener, so one reference is stored
        // in the field and then given its OnClickListener.
        View view;
        target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
        target.mDataLayout = (FrameLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
        target.mLayout = finder.findRequiredView(source, R.id.use_car_layout, "field 'mLayout'");
        // The six CheckTab ids all follow one pattern: assign the field, then pass each click to a
        // no-argument method of the activity, ignoring the clicked view p0.
        view = finder.findRequiredView(source, R.id.lease_use_car, "field 'mLeaseUseCar' and method 'lease_use_car'");
        target.mLeaseUseCar = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.lease_use_car();
                    }
                });
        view = finder.findRequiredView(source, R.id.longPig_use_car, "field 'mLongPigUseCar' and method 'longPig_use_car'");
        target.mLongPigUseCar = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.longPig_use_car();
                    }
                });
        view = finder.findRequiredView(source, R.id.owner_use_car, "field 'mOwner' and method 'owner_use_car'");
        target.mOwner = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.owner_use_car();
                    }
                });
        view = finder.findRequiredView(source, R.id.government_use_car, "field 'mGoverment' and method 'government_use_car'");
        target.mGoverment = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.government_use_car();
                    }
                });
        view = finder.findRequiredView(source, R.id.yuan_gong_use_car, "field 'mYuangong' and method 'yuan_gong_use_car'");
        target.mYuangong = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.yuan_gong_use_car();
                    }
                });
        view = finder.findRequiredView(source, R.id.yun_wei_use_car, "field 'mYunWei' and method 'yun_wei_use_car'");
        target.mYunWei = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.yun_wei_use_car();
                    }
                });
        target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
        target.rvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        // header_right_title has a click method but no field, so neither inject nor reset stores a
        // reference to it.
        view = finder.findRequiredView(source, R.id.header_right_title, "method 'headerRightTitle'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.headerRightTitle();
                    }
                });
    }

    /**
     * Only the fields are cleared here. The listeners set in inject stay on the views and keep a
     * reference to target, so a click after reset still calls into the activity.
     */
    public static void reset(MyTraceActivity target) {
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mLayout = null;
        target.mLeaseUseCar = null;
        target.mLongPigUseCar = null;
        target.mOwner = null;
        target.mGoverment = null;
        target.mYuangong = null;
        target.mYunWei = null;
        target.mPullToRefreshListView = null;
        target.rvList = null;
    }
}
