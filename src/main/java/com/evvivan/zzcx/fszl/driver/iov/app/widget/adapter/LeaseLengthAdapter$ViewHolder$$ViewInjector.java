/*
 * Binds the lease length holder's single value text field to the tv_value view found in the
 * source, and sets it back to null in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LeaseLengthAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeaseLengthAdapter.ViewHolder target, Object source) {
    target.tvValue = (TextView) finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
  }

  public static void reset(LeaseLengthAdapter.ViewHolder target) {
    target.tvValue = null;
  }
}
