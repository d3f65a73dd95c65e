/*
 * Binds the four view fields of VehicleLocationActivity to views looked up by id in the given
 * source, and clears them again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.SmartTextView;

public class VehicleLocationActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which throws if the id is absent, so a layout
   * missing any of these views fails here with the quoted field name in the message.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.home.lease.VehicleLocationActivity target, Object source) {
    target.headerLayout = (com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.tvPlateNum = (TextView) finder.findRequiredView(source, R.id.tv_plate_num, "field 'tvPlateNum'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvPhone = (com.evvivan.zzcx.fszl.driver.iov.app.widget.SmartTextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to the detached views.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.home.lease.VehicleLocationActivity target) {
    target.headerLayout = null;
    target.tvPlateNum = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
