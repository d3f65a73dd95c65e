/*
 * Binds officeFragment to its layout. inject finds the three input rows and the active-order row
 * under source and stores them in the target's fields. It also sends clicks on that row and on the
 * next button to orderRunOne and btn_next. reset clears only the four stored fields, so the click
 * listeners stay on the views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.tipsRowButton;

public class officeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final officeFragment target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails during inject instead of
    // leaving a null field.
    target.txtReason = (FullListHorizontalButton) finder.findRequiredView(source, R.id.txt_reason, "field 'txtReason'");
    target.txtNum = (FullListHorizontalButton) finder.findRequiredView(source, R.id.txt_number, "field 'txtNum'");
    target.txtDest = (FullListHorizontalButton) finder.findRequiredView(source, R.id.txt_dest, "field 'txtDest'");
    view = finder.findRequiredView(source, R.id.orderRunOne, "field 'runOne' and method 'orderRunOne'");
    target.runOne = (tipsRowButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.orderRunOne();
        }
      });
    // The next button is not kept in a field; only its listener holds a reference to target.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'btn_next'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.btn_next();
        }
      });
  }
  public static void reset(officeFragment target) {
    target.txtReason = null;
    target.txtNum = null;
    target.txtDest = null;
    target.runOne = null;
  }
}
