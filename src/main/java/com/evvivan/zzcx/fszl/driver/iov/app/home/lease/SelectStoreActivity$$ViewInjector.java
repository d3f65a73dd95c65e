/*
 * Looks up the store screen's header view, search box and two RecyclerViews by id through the
 * ButterKnife finder, casts each one and stores it in the activity's fields. reset sets the same
 * four fields back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class SelectStoreActivity$$ViewInjector {
  /**
   * Each view is requested as required, with a description of its field, so a layout missing one
   * of these ids is reported by that field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectStoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.headerLayout = (CommonHeaderView) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.rv_menu, "field 'rvMenu'");
    target.rvMenu = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) view;
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.home.lease.SelectStoreActivity target) {
    target.headerLayout = null;
    target.etSearch = null;
    target.rvMenu = null;
    target.rvList = null;
  }
}
