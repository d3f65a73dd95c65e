/*
 * Binds SelectOrderActivity's list view and select-all checkbox into its fields. Clicks on the
 * checkbox, the lock text and the unlock text are wired to onSelectAll, onLock and onUnLock.
 * findRequiredView fails when an id is absent, so the layout must contain all four ids. reset
 * clears only the two fields, and the click listeners stay attached to their views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class SelectOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectOrderActivity target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onSelectAll'");
    target.cbSelectAll = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onSelectAll();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lock, "method 'onLock'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onLock();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_unlock, "method 'onUnLock'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onUnLock();
        }
      });
  }

  public static void reset(SelectOrderActivity target) {
    target.mRecyclerView = null;
    target.cbSelectAll = null;
  }
}
