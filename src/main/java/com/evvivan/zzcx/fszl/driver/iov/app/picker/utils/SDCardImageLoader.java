/*
 * Loads image files from storage as Bitmaps in the background, shrinking them toward a target
 * size, and keeps them in a memory cache keyed by file path. The cache is an LRU sized to one
 * eighth of the app's memory class. Both public loadImage methods go through loadDrawable. On a
 * cache hit it calls back at once on the caller's thread. On a miss it hands the decode to a pool
 * of three threads and posts the result to the main thread through a Handler. The ImageView
 * variant shows a placeholder first and only applies the result if the view's tag equals the path.
 * clearCache empties the cache.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.ZoomApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载类
 */
public class SDCardImageLoader {

    /**
     * Maps a file path to its decoded Bitmap; entries are weighed in bytes by sizeOf, so the
     * capacity given in the constructor is a byte budget.
     */
    private LruCache<String, Bitmap> mImageCache;
    private ExecutorService mExecutorService;
    private Handler mHandler;
    /**
     * Despite the name, this is the Bitmap.Config used for decoding, and it also changes the
     * sample size in loadDrawable.
     */
    private Bitmap.Config mScaleType;
    private int mTargetWidth;
    private int mTargetHeight;

    public SDCardImageLoader(Bitmap.Config scaleType, int targetWidth, int targetHeight) {
        // Up to three files are decoded at the same time; further requests wait in the pool's
        // queue.
        mExecutorService = Executors.newFixedThreadPool(3);
        // Bound to the main looper so every asynchronous callback runs on the UI thread and can
        // touch views.
        mHandler = new Handler(Looper.getMainLooper());

        mScaleType = scaleType;
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;

        Context mContext = ZoomApplication.getInstance().getApplicationContext();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes; apps that ask for a large heap use the larger value
        // instead.
        int memorySize = activityManager.getMemoryClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int flag = mContext.getApplicationInfo().flags;
            if ((flag & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                memorySize = activityManager.getLargeMemoryClass();
            }
        }
        // One eighth of the heap in bytes, e.g. a 64 MB class gives 1024*1024*64/8 = 8,388,608
        // bytes (8 MB).
        int cacheSize = 1024 * 1024 * memorySize / 8;
        mImageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A bitmap's byte size is its row stride times its height, which matches the byte
                // budget above.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * 加载显示图片
     */
    private void loadDrawable(final String filePath, final ImageCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("回调方法不能为空");
        }

        // A cache hit calls the callback synchronously, before loadDrawable returns, on whatever
        // thread called it.
        Bitmap bitmap = mImageCache.get(filePath);
        if (bitmap != null) {
            callback.imageLoaded(bitmap, filePath);
        } else {

            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the width and height, without allocating
                        // pixels, so the sample size can be chosen.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);

                        final int originalWidth = options.outWidth;
                        final int originalHeight = options.outHeight;
                        // A zero dimension means the file could not be read as an image; the
                        // caller gets a null bitmap instead of a decode attempt.
                        if (originalWidth == 0 || originalHeight == 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.imageLoaded(null, filePath);
                                }
                            });
                            return;
                        }
                        float widthScale = originalWidth / (float) mTargetWidth;
                        float heightScale = originalHeight / (float) mTargetHeight;
                        // The smaller of the two ratios is truncated, e.g. a 4000x3000 file with a
                        // 400x400 target gives 10 and 7.5, so the scale is 7.
                        int scale = (int) Math.min(widthScale, heightScale);
                        options.inSampleSize = scale;
                        // An image smaller than the target gives a scale of 0; it is clamped to 1
                        // so the image is decoded at full size rather than enlarged.
                        if (options.inSampleSize < 1) {
                            options.inSampleSize = 1;
                        }
                        if (!Bitmap.Config.ARGB_8888.equals(mScaleType)) {
                            // Any config other than ARGB_8888 halves the dimensions once more,
                            // e.g. a scale of 7 becomes 14.
                            options.inSampleSize *= 2;
                        }

                        options.inJustDecodeBounds = false;
                        options.inPreferredConfig = mScaleType;
                        final Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

                        mImageCache.put(filePath, bmp);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(bmp, filePath);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(null, filePath);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The placeholder goes up right away. An empty path leaves it in place and makes no callback.
     */
    public void loadImage(String imagePath, final ImageView imageView) {
        // 设置占位图
        imageView.setImageResource(R.drawable.bg_load_placeholder_default);

        if (TextUtils.isEmpty(imagePath)) return;

        loadDrawable(imagePath, new ImageCallback() {
            @Override
            public void imageLoaded(Bitmap bmp, String imageName) {
                // The result is applied only if the view still carries this path as its tag. A
                // view reused for another path in the meantime therefore keeps its newer image.
                // The view must have its tag set to the path before this call.
                Object url = imageView.getTag();
                if (url.equals(imageName)) {
                    if (bmp != null) {
                        imageView.setImageBitmap(bmp);
                    } else {
                        // 设置默认图片
                        imageView.setImageResource(R.drawable.bg_load_placeholder_default);
                    }
                }
            }
        });
    }

    /**
     * An empty path returns without ever calling the callback.
     */
    public void loadImage(String imagePath, ImageCallback callback) {
        if (TextUtils.isEmpty(imagePath)) return;

        loadDrawable(imagePath, callback);
    }

    public void clearCache() {
        if (mImageCache != null) {
            mImageCache.evictAll();
        }
    }

    /**
     * 异步加载回调函数
     */
    public interface ImageCallback {
        /**
         * bmp is null when the file could not be decoded; imageName is the path that was asked
         * for.
         */
        void imageLoaded(Bitmap bmp, String imageName);
    }
}
