/*
 * Assigns the seven text views of a LeaseOrderAdapter.ViewHolder from the row view: car model,
 * status, begin and end times, pickup, return and order number. findRequiredView fails when any of
 * these ids is missing from the layout. reset sets all seven fields back to null, so the holder no
 * longer refers to the views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LeaseOrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LeaseOrderAdapter.ViewHolder target, Object source) {
    target.tvCarModel = (TextView) finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel'");
    target.tvStatus = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvBegin = (TextView) finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin'");
    target.tvEnd = (TextView) finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvGet = (TextView) finder.findRequiredView(source, R.id.tv_get, "field 'tvGet'");
    target.tvGive = (TextView) finder.findRequiredView(source, R.id.tv_give, "field 'tvGive'");
    target.tvOrderNo = (TextView) finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
  }

  public static void reset(LeaseOrderAdapter.ViewHolder target) {
    target.tvCarModel = null;
    target.tvStatus = null;
    target.tvBegin = null;
    target.tvEnd = null;
    target.tvGet = null;
    target.tvGive = null;
    target.tvOrderNo = null;
  }
}
