/*
 * Binds AMapFragment's map container and centre-pin image to their views by id, and nulls both
 * again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.map;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class AMapFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapFragment target, Object source) {
    // findRequiredView throws if either id is missing from the fragment layout.
    target.mapContainer = (FrameLayout) finder.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
    target.imgCenter = (ImageView) finder.findRequiredView(source, R.id.img_center, "field 'imgCenter'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapFragment target) {
    target.mapContainer = null;
    target.imgCenter = null;
  }
}
