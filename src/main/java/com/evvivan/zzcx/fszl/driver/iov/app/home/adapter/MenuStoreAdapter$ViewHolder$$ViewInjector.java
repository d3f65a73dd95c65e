/*
 * Binds the five views of a store menu row, the rounded image and four text fields, onto
 * MenuStoreAdapter.ViewHolder, and clears them again. inject has to run before the holder's
 * constructor code uses tvDetail.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;

public class MenuStoreAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each view by id in source and casts it to the field's type, RoundedImageView for the
   * image and TextView for the rest. A missing id fails ButterKnife's required lookup, and that
   * error names the field.
   */
  public static void inject(ButterKnife.Finder finder, final MenuStoreAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_store, "field 'imgStore'");
    target.imgStore = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = (TextView) view;
  }

  /**
   * Nulls every field set by inject so the holder stops referencing the row's views.
   */
  public static void reset(MenuStoreAdapter.ViewHolder target) {
    target.imgStore = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.tvDistance = null;
    target.tvDetail = null;
  }
}
