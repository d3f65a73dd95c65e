/*
 * Binds and unbinds the row views of HomeItemAdapter.HomeHolder. inject looks up each view by id
 * in source and stores it in the matching holder field, casting it where the field is declared as
 * TextView or CircleBackgroundButton. reset sets all thirteen fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.CircleBackgroundButton;

public class HomeItemAdapter$HomeHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * the row layout must contain all thirteen ids. A view of another class under one of these ids
   * fails at its cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final HomeItemAdapter.HomeHolder target, Object source) {
    target.itemView = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.item = finder.findRequiredView(source, R.id.item_layout, "field 'item'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.sub_title = (TextView) finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.arrow_icon = finder.findRequiredView(source, R.id.arrow_icon, "field 'arrow_icon'");
    target.sub_sub_title = (TextView) finder.findRequiredView(source, R.id.sub_sub_title, "field 'sub_sub_title'");
    target.content_1 = (TextView) finder.findRequiredView(source, R.id.content_1, "field 'content_1'");
    target.content_2 = (TextView) finder.findRequiredView(source, R.id.content_2, "field 'content_2'");
    target.content_3 = (TextView) finder.findRequiredView(source, R.id.content_3, "field 'content_3'");
    target.content_4 = (TextView) finder.findRequiredView(source, R.id.content_4, "field 'content_4'");
    target.tvContent5 = (TextView) finder.findRequiredView(source, R.id.content_5, "field 'tvContent5'");
    target.tvOther = (TextView) finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvType = (CircleBackgroundButton) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
  }

  /**
   * Once these references are dropped the holder no longer holds its views, and it must be
   * injected again before its fields are read.
   */
  public static void reset(HomeItemAdapter.HomeHolder target) {
    target.itemView = null;
    target.item = null;
    target.title = null;
    target.sub_title = null;
    target.arrow_icon = null;
    target.sub_sub_title = null;
    target.content_1 = null;
    target.content_2 = null;
    target.content_3 = null;
    target.content_4 = null;
    target.tvContent5 = null;
    target.tvOther = null;
    target.tvType = null;
  }
}
