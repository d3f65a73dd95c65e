/*
 * Binds officeActivity's views: it finds the required toOfficeBack view in the source and makes
 * each click call target.userCenter(); reset does nothing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class officeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final officeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toOfficeBack, "method 'userCenter'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.userCenter();
        }
      });
  }

  public static void reset(officeActivity target) {
  }
}
