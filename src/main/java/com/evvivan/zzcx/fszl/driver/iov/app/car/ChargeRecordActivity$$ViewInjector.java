/*
 * Binds ChargeRecordActivity's main layout, data layout and ListView: inject finds each one by id
 * in the source as a required view, casts it and stores it in the matching field. reset sets all
 * three fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ChargeRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordActivity target, Object source) {
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mDataLayout = (LinearLayout) finder.findRequiredView(source, R.id.data_layout, "field 'mDataLayout'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordActivity target) {
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mListView = null;
  }
}
