/*
 * Fills in a loading-row ViewHolder's fields by looking up its progress bar and text view by id in
 * a source view, and clears them again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

/** Injector for com.evvivan.zzcx.fszl.driver.iov.app.widget.CustomLoadingListItemCreator.ViewHolder */
public class CustomLoadingListItemCreator$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from the layout.
   * Each view found is cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.widget.CustomLoadingListItemCreator.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
  }

  /**
   * Setting the fields to null drops the holder's references to the views.
   */
  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.widget.CustomLoadingListItemCreator.ViewHolder target) {
    target.progressView = null;
    target.tvContent = null;
  }
}
