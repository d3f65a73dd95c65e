/*
 * Binds the map_function_view view of the inflated layout to MapCarFragment's mMapFunctionView
 * and, in reset, sets it back to null, so that field is filled only after inflation.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class MapCarFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapCarFragment target, Object source) {
    View view;
    // The required lookup fails when the id is missing from the layout, so the field is never left
    // null by inject.
    view = finder.findRequiredView(source, R.id.map_function_view, "field 'mMapFunctionView'");
    target.mMapFunctionView = (com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapFunctionView) view;
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapCarFragment target) {
    target.mMapFunctionView = null;
  }
}
