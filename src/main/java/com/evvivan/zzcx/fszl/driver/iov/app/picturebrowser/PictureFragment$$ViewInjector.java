/*
 * Binds the fragment's pinch-zoom image view from its layout, and clears it again on reset.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import butterknife.ButterKnife;

import com.unco.photoliarary.PinchImageView;
import com.evvivan.zzcx.fszl.driver.R;

public class PictureFragment$$ViewInjector {
    public PictureFragment$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder finder, PictureFragment target, Object source) {
        target.zoomImageView = (PinchImageView)finder.findRequiredView(source, R.id.zoom_img, "field 'zoomImageView'");
    }

    /**
     * Only the view field is cleared; the fragment's picture is left as it is.
     */
    public static void reset(PictureFragment target) {
        target.zoomImageView = null;
    }
}
