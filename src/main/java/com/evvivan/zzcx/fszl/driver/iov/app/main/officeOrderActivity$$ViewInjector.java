/*
 * Connects the back control to officeOrderActivity.backActivity; reset has nothing to clear
 * because no view is stored in a field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class officeOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final officeOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.to_orderBack, "method 'backActivity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.backActivity();
        }
      });
  }
  public static void reset(officeOrderActivity target) {
  }
}
