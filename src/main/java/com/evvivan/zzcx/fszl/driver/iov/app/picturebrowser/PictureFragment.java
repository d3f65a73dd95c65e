/*
 * Displays one Picture's URL in a pinch-zoom image view using Glide, and saves that URL to storage
 * through FileUtils.download.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import android.view.View;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.unco.photoliarary.PinchImageView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtils;

public class PictureFragment extends DefaultFragment {

    private Picture picture;

    /**
     * Must be called before initView runs, otherwise nothing is loaded. The adapter also calls it
     * again on fragments restored from saved state.
     */
    public void setPicture(Picture picture) {
        this.picture = picture;
    }
    @InjectView(R.id.zoom_img) PinchImageView zoomImageView;

    @Override
    public void initView(View contentView) {
        if (picture != null) {
            Glide.with(getActivity()).load(picture.getUrl()).into(zoomImageView);
        }
    }

    /**
     * Needs a picture to have been set, because it reads the URL directly.
     */
    public void save() {
        FileUtils.download(getActivity(), picture.getUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture;
    }
}
