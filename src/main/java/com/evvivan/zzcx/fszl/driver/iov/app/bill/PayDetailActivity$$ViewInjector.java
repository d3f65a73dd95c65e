/*
 * Copies three views, found by id under source, into the fields of a PayDetailActivity, and reset
 * sets each field back to null. The layout that holds main_layout, data_layout and list_view must
 * already be in place when inject runs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;

public class PayDetailActivity$$ViewInjector {
  /**
   * Each field name string labels the error raised if its id is missing. Each cast assumes that
   * the view's type matches the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.PayDetailActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (LinearLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.PayDetailActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mPullToRefreshListView = null;
  }
}
