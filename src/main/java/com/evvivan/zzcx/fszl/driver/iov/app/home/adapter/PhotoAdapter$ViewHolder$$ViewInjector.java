/*
 * Looks up the photo image and title views of a PhotoAdapter view holder by id with ButterKnife's
 * required lookup, which fails if either view is absent; reset sets both references back to null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class PhotoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoAdapter.ViewHolder target, Object source) {
    target.imgPhoto = (ImageView) finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
  }

  public static void reset(PhotoAdapter.ViewHolder target) {
    target.imgPhoto = null;
    target.tvTitle = null;
  }
}
