/*
 * Binds VHForCity's text, check image and two divider fields to views found by id in the source,
 * failing if any view is absent. reset clears all four fields to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class VHForCity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VHForCity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mAddrTv'");
    target.mAddrTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_img, "field 'checkImg'");
    target.checkImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.short_line, "field 'mShortLine'");
    // The divider fields are plain View, so no cast is needed.
    target.mShortLine = view;
    view = finder.findRequiredView(source, R.id.long_line, "field 'mLongLine'");
    target.mLongLine = view;
  }

  public static void reset(VHForCity target) {
    target.mAddrTv = null;
    target.checkImg = null;
    target.mShortLine = null;
    target.mLongLine = null;
  }
}
