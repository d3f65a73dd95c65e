package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * Binds the scan field to R.id.img_scan. findRequiredView fails if that view is absent, and reset
 * nulls the field.
 */
public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.main.MyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_scan, "field 'scan'");
    target.scan = view;
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.main.MyFragment target) {
    target.scan = null;
  }
}
