/*
 * Binds the invoice screen's header, its two type radio buttons, their group and the pager to the
 * activity's fields, and makes the header's right title call rightRightTitle on click. Each lookup
 * uses findRequiredView with the field or method name for its report when the view is missing.
 * reset clears the five fields; the title view is bound only for its click and has no field to
 * clear.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class MyInvoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.MyInvoiceActivity target, Object source) {
    target.headerLayout = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.rbLSRent = (RadioButton) finder.findRequiredView(source, R.id.rb_l_s_rent, "field 'rbLSRent'");
    target.rbTimeShare = (RadioButton) finder.findRequiredView(source, R.id.rb_time_share, "field 'rbTimeShare'");
    target.rgType = (RadioGroup) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    View view = finder.findRequiredView(source, R.id.header_right_title, "method 'rightRightTitle'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.rightRightTitle();
        }
      });
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.MyInvoiceActivity target) {
    target.headerLayout = null;
    target.rbLSRent = null;
    target.rbTimeShare = null;
    target.rgType = null;
    target.viewPager = null;
  }
}
