/*
 * Binds BillInfoActivity's views: inject looks up each required view by id in source and casts it
 * into the matching field of target, and it routes clicks on the submit view to target.submit().
 * reset sets those fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

public class BillInfoActivity$$ViewInjector {
  /**
   * Each lookup passes a label naming the field it fills. Every cast has to match the declared
   * type of that field in BillInfoActivity.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.BillInfoActivity target, Object source) {
    target.mBillDes = (TextView) finder.findRequiredView(source, R.id.bill_des, "field 'mBillDes'");
    target.mBillMoney = (FullListHorizontalButton) finder.findRequiredView(source, R.id.bill_money, "field 'mBillMoney'");
    target.mBillTypeGroup = (RadioGroup) finder.findRequiredView(source, R.id.bill_type_group, "field 'mBillTypeGroup'");
    target.mCompanyName = (FullListHorizontalButton) finder.findRequiredView(source, R.id.company_name, "field 'mCompanyName'");
    target.mCompanyId = (FullListHorizontalButton) finder.findRequiredView(source, R.id.company_id, "field 'mCompanyId'");
    target.mMailbox = (FullListHorizontalButton) finder.findRequiredView(source, R.id.mailbox, "field 'mMailbox'");
    // The submit view is not stored in a field. Only its click listener keeps a reference to
    // target.
    finder.findRequiredView(source, R.id.submit, "method 'submit'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Clears the same six view fields that inject set. The click listener stays on the submit view.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.BillInfoActivity target) {
    target.mBillDes = null;
    target.mBillMoney = null;
    target.mBillTypeGroup = null;
    target.mCompanyName = null;
    target.mCompanyId = null;
    target.mMailbox = null;
  }
}
