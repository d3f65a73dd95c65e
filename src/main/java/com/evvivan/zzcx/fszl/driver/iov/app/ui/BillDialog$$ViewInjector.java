/*
 * Binds BillDialog's title TextView and RecyclerView by view id, and wires the btn_ok click to
 * onConfirm. reset clears the two view fields. Each findRequiredView call gets a description
 * string that ButterKnife reports if that view is absent from the layout.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class BillDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.ui.BillDialog target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.rvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    // The button itself is not stored on the target. Only its click listener holds a reference
    // back to target.
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onConfirm'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onConfirm();
        }
      });
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.ui.BillDialog target) {
    target.tvTitle = null;
    target.rvList = null;
  }
}
