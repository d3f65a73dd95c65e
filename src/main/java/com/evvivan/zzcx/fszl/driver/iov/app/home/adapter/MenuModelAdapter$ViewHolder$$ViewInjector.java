/*
 * Binds the five views of a car model menu row onto the fields of MenuModelAdapter.ViewHolder, and
 * clears them again. inject must run before the holder touches any of those fields, and reset
 * drops the references so the row's views are no longer held.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class MenuModelAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each view by its id in source and casts it to the field's widget type. With
   * ButterKnife's findRequiredView, a missing id fails the lookup, and the quoted field name
   * appears in that error.
   */
  public static void inject(ButterKnife.Finder finder, final MenuModelAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_model, "field 'imgModel'");
    target.imgModel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'");
    target.tvParams = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
    target.tvFlag = (TextView) view;
  }

  /**
   * Sets every field that inject filled back to null; after this the holder must not be bound
   * again until inject runs.
   */
  public static void reset(MenuModelAdapter.ViewHolder target) {
    target.imgModel = null;
    target.tvModel = null;
    target.tvParams = null;
    target.tvPrice = null;
    target.tvFlag = null;
  }
}
