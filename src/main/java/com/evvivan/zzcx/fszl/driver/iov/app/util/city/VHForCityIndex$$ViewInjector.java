/*
 * Binds VHForCityIndex's mIndexTv to the view with id location_index_tv in the source, failing if
 * that view is absent; reset sets the field back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class VHForCityIndex$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VHForCityIndex target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_index_tv, "field 'mIndexTv'");
    target.mIndexTv = (TextView) view;
  }

  public static void reset(VHForCityIndex target) {
    target.mIndexTv = null;
  }
}
