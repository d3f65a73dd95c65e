/*
 * Looks up the store name, address and detail image views of a StoreAdapter view holder by id,
 * failing if any view is absent, and reset sets all three references back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class StoreAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreAdapter.ViewHolder target, Object source) {
    target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.imgDetail = (ImageView) finder.findRequiredView(source, R.id.img_detail, "field 'imgDetail'");
  }

  public static void reset(StoreAdapter.ViewHolder target) {
    target.tvStoreName = null;
    target.tvAddress = null;
    target.imgDetail = null;
  }
}
