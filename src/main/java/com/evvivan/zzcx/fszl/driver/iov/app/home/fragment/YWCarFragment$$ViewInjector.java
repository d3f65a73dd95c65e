/*
 * Binds the views of a YWCarFragment layout to the fragment's fields and routes their clicks to
 * its handler methods, using ButterKnife's Finder to look up each id under the given source.
 * inject runs once a layout exists. It fills fourteen fields and sets click listeners on eight of
 * them, each calling the matching fragment method. reset is the counterpart and nulls the same
 * fourteen fields, so the fragment must not rely on them afterwards; the listeners set by inject
 * stay on the views themselves.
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
import com.evvivan.zzcx.fszl.driver.iov.app.ui.MainTabBar;

public class YWCarFragment$$ViewInjector {
    /**
     * findRequiredView throws if an id is not found under source, and the quoted text names the
     * fields that needed it. Each found view is then cast to the field's declared type, so a
     * layout whose view has another class fails here with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final YWCarFragment target, Object source) {
        View view;
        // One view with id tab_bottom fills two fields: taBottomLine holds it as a plain View and
        // taBottom as a MainTabBar, so both always refer to the same object.
        view = finder.findRequiredView(source, R.id.tab_bottom, "field 'taBottomLine' and field 'taBottom'");
        target.taBottomLine = view;
        target.taBottom = (MainTabBar) view;
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
        target.mMainLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
        target.mDataLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
        target.mPullToRefreshListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.approval_map, "field 'mTab0' and method 'approval_map'");
        target.mTab0 = (CheckTab) view;
        // The anonymous listener keeps a reference to target, which is why target is final. The
        // clicked view p0 is ignored because the tab methods take no argument.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.approval_map();
                    }
                });
        view = finder.findRequiredView(source, R.id.approval_pending, "field 'mTab1' and method 'approval_pending'");
        target.mTab1 = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.approval_pending();
                    }
                });
        view = finder.findRequiredView(source, R.id.my_application, "field 'mTab2' and method 'my_application'");
        target.mTab2 = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.my_application();
                    }
                });
        view = finder.findRequiredView(source, R.id.my_dispatch, "field 'mTab3' and method 'my_dispatch'");
        target.mTab3 = (CheckTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.my_dispatch();
                    }
                });
        view = finder.findRequiredView(source, R.id.add_application, "field 'addApplication' and method 'addApplication'");
        target.addApplication = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.addApplication();
                    }
                });
        // Each of the three MainTab views calls its own handler. Which list that handler loads is
        // decided inside the fragment from the tag it stored on the view, not here.
        view = finder.findRequiredView(source, R.id.main_tab_one, "field 'mMainTab1' and method 'mainTab1'");
        target.mMainTab1 = (MainTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.mainTab1();
                    }
                });
        view = finder.findRequiredView(source, R.id.main_tab_two, "field 'mMainTab2' and method 'mainTab2'");
        target.mMainTab2 = (MainTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.mainTab2();
                    }
                });
        view = finder.findRequiredView(source, R.id.main_tab_three, "field 'mMainTab3' and method 'mainTab3'");
        target.mMainTab3 = (MainTab) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.mainTab3();
                    }
                });
        // mapContent gets no click listener; the fragment later fills this container with its map
        // fragment.
        view = finder.findRequiredView(source, R.id.operationMap_content, "field 'mapContent'");
        target.mapContent = (FrameLayout) view;
    }


    /**
     * Nulls every field that inject set, in the same order, without touching the views or their
     * listeners.
     */
    public static void reset(YWCarFragment target) {
        target.taBottomLine = null;
        target.taBottom = null;
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mPullToRefreshListView = null;
        target.mTab0 = null;
        target.mTab1 = null;
        target.mTab2 = null;
        target.mTab3 = null;
        target.addApplication = null;
        target.mMainTab1 = null;
        target.mMainTab2 = null;
        target.mMainTab3 = null;
        target.mapContent = null;

    }
}
