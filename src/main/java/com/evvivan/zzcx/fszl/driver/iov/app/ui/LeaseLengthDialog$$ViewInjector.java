/*
 * Binds the dialog's title TextView and list RecyclerView by id from the given source through the
 * ButterKnife finder, whose required lookup fails when an id is missing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LeaseLengthDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.ui.LeaseLengthDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) view;
  }

  /**
   * Nulls both bound views so the dialog no longer holds references to them.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.ui.LeaseLengthDialog target) {
    target.tvTitle = null;
    target.rvList = null;
  }
}
