/*
 * Binds the seeNet_view view of the inflated layout to seeOfficeNetFragment's mMapFunctionView
 * and, in reset, sets it back to null. The required lookup fails when that id is missing from the
 * layout.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class seeOfficeNetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.seeOfficeNetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seeNet_view, "field 'mMapFunctionView'");
    target.mMapFunctionView = (com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapFunctionView) view;
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.seeOfficeNetFragment target) {
    target.mMapFunctionView = null;
  }
}
