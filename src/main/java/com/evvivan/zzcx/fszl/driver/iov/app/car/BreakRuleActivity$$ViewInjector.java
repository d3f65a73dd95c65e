/*
 * Binds the three views that BreakRuleActivity needs: inject looks up the main layout, data layout
 * and pull-to-refresh list by id in the source and casts each to its field's type.
 * findRequiredView is asked for every one, with the field name passed for its error message. reset
 * clears the same three fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;

public class BreakRuleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.car.BreakRuleActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (LinearLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.car.BreakRuleActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mPullToRefreshListView = null;
  }
}
