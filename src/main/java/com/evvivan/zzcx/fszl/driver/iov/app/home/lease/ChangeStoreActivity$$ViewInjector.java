/*
 * Binds the views of ChangeStoreActivity from its layout into the activity's fields. reset clears
 * those fields again.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class ChangeStoreActivity$$ViewInjector {
  /**
   * Looks up each required view in source by id and casts it to the field's type. The quoted text
   * names the field in the error ButterKnife raises if the layout lacks that view.
   */
  public static void inject(ButterKnife.Finder finder, final ChangeStoreActivity target, Object source) {
    target.headerLayout = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.imgModel = (ImageView) finder.findRequiredView(source, R.id.img_model, "field 'imgModel'");
    target.tvModel = (TextView) finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvParams = (TextView) finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'");
    target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.rvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.flParams = (FrameLayout) finder.findRequiredView(source, R.id.fl_params, "field 'flParams'");
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds references to its views.
   */
  public static void reset(ChangeStoreActivity target) {
    target.headerLayout = null;
    target.imgModel = null;
    target.tvModel = null;
    target.tvParams = null;
    target.tvPrice = null;
    target.rvList = null;
    target.flParams = null;
  }
}
