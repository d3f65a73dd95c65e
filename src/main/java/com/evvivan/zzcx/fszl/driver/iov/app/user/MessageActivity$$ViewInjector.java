/*
 * Binds MessageActivity's main layout, data layout and pull-to-refresh list from source by
 * resource id into the activity's fields, and forwards clicks on header_right_title to onReadAll.
 * The header view is only looked up to attach that listener, so reset clears just the three stored
 * fields and the listener stays in place.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;

public class MessageActivity$$ViewInjector {
  /**
   * A missing id fails with the quoted description, and then no later binding in this method runs.
   */
  public static void inject(final ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.user.MessageActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (LinearLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    View view;
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'onReadAll'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onReadAll();
        }
      });
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.user.MessageActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mPullToRefreshListView = null;
  }
}
