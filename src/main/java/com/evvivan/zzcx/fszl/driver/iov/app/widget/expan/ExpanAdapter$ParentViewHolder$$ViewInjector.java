/*
 * Binds the ParentViewHolder's status image and title text from the source by view id;
 * findRequiredView fails if either view is missing. reset nulls both fields again.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.expan;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class ExpanAdapter$ParentViewHolder$$ViewInjector {
public static void inject(ButterKnife.Finder finder, final ExpanAdapter.ParentViewHolder target, Object source) {
    target.imgStatus = (ImageView) finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
  }

  public static void reset(ExpanAdapter.ParentViewHolder target) {
    target.imgStatus = null;
    target.tvTitle = null;
  }
}
