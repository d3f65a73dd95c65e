/*
 * Binds the seven views of a contract list row, icon, plate text, charge bar, label, percentage,
 * range and status checkbox, onto OrderListAdapter.ViewHolder, and clears them again.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class OrderListAdapter$ViewHolder$$ViewInjector {
  /**
   * Fetches each view by its id from source and casts it to the field's declared widget type. The
   * casts follow the field types, so a layout that puts a different widget under one of these ids
   * fails at the cast. A missing id fails ButterKnife's required lookup, and that error names the
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final OrderListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_icon, "field 'carIcon'");
    target.carIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.license_seat_num, "field 'licenseSeatNum'");
    target.licenseSeatNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.electricity_pro, "field 'electricityPro'");
    target.electricityPro = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.electricity_percent, "field 'electricityPercent'");
    target.electricityPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.endurance, "field 'endurance'");
    target.endurance = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_status, "field 'cbStatus'");
    target.cbStatus = (CheckBox) view;
  }

  /**
   * Resets all seven bound fields to null. After this the holder has to be injected again before
   * it is used.
   */
  public static void reset(OrderListAdapter.ViewHolder target) {
    target.carIcon = null;
    target.licenseSeatNum = null;
    target.electricityPro = null;
    target.type = null;
    target.electricityPercent = null;
    target.endurance = null;
    target.cbStatus = null;
  }
}
