/*
 * Binds the views of LSInvoiceListFragment's layout to the fragment's fields and wires clicks on
 * the all-check box and delete button. inject finds each id in source through finder, casts it
 * where needed and stores it on target. reset sets the same six fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;

public class LSInvoiceListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.LSInvoiceListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
    // The all-check box is stored as mAllCheckBox, and its clicks call target.allCheck(), ignoring
    // the clicked view passed in.
    view = finder.findRequiredView(source, R.id.all_check, "field 'mAllCheckBox' and method 'allCheck'");
    target.mAllCheckBox = (CheckBox) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.allCheck();
        }
      });
    // The delete button is stored in the field delete, and its clicks call the fragment's delete()
    // method.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.delete();
        }
      });
    // deleteBill is stored as a plain View, so it needs no cast, and it gets no click listener.
    view = finder.findRequiredView(source, R.id.delete_bill, "field 'deleteBill'");
    target.deleteBill = view;
  }
  /**
   * Clears exactly the six fields that inject set.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.LSInvoiceListFragment target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mPullToRefreshListView = null;
    target.mAllCheckBox = null;
    target.delete = null;
    target.deleteBill = null;
  }
}
