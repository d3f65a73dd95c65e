/*
 * Binds the row view, name and time fields of LatticePointListAdapter.Holder by id, and nulls them
 * again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class LatticePointListAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LatticePointListAdapter.Holder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so all three
    // views must exist in the item layout.
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (TextView) view;
  }

  public static void reset(LatticePointListAdapter.Holder target) {
    target.itemView = null;
    target.mName = null;
    target.mTime = null;
  }
}
