/*
 * Binds three views of SelectAddressActivity and routes clicks on img_location to its toMyLocation
 * method.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;

public class SelectAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectAddressActivity target, Object source) {
    target.headerLayout = (CommonHeaderView) finder.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
    target.rvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    // The clicked view is not stored in a field, so reset has nothing to clear for it.
    finder.findRequiredView(source, R.id.img_location, "method 'toMyLocation'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.toMyLocation();
        }
      });
  }

  /**
   * Nulls the three bound fields. The click listener stays on the view it was attached to.
   */
  public static void reset(SelectAddressActivity target) {
    target.headerLayout = null;
    target.rvList = null;
    target.etSearch = null;
  }
}
