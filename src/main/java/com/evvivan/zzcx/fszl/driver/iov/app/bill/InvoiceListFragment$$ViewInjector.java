/*
 * Binds InvoiceListFragment's six views to its package-visible fields and routes clicks on
 * all_check and delete to its methods; reset nulls the same fields. The fragment uses them without
 * null checks, so binding has to come first.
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

public class InvoiceListFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, using the quoted text in its
   * message. Each cast must match the layout's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final InvoiceListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mDataLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.all_check, "field 'mAllCheckBox' and method 'allCheck'");
    target.mAllCheckBox = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.allCheck();
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = (Button) view;
    // The delete button's click goes to delete, which sends the currently checked ids.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.delete_bill, "field 'deleteBill'");
    // deleteBill is stored as a plain View, so no cast is needed.
    target.deleteBill = view;
  }

  /**
   * Clears every reference inject set; any later use of these fields would throw.
   */
  public static void reset(InvoiceListFragment target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mPullToRefreshListView = null;
    target.mAllCheckBox = null;
    target.delete = null;
    target.deleteBill = null;
  }
}
