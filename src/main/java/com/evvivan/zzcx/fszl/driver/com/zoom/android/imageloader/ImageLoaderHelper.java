/*
 * Wraps the shared Universal Image Loader instance behind static calls and preset display option
 * sets. init must run first: it configures the loader with a weak-reference memory cache and the
 * default downloader, and builds the GIF options, which depend on the screen density. The display
 * and load methods then pass URLs to the loader with one of the presets, and displayAvatar and the
 * three-argument displayImage skip blank URLs. Cache clearing acts on the single shared loader, so
 * it affects every caller.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

public final class ImageLoaderHelper {

    /**
     * Server images are scaled to the target size, decoded in full ARGB_8888 colour and cached in
     * memory and on disk, with a placeholder while loading and a fallback on failure.
     */
    public static final DisplayImageOptions OPTIONS_SERVER_IMAGE = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnFail(R.drawable.bg_load_failed_default)
            .showImageOnLoading(R.drawable.bg_load_placeholder_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * 默认带圆角的图片
     */
    public static final DisplayImageOptions OPTIONS_DEF_ROUNDED_IMAGEVIEW_BG = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnFail(R.drawable.bg_load_failed_with_radius)
            .showImageOnLoading(R.drawable.default_load_bg_with_radius)
            .build();

    /**
     * Same decoding and caching as the server set, but no loading or failure drawable is set.
     */
    public static final DisplayImageOptions OPTIONS_AVATAR_DEFAULT = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * ARGB_4444 uses 2 bytes per pixel instead of 4, so a 200x200 thumbnail takes 80,000 bytes
     * rather than 160,000.
     */
    public static final DisplayImageOptions OPTIONS_TRACE_THUMBNAIL_DEFAULT = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Assigned only in init, so it stays null until init has run.
     */
    public static DisplayImageOptions sOptionsGifDefault;

    public static void init(Context context) {
        Context context1 = context.getApplicationContext();
        // The application context keeps this long-lived configuration from referencing the calling
        // activity.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context1)
                .writeDebugLogs() // Remove for release app
                .diskCacheExtraOptions(0, 0, null)
                .memoryCache(new WeakMemoryCache())
                .imageDownloader(new BaseImageDownloader(context1))
                .build();
        // Display and load calls on the loader depend on this configuration being set first.
        sImageLoader.init(config);

        BitmapFactory.Options o = new BitmapFactory.Options();
        // Source density 320 against the screen's density makes BitmapFactory scale frames; on a
        // 480 dpi screen a 100-pixel-wide frame decodes 150 pixels wide.
        o.inDensity = 320;

        o.inScreenDensity = o.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        // With scale type NONE the density scaling above is the only resizing, and GIFs are kept
        // only in the disk cache.
        sOptionsGifDefault = new DisplayImageOptions.Builder()
                // do not use EXACTLY(_ONLY)!
                .imageScaleType(ImageScaleType.NONE)
                .decodingOptions(o)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Static fields initialise in textual order, and this one is set before any method of the
     * class can run.
     */
    private static final ImageLoader sImageLoader = ImageLoader.getInstance();

    public static void displayAvatar(String imageUrl, ImageView imageView) {
        // A blank URL or a null view makes this a no-op, leaving the view as it was.
        if (MyTextUtils.isNotBlank(imageUrl) && imageView != null) {
            sImageLoader.displayImage(imageUrl, imageView, OPTIONS_AVATAR_DEFAULT);
        }
    }

    public static void cancelDisplayTask(ImageView imageView) {
        sImageLoader.cancelDisplayTask(imageView);
    }

    public static void loadServerImage(String imageUrl, ImageLoadingListener imageLoadingListener) {
        sImageLoader.loadImage(imageUrl, OPTIONS_SERVER_IMAGE, imageLoadingListener);
    }

    /**
     * Blocks the calling thread until the image is loaded.
     */
    public static Bitmap loadServerImageSync(String imageUrl) {
        return sImageLoader.loadImageSync(imageUrl, OPTIONS_SERVER_IMAGE);
    }

    public static void clearMemoryCache() {
        sImageLoader.getMemoryCache().clear();
    }

    public static void clearDiscCache() {
        sImageLoader.getDiskCache().clear();
    }

    /**
     * Uses the loader's default options rather than any preset.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        sImageLoader.loadImage(uri, listener);
    }

    public static void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        // Blank URLs are skipped, but unlike displayAvatar the view is not checked for null.
        if (MyTextUtils.isNotBlank(imageUrl)) {
            sImageLoader.displayImage(imageUrl, imageView, options);
        }
    }

    public static void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options,
        ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // No blank check here; every argument goes straight to the loader.
        sImageLoader.displayImage(imageUrl, imageView, options, listener, progressListener);
    }

}
