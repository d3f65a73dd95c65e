/*
 * Binds the bill screen's views from a source to the activity's fields and wires four click
 * listeners that call back into the activity. Each lookup goes through findRequiredView, whose
 * text argument names the field or method so that a missing view is reported by that name. reset
 * later drops the field references.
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

public class MyBillActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.MyBillActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (LinearLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_view, "field 'mPullToRefreshListView'");
    // The local view is reused for each view that needs both a field and a click handler, so it is
    // cast and stored first and then given its listener.
    View view = finder.findRequiredView(source, R.id.all_check, "field 'mAllCheckBox' and method 'allCheck'");
    target.mAllCheckBox = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.allCheck();
        }
      });
    target.mCheckDes = (TextView) finder.findRequiredView(source, R.id.check_des, "field 'mCheckDes'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.delete();
        }
      });
    // doBill and deleteBill are stored as plain View with no cast, since the activity only toggles
    // their visibility.
    target.doBill = finder.findRequiredView(source, R.id.do_dill, "field 'doBill'");
    target.deleteBill = finder.findRequiredView(source, R.id.delete_bill, "field 'deleteBill'");
    // The header title view only gets a click handler and no field, which is why reset has no line
    // for it.
    view = finder.findRequiredView(source, R.id.header_right_title, "method 'rightRightTitle'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.rightRightTitle();
        }
      });
  }

  /**
   * Clears each of the nine fields that inject filled; the listeners set on the views are left as
   * they are.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.MyBillActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mPullToRefreshListView = null;
    target.mAllCheckBox = null;
    target.mCheckDes = null;
    target.next = null;
    target.delete = null;
    target.doBill = null;
    target.deleteBill = null;
  }
}
