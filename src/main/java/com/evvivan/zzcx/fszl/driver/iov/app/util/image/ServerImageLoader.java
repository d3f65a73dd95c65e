/*
 * Application-wide singleton that returns images by URL, reading first from the Universal Image
 * Loader disk cache and downloading only on a cache miss. A cache hit is decoded right away and
 * returned. A miss starts a synchronous or asynchronous download and returns null. After a
 * successful download the image is decoded again from the disk cache and handed to the listener.
 * The listener is called only with a non-null bitmap, so a caller is never told about a failure.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

import java.io.File;

/**
 * 本类用来从服务器加载图片，会优先尝试从本地缓存中获取要求的图片
 */
public class ServerImageLoader {

    private static final String TAG = "ServerImageLoader";

    /**
     * The application context, taken once in the constructor; it supplies the screen density used
     * when decoding.
     */
    private final Context mAppContext;

    public interface LoadListener {
        void onComplete(final String url, final Bitmap bitmap);
    }

    private static boolean isImageUrlValid(String imageUrl) {
        return MyTextUtils.isNotBlank(imageUrl);
    }

    /**
     * A blank URL is treated as not cached, without asking the disk cache.
     */
    private static boolean isImageCacheExist(String imageUrl) {
        if (!isImageUrlValid(imageUrl)) {
            return false;
        }

        // findInCache returns null when the URL has no cache entry, and the file may still have
        // been removed since, so both cases are checked.
        final File cachedImageFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
        if (cachedImageFile == null)
            return false;

        return cachedImageFile.exists();
    }

    public Bitmap getImageFromCacheOrLoadFromServer(String imageUrl) {
        return getImageFromCacheOrLoadFromServer(imageUrl, null);
    }

    public Bitmap getImageFromCacheOrLoadFromServer(String imageUrl, LoadListener loadListener) {
        return getImageFromCacheOrLoadFromServer(true, imageUrl, loadListener);
    }

    /**
     * The two shorter overloads use async loading and a null listener. With isAsyncLoad false the
     * download finishes and the listener runs before this method returns, yet the return value is
     * still null on a cache miss.
     */
    public Bitmap getImageFromCacheOrLoadFromServer(final boolean isAsyncLoad, final String imageUrl, LoadListener loadListener) {

        final String tag = TAG;

        Log.i(tag, "getImageFromCacheOrLoadFromServer start");

        // 判断本地是否存在对应的缓存
        final boolean imageCacheExist = isImageCacheExist(imageUrl);

        // A cache file that exists but fails to decode returns null and does not start a new
        // download.
        if (imageCacheExist) {
            // 存在本地缓存, 尝试从缓存中取要求的图片
            final Bitmap cachedBitmap = getImageFromCache(imageUrl);
            if (cachedBitmap != null) {
                Log.w(tag, "getImageFromCache cachedBitmap found");

                // 返回本地缓存
                executeServerLoadListener(tag, imageUrl, loadListener, true, cachedBitmap);
            } else {
                Log.w(tag, "getImageFromCache cachedBitmap not found");

                // 告知无数据
                executeServerLoadListener(tag, imageUrl, loadListener, false, null);
            }

            // 返回现有数据
            return cachedBitmap;
        } else {
            // 本地缓存不存在, 尝试从服务器上下载
            loadImageFromServer(isAsyncLoad, tag, imageUrl, loadListener);
        }

        // 由于没有本地缓存，所以返回null
        return null;
    }

    private void loadImageFromServer(final boolean isAsyncLoad, final String tag, final String imageUrl, final LoadListener loadListener) {

        Log.i(tag, "loadImageFromServer start");

        // The bitmap from the synchronous load only marks success; the listener receives a copy
        // decoded from the disk cache instead.
        if (!isAsyncLoad) {
            // 同步下载
            Log.i(tag, "sync load");
            final Bitmap syncLoadedBitmap = ImageLoaderHelper.loadServerImageSync(imageUrl);
            onLoadImageFromServerResult(syncLoadedBitmap != null, tag, imageUrl, loadListener);
        } else {
            // 异步下载
            Log.i(tag, "async load");
            ImageLoaderHelper.loadServerImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Log.i(tag, "loadImageFromServer started");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.e(tag, "loadImageFromServer failed, failReason:" + failReason.getType(), failReason.getCause());

                    onLoadImageFromServerResult(false, tag, imageUrl, loadListener);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // loadedImage is used without a null check, so this branch expects the loader
                    // to deliver a bitmap on completion.
                    Log.i(tag, "loadImageFromServer complete, bitmap size:" + loadedImage.getByteCount());

                    onLoadImageFromServerResult(true, tag, imageUrl, loadListener);
                }

                // A cancelled load reports nothing to the listener.
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Log.i(tag, "loadImageFromServer cancelled");
                }
            });
        }
    }

    /**
     * Success here means the download finished. The listener then gets a bitmap only if the file
     * can be found in the disk cache and decoded; otherwise it gets nothing.
     */
    private void onLoadImageFromServerResult(final boolean isSuccess, final String tag, final String imageUrl, final LoadListener loadListener) {
        if (isSuccess) {
            // 取服务器端图片成功，尝试取缓存
            // 1.有缓存，返回缓存
            // 2.无缓存，返回失败
            if (loadListener != null) {
                final Bitmap cachedBitmap = getImageFromCache(imageUrl);
                if (cachedBitmap != null) {
                    executeServerLoadListener(tag, imageUrl, loadListener, true, cachedBitmap);
                } else {
                    Log.w(tag, "loadImageFromServer complete, but getImageFromCache failed");

                    executeServerLoadListener(tag, imageUrl, loadListener, false, null);
                }
            } else {
                Log.i(tag, "loadListener is null");
            }
        } else {
            // 取服务器端图片失败，告知接口无数据
            executeServerLoadListener(tag, imageUrl, loadListener, false, null);
        }
    }

    /**
     * A failure or a null bitmap leaves the listener uncalled, so callers cannot tell a failure
     * from a load still in progress.
     */
    private void executeServerLoadListener(final String tag, final String imageUrl, final LoadListener loadListener, final boolean isSuccess, final Bitmap bitmap) {
        if (loadListener == null) {
            Log.i(tag, "loadListener is null");
            return;
        }

        if (isSuccess && bitmap != null) {
            Log.i(tag, "loadListener call onComplete, bitmap size:" + bitmap.getByteCount());
            loadListener.onComplete(imageUrl, bitmap);
        }
    }

    /**
     * 从缓存中取图片，自行解码缓存文件创建Bitmap
     * @param imageUrl 图片原始路径
     */
    private Bitmap getImageFromCache(String imageUrl) {

        final String tag = TAG;
        final Context context = mAppContext;

        // This lookup is repeated even right after isImageCacheExist, so a file removed in between
        // yields null.
        final File cachedImageFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
        if (cachedImageFile != null && cachedImageFile.exists()) {
            Log.i(tag, "getImageFromCache cachedImageFile found:" + cachedImageFile.getPath());

            Bitmap cachedBitmap = null;

            // Decoding treats the file as DENSITY_XHIGH (320 dpi) and scales it to the screen
            // density. For example, on a 480 dpi screen a 100x100 image decodes to 150x150
            // (480/320 = 1.5).
            final BitmapFactory.Options options = new BitmapFactory.Options();
            {
                // Options
                options.inDensity = DisplayMetrics.DENSITY_XHIGH;
                int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
                options.inTargetDensity = screenDensity;
                options.inScreenDensity = screenDensity;
            }

            // 解析Bitmap
            try {
                // Catching Throwable also turns an OutOfMemoryError during decoding into a null
                // result.
                cachedBitmap = BitmapFactory.decodeFile(cachedImageFile.getPath(), options);
            } catch (Throwable e) {
                Log.e(tag, "getImageFromCache create bitmap error", e);
            }

            if (cachedBitmap != null) {
                Log.i(tag, "getImageFromCache create bitmap success, bitmap size:" + cachedBitmap.getByteCount());
            } else {
                Log.i(tag, "getImageFromCache create bitmap failed");
            }
            return cachedBitmap;
        } else {
            Log.i(tag, "getImageFromCache cachedImageFile not found");
        }
        return null;
    }

    /**
     * Throws unless init has already been called.
     */
    public static ServerImageLoader getInstance() {
        if (ourInstance == null) throw new RuntimeException("必须先调用init方法");
        return ourInstance;
    }

    /**
     * Set only once, by the first call to init.
     */
    private static ServerImageLoader ourInstance;

    /**
     * Later calls are ignored, so the context from the first call is the one kept.
     */
    public static void init(Context context) {
        if (ourInstance == null)
            ourInstance = new ServerImageLoader(context);
    }

    private ServerImageLoader(Context context) {
        // Keeping only the application context means the singleton holds no Activity context.
        mAppContext = context.getApplicationContext();
    }
}
