/*
 * Binds each ChooseCarItemAdapter.ViewHolder field to the view with the matching id inside source,
 * and clears those fields again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ChooseCarItemAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when the id is missing from source,
   * so every listed view must exist in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseCarItemAdapter.ViewHolder target, Object source) {
    View view;
    // item and flag are plain View fields and take the found view without a cast; all others are
    // cast to their widget type.
    view = finder.findRequiredView(source, R.id.choose_car_item, "field 'item'");
    target.item = view;
    view = finder.findRequiredView(source, R.id.car_icon, "field 'mCarIcon'");
    target.mCarIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.license_seat_num, "field 'licenseSeatNum'");
    target.licenseSeatNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = (TextView) view;
    view = finder.findRequiredView(source, R.id.electricity_pro, "field 'mElecPro'");
    target.mElecPro = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.electricity_percent, "field 'mElecPercent'");
    target.mElecPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.endurance, "field 'endurance'");
    target.endurance = (TextView) view;
    view = finder.findRequiredView(source, R.id.limit_num, "field 'limitNum'");
    target.limitNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.basic_price, "field 'basicPrice'");
    target.basicPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ret_car_flg, "field 'flag'");
    target.flag = view;
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'");
    target.rlPrice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_problem, "field 'imgProblem'");
    target.imgProblem = (ImageView) view;
  }

  /**
   * Nulls the same twelve fields that inject sets, so the holder stops referencing the row's views
   * after a ButterKnife reset.
   */
  public static void reset(ChooseCarItemAdapter.ViewHolder target) {
    target.item = null;
    target.mCarIcon = null;
    target.licenseSeatNum = null;
    target.mType = null;
    target.mElecPro = null;
    target.mElecPercent = null;
    target.endurance = null;
    target.limitNum = null;
    target.basicPrice = null;
    target.flag = null;
    target.rlPrice = null;
    target.imgProblem = null;
  }
}
