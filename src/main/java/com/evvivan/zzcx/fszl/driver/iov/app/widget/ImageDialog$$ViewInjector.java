/*
 * Binds ImageDialog's two image views from an inflated layout and sends clicks on both to the
 * dialog's onClick. inject must run before the fields are read, and reset sets them back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ImageDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageDialog target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // and method in that failure message.
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onClick'");
    target.imgBg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  public static void reset(ImageDialog target) {
    target.imgBg = null;
    target.imgClose = null;
  }
}
