/*
 * Binds InvoiceActivity's header, two radio buttons, radio group and pager: inject finds each
 * required view by id in source and casts it into the target's field, and reset sets those five
 * fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class InvoiceActivity$$ViewInjector {
  /**
   * No listeners are attached here; InvoiceActivity wires the radio buttons and the pager itself
   * after injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bill.InvoiceActivity target, Object source) {
    target.headerLayout = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.rbLSRent = (RadioButton) finder.findRequiredView(source, R.id.rb_l_s_rent, "field 'rbLSRent'");
    target.rbTimeShare = (RadioButton) finder.findRequiredView(source, R.id.rb_time_share, "field 'rbTimeShare'");
    target.rgType = (RadioGroup) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bill.InvoiceActivity target) {
    target.headerLayout = null;
    target.rbLSRent = null;
    target.rbTimeShare = null;
    target.rgType = null;
    target.viewPager = null;
  }
}
