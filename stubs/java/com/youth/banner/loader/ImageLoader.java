// Stand-in for youth Banner 1.4's ImageLoader (image carousel, not served): the app's hook that puts one item into a page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one item of the banner's list in the page's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
