/*
 * Final step of a load: given the resolved address text, it decides whether the text may still be
 * shown on its target. It then either sets the text and reports completion or reports
 * cancellation. A blank address is replaced by AddressLoader.ADDRESS_UNKNOWN before anything is
 * shown or reported. After a successful display, the task removes the target's key from the
 * engine, so that target no longer counts as waiting.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.L;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.LoadedFrom;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

/** Displays a loaded address in {@link TextAware text aware} (view). */
final class DisplayAddressTask implements Runnable {

    private static final String LOG_DISPLAY_IMAGE_IN_IMAGEAWARE = "Display image in ImageAware (loaded from %1$s) [%2$s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_REUSED = "ImageAware is reused for another image. Task is cancelled. [%s]";
    private static final String LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED = "ImageAware was collected by GC. Task is cancelled. [%s]";

    private final String address;
    private final double lat;
    private final double lng;

    private final CoordinateType coordinateType;

    private final TextAware textAware;
    private final String memoryCacheKey;
    private final AddressLoadingListener listener;
    private final AddressLoaderEngine engine;
    private final LoadedFrom loadedFrom;

    public DisplayAddressTask(String address , AddressLoadingInfo addressLoadingInfo, AddressLoaderEngine engine,  LoadedFrom loadedFrom) {
        if(MyTextUtils.isBlank(address)){
            address = AddressLoader.ADDRESS_UNKNOWN;
        }
        this.address = address;

        this.lat = addressLoadingInfo.lat;
        this.lng = addressLoadingInfo.lng;
        this.coordinateType = addressLoadingInfo.coordinateType;

        this.textAware = addressLoadingInfo.textAware;
        this.memoryCacheKey = addressLoadingInfo.memoryCacheKey;
        this.listener = addressLoadingInfo.listener;
        this.engine = engine;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        // In both the collected and the reused case, no text is set and only onLoadingCancelled is
        // reported.
        if (textAware.isCollected()) {
            L.d(LOG_TASK_CANCELLED_IMAGEAWARE_COLLECTED, memoryCacheKey);
            listener.onLoadingCancelled(lat,lng,coordinateType, textAware);
        } else if (isViewWasReused()) {
            L.d(LOG_TASK_CANCELLED_IMAGEAWARE_REUSED, memoryCacheKey);
            listener.onLoadingCancelled(lat,lng,coordinateType, textAware);
        } else {
            L.d(LOG_DISPLAY_IMAGE_IN_IMAGEAWARE, loadedFrom, memoryCacheKey);
            Log.d(AddressLoader.TAG,"设置textView，地址:"+address);
            textAware.setText(address);
            // Removing the key after setting the text means a second task with the same key for
            // this target now finds no key and cancels instead of setting the text again.
            engine.cancelDisplayTaskFor(textAware);
            listener.onLoadingComplete(lat,lng,coordinateType, textAware, address);
        }
    }

    /**
     * Checks whether the memory cache key registered for the current TextAware is still this task's key.
     *
     * @return true if the current TextAware was reused for another address, false - otherwise.
     */
    private boolean isViewWasReused() {
        // A missing entry, left by cancelDisplayTaskFor, stop() or an earlier completed display,
        // never equals this key and so also counts as reused. For example, if k1 was registered
        // and then replaced by k2, this returns true and the k1 task cancels.
        String currentCacheKey = engine.getCacheKeyForView(textAware);
        return !memoryCacheKey.equals(currentCacheKey);
    }
}
