/*
 * Binds CityItemView's mFlowAdd to the view with id flow_address in the source, failing if that
 * view is absent; reset sets the field back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class CityItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CityItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_address, "field 'mFlowAdd'");
    target.mFlowAdd = (TextView) view;
  }

  public static void reset(CityItemView target) {
    target.mFlowAdd = null;
  }
}
