/*
 * Runs on the address loader's pool for one TextAware request. It first waits while the engine is
 * paused and sleeps any configured delay, then under the key's lock reads the cache or geocodes,
 * caching only non-blank results. Finally it sends a DisplayAddressTask, or a cancel event,
 * through runTask. Before and after each blocking step it checks that the view still wants this
 * key, and stops early when it does not.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.L;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.LoadedFrom;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.MemoryCacheUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads the address of one point, from the memory cache or by a reverse geocode through AMap, and
 * then hands it to a {@link DisplayAddressTask}. Tasks for the same cache key take one lock, so
 * only the first of them geocodes and the rest read the cache.
 */
final class LoadAndDisplayAddressTask implements Runnable {

    private static final String LOG_WAITING_FOR_RESUME = "AddressLoader is paused. Waiting...  [%s]";
    private static final String LOG_RESUME_AFTER_PAUSE = ".. Resume loading [%s]";
    private static final String LOG_DELAY_BEFORE_LOADING = "Delay %d ms before loading...  [%s]";
    private static final String LOG_START_DISPLAY_ADDRESS_TASK = "Start display address task [%s]";
    private static final String LOG_WAITING_FOR_ADDRESS_LOADED = "Address already is loading. Waiting... [%s]";
    private static final String LOG_GET_ADDRESS_FROM_MEMORY_CACHE = "...Get cached address from memory [%s]";
    private static final String LOG_LOAD_ADDRESS_FROM_NETWORK = "Load address from network [%s]";
    private static final String LOG_TASK_CANCELLED = "Task was cancelled [%s]";
    private static final String LOG_TASK_INTERRUPTED = "Task was interrupted [%s]";

    // 逆地理编码的搜索半径，单位米
    private static final float REGEOCODE_RADIUS = 200;

    private final AddressLoaderEngine engine;
    private final AddressLoadingInfo addressLoadingInfo;
    private final Handler handler;
    /**
     * Copied from the loading info so every check and log uses the key this task was created for.
     */
    private final String memoryCacheKey;

    public LoadAndDisplayAddressTask(AddressLoaderEngine engine, AddressLoadingInfo addressLoadingInfo, Handler handler) {
        this.engine = engine;
        this.addressLoadingInfo = addressLoadingInfo;
        this.handler = handler;
        this.memoryCacheKey = addressLoadingInfo.memoryCacheKey;
    }

    @Override
    public void run() {
        // A true result from either step returns without fireCancelEvent, so the listener hears of
        // a cancellation only from the checks made under the lock.
        if (waitIfPaused()) return;
        if (delayIfNeed()) return;

        ReentrantLock loadFromUriLock = addressLoadingInfo.loadFromUriLock;
        L.d(LOG_START_DISPLAY_ADDRESS_TASK, memoryCacheKey);
        // Only for the log; the lock call below is what actually blocks behind another task
        // loading the same key.
        if (loadFromUriLock.isLocked()) {
            L.d(LOG_WAITING_FOR_ADDRESS_LOADED, memoryCacheKey);
        }

        String address;
        LoadedFrom loadedFrom;
        loadFromUriLock.lock();
        try {
            // Checked again after taking the lock, because waiting for it may have been long
            // enough for the view to be reused.
            if (isTaskNotActual()) {
                fireCancelEvent();
                return;
            }
            // A task that waited on the lock finds what the first one cached; since blank results
            // are not cached, each waiting task then geocodes again.
            address = MemoryCacheUtil.get(memoryCacheKey);
            if (address != null) {
                L.d(LOG_GET_ADDRESS_FROM_MEMORY_CACHE, memoryCacheKey);
                loadedFrom = LoadedFrom.MEMORY_CACHE;
            } else {
                L.d(LOG_LOAD_ADDRESS_FROM_NETWORK, memoryCacheKey);
                address = loadAddress();
                loadedFrom = LoadedFrom.NETWORK;
                // 只缓存查到的地址，查不到的下次再查
                if (!MyTextUtils.isBlank(address)) {
                    MemoryCacheUtil.put(memoryCacheKey, address);
                }
                // The address is already cached when this check cancels, so a later request for
                // the same key still benefits.
                if (isTaskNotActual()) {
                    fireCancelEvent();
                    return;
                }
            }
        } finally {
            // Unlocking in finally releases the lock on the early returns and on any exception.
            loadFromUriLock.unlock();
        }

        // The display is dispatched after the lock is released, so other tasks for the key do not
        // wait on it.
        runTask(new DisplayAddressTask(address, addressLoadingInfo, engine, loadedFrom));
    }

    /**
     * Blocks while the loader is paused; AddressLoaderEngine.resume() notifies on the pause flag.
     * Returns true when the task should stop.
     */
    private boolean waitIfPaused() {
        // The flag is read once without the monitor as a fast path, then read again inside
        // synchronized because resume may clear it in between; wait must be called while holding
        // the same object's monitor.
        AtomicBoolean pause = engine.getPause();
        if (pause.get()) {
            synchronized (pause) {
                if (pause.get()) {
                    L.d(LOG_WAITING_FOR_RESUME, memoryCacheKey);
                    try {
                        pause.wait();
                    } catch (InterruptedException e) {
                        L.d(LOG_TASK_INTERRUPTED, memoryCacheKey);
                        return true;
                    }
                    L.d(LOG_RESUME_AFTER_PAUSE, memoryCacheKey);
                }
            }
        }
        return isTaskNotActual();
    }

    /** Returns true when the task should stop. */
    private boolean delayIfNeed() {
        DisplayAddressOptions options = addressLoadingInfo.options;
        if (options.shouldDelayBeforeLoading()) {
            L.d(LOG_DELAY_BEFORE_LOADING, options.getDelayBeforeLoading(), memoryCacheKey);
            try {
                // The sleep occupies this pool thread; an interrupt ends the task without a cancel
                // event.
                Thread.sleep(options.getDelayBeforeLoading());
            } catch (InterruptedException e) {
                L.d(LOG_TASK_INTERRUPTED, memoryCacheKey);
                return true;
            }
            return isTaskNotActual();
        }
        return false;
    }

    /**
     * Synchronous reverse geocode. Returns null when network loading is denied or the search
     * fails, which the display task shows as AddressLoader.ADDRESS_UNKNOWN.
     */
    private String loadAddress() {
        if (engine.isNetworkDenied()) {
            return null;
        }
        // Baidu points are converted to AMap coordinates and searched as AMAP, WGS84 points keep
        // their values and are searched as GPS, and any other type is passed as it is.
        CoordinateType coordinateType = addressLoadingInfo.coordinateType;
        try {
            Context context = AppHelper.getInstance().getContext();
            double lat = addressLoadingInfo.lat;
            double lng = addressLoadingInfo.lng;
            String latLonType = GeocodeSearch.AMAP;
            switch (coordinateType) {
                case BD09_LL:
                case BD09_LL_STREET:
                    // 百度坐标先转成高德坐标
                    LatLng latLng = new CoordinateConverter(context).from(CoordinateConverter.CoordType.BAIDU)
                            .coord(new LatLng(lat, lng)).convert();
                    lat = latLng.latitude;
                    lng = latLng.longitude;
                    break;
                case WGS84_LL:
                case WGS84_LL_STREET:
                case WGS84_LL_DISTRICT_STREET:
                    latLonType = GeocodeSearch.GPS;
                    break;
                default:
                    break;
            }
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), REGEOCODE_RADIUS, latLonType);
            RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(query);
            // The street types return only the street name, the district type joins district and
            // street with no separator, and every other type gets the formatted address.
            switch (coordinateType) {
                case BD09_LL_STREET:
                case GCJ02_LL_STREET:
                case WGS84_LL_STREET:
                    return address.getStreetNumber().getStreet();
                case WGS84_LL_DISTRICT_STREET:
                    return address.getDistrict() + address.getStreetNumber().getStreet();
                default:
                    return address.getFormatAddress();
            }
        } catch (Exception e) {
            // Any failure, including a null reply from the search, ends here with null, which is
            // not cached, so the point is geocoded again next time.
            L.e(e);
            return null;
        }
    }

    /** The view was reused for another point or collected. */
    private boolean isTaskNotActual() {
        TextAware textAware = addressLoadingInfo.textAware;
        // The engine keeps the latest key for each view, so a different key means the view was
        // given another point.
        return textAware.isCollected() || !memoryCacheKey.equals(engine.getCacheKeyForView(textAware));
    }

    private void fireCancelEvent() {
        L.d(LOG_TASK_CANCELLED, memoryCacheKey);
        // The cancel callback goes through the same path as a display, so the listener runs where
        // the display would have.
        runTask(new Runnable() {
            @Override
            public void run() {
                addressLoadingInfo.listener.onLoadingCancelled(addressLoadingInfo.lat, addressLoadingInfo.lng,
                        addressLoadingInfo.coordinateType, addressLoadingInfo.textAware);
            }
        });
    }

    /**
     * Sync loading runs r here; otherwise it goes to the options' handler, or to the engine's
     * distributor when there is none.
     */
    private void runTask(Runnable r) {
        // In sync mode the runnable runs on the current thread at once.
        if (addressLoadingInfo.options.isSyncLoading()) {
            r.run();
        } else if (handler == null) {
            engine.fireCallback(r);
        } else {
            handler.post(r);
        }
    }
}
