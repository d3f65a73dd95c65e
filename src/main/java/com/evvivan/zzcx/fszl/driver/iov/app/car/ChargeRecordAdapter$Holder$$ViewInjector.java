/*
 * Fills a ChargeRecordAdapter.Holder's three TextViews, the title and two content lines, by
 * finding them by id in a row view as required views. reset sets them back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ChargeRecordAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordAdapter.Holder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.content_1 = (TextView) finder.findRequiredView(source, R.id.content_1, "field 'content_1'");
    target.content_2 = (TextView) finder.findRequiredView(source, R.id.content_2, "field 'content_2'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordAdapter.Holder target) {
    target.title = null;
    target.content_1 = null;
    target.content_2 = null;
  }
}
