/*
 * Binds the views of LSInvoiceFragment's layout to the fragment's fields and wires two click
 * handlers. inject looks up each id in source through finder, casts the result to the field's type
 * and stores it on target. reset sets the same seven fields back to null.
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

public class LSInvoiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.LSInvoiceFragment target, Object source) {
    View view;
    // The description string names the field, so that a missing id can be reported against it by
    // findRequiredView.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
    // The description names both a field and a method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.all_check, "field 'mAllCheckBox' and method 'allCheck'");
    target.mAllCheckBox = (CheckBox) view;
    // Clicks on the all-check box call target.allCheck(). The clicked view passed in as p0 is
    // ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.allCheck();
        }
      });
    view = finder.findRequiredView(source, R.id.check_des, "field 'mCheckDes'");
    target.mCheckDes = (TextView) view;
    // The next button is stored in the field named next, and its clicks call the fragment method
    // also named next.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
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
   * Clears exactly the fields that inject set, so the fragment keeps no references to these views
   * afterwards.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.LSInvoiceFragment target) {
    target.mPullToRefreshListView = null;
    target.mAllCheckBox = null;
    target.mCheckDes = null;
    target.next = null;
    target.doDill = null;
    target.mDataLayout = null;
    target.mMainLayout = null;
  }
}
