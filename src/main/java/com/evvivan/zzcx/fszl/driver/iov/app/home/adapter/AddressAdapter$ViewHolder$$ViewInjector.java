/*
 * Assigns an AddressAdapter.ViewHolder's title, store-address and distance text views from the row
 * view. findRequiredView fails when an id is absent from the layout, and reset sets all three
 * fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class AddressAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AddressAdapter.ViewHolder target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvStoreAddress = (TextView) finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvDistance = (TextView) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
  }

  public static void reset(AddressAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvStoreAddress = null;
    target.tvDistance = null;
  }
}
