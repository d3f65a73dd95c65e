/*
 * Binds InvoiceFragment's layout views to its package-visible fields and routes two clicks to its
 * methods; reset clears the same seven fields. The fragment reads several of these fields without
 * null checks, so inject must have run before its setup code uses them.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;

public class InvoiceFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent from source. The quoted
   * text names the field, and the method where there is one, for that failure message. Each cast
   * must match the widget type in the layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final InvoiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.all_check, "field 'mAllCheckBox' and method 'allCheck'");
    target.mAllCheckBox = (CheckBox) view;
    // A click on all_check goes to allCheck, which reads the box's state after the click has
    // toggled it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.allCheck();
        }
      });
    view = finder.findRequiredView(source, R.id.check_des, "field 'mCheckDes'");
    target.mCheckDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.do_dill, "field 'doDill'");
    target.doDill = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
  }

  /**
   * Nulls every field inject set, so the fragment keeps no view references once this runs; later
   * code touching them would throw.
   */
  public static void reset(InvoiceFragment target) {
    target.mPullToRefreshListView = null;
    target.mAllCheckBox = null;
    target.mCheckDes = null;
    target.next = null;
    target.doDill = null;
    target.mDataLayout = null;
    target.mMainLayout = null;
  }
}
