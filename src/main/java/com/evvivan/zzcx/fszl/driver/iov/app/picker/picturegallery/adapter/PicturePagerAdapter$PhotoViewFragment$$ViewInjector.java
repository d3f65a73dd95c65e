/*
 * Binds the fail image, loading view, click mask and PhotoView of a PhotoViewFragment from the
 * inflated layout by id, and clears those same four fields again in reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.PhotoView;

public class PicturePagerAdapter$PhotoViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter.PicturePagerAdapter.PhotoViewFragment target, Object source) {
    // findRequiredView is handed the field name, so a missing id is reported against that field.
    target.mFailView = (ImageView) finder.findRequiredView(source, R.id.fail_view, "field 'mFailView'");
    target.mLoadingView = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mClickMaskView = finder.findRequiredView(source, R.id.click_mask_view, "field 'mClickMaskView'");
    target.mPhotoView = (PhotoView) finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
  }

  public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter.PicturePagerAdapter.PhotoViewFragment target) {
    // Clearing the fields drops the view references held by the fragment.
    target.mFailView = null;
    target.mLoadingView = null;
    target.mClickMaskView = null;
    target.mPhotoView = null;
  }
}
