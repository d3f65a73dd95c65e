/*
 * Binds the views of a MapFunctionView's inflated layout to its fields and attaches click
 * listeners that call its methods; reset clears those fields again. inject looks up each id in
 * source through the given finder, and each lookup is required, so a missing id fails instead of
 * leaving a field null. Views held in TipView, AutoViewPager, RadioGroup or TextView fields are
 * cast to those types.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.AutoViewPager;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.TipView;

public class MapFunctionView$$ViewInjector {
  /**
   * Each listener captures the final target and keeps calling it for as long as the view holds the
   * listener. Both refresh buttons call netRefresh, and both person_location_btn and
   * person_location call locationPerson, so either view of a pair triggers the same action.
   */
  public static void inject(final ButterKnife.Finder finder, final MapFunctionView target, Object source) {
    target.mOrderView = finder.findRequiredView(source, R.id.order_view, "field 'mOrderView'");
    View view;
    view = finder.findRequiredView(source, R.id.person_location_btn, "field 'mPersonLocation' and method 'locationPerson'");
    target.mPersonLocation = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.locationPerson();
        }
      });
    view = finder.findRequiredView(source, R.id.car_location_btn, "field 'mCarLocation' and method 'onCarLocation'");
    target.mCarLocation = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onCarLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.car_net_refresh_1, "field 'mCarNetRefresh1' and method 'netRefresh'");
    target.mCarNetRefresh1 = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.netRefresh();
        }
      });
    view = finder.findRequiredView(source, R.id.car_net_refresh, "field 'mCarNetRefresh' and method 'netRefresh'");
    target.mCarNetRefresh = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.netRefresh();
        }
      });
    target.mUserTip = (TipView) finder.findRequiredView(source, R.id.user_tip, "field 'mUserTip'");
    target.mGovernmentTip = (TipView) finder.findRequiredView(source, R.id.government_tip, "field 'mGovernmentTip'");
    target.mOperationTip = (TipView) finder.findRequiredView(source, R.id.operation_tip, "field 'mOperationTip'");
    target.mOrderViewPager = (AutoViewPager) finder.findRequiredView(source, R.id.order_view_pager, "field 'mOrderViewPager'");
    target.dotGroup = (RadioGroup) finder.findRequiredView(source, R.id.dot_group, "field 'dotGroup'");
    view = finder.findRequiredView(source, R.id.tv_func, "field 'tvFunc' and method 'onClickFunc'");
    target.tvFunc = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClickFunc();
        }
      });
    // person_location gets only a click listener and has no field, so reset has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.person_location, "method 'locationPerson'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.locationPerson();
        }
      });
  }

  /**
   * Nulls every field that inject assigned; the click listeners stay attached to the views and
   * still point at target.
   */
  public static void reset(MapFunctionView target) {
    target.mOrderView = null;
    target.mPersonLocation = null;
    target.mCarLocation = null;
    target.mCarNetRefresh1 = null;
    target.mCarNetRefresh = null;
    target.mUserTip = null;
    target.mGovernmentTip = null;
    target.mOperationTip = null;
    target.mOrderViewPager = null;
    target.dotGroup = null;
    target.tvFunc = null;
  }
}
