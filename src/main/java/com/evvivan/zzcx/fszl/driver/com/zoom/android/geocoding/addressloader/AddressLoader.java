/*
 * Entry point for address lookups: a lazily created singleton that owns one AddressLoaderEngine,
 * built by init() and dropped by destroy(). Every load path ends in the private displayAddress.
 * That method fills in a default listener, options and coordinate type, registers the request's
 * cache key for its target, and bundles everything into an AddressLoadingInfo. It then runs a
 * LoadAndDisplayAddressTask on the calling thread or through the engine. TextViewAware wraps
 * on-screen views, and NonViewAware serves callback-only and synchronous loads.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.listener.AddressLoadingListener;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.listener.SimpleAddressLoadingListener;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.L;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util.MemoryCacheUtil;

public class AddressLoader {

    public static final String TAG = "AddressLoader";

    public static final String ADDRESS_UNKNOWN = "未知";

    static final String LOG_DESTROY = "Destroy AddressLoader";
    static final String LOG_INIT_CONFIG = "Initialize AddressLoader with configuration";

    private static final String WARNING_RE_INIT_CONFIG = "Try to initialize AddressLoader which had already been initialized before. " + "To re-init AddressLoader with new configuration call AddressLoader.destroy() at first.";
    private static final String ERROR_WRONG_ARGUMENTS = "Wrong arguments were passed to displayAddress() method (TextAware reference must not be null)";
    private static final String ERROR_NOT_INIT = "AddressLoader must be init with configuration before using";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AddressLoader instance;

    /**
     * Null before init() and after destroy(); checkConfiguration turns that into an
     * IllegalStateException on the load paths.
     */
    private AddressLoaderEngine engine;

    /**
     * No-op listener used when callers pass none, so later code can call listener methods without
     * null checks.
     */
    private final AddressLoadingListener emptyListener = new SimpleAddressLoadingListener();

    protected AddressLoader() {
    }

    /** Returns singleton class instance */
    public static AddressLoader getInstance() {
        if (instance == null) {
            synchronized (AddressLoader.class) {
                if (instance == null) {
                    instance = new AddressLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first calls build only one engine; later calls keep that engine
     * and just log a warning.
     */
    public synchronized void init() {
        if (engine == null) {
            L.d(LOG_INIT_CONFIG);
            engine = new AddressLoaderEngine();
        } else {
            L.w(WARNING_RE_INIT_CONFIG);
        }
    }

    public boolean isInited() {
        return engine != null;
    }

    /**
     * Null options keep loading asynchronous, so the handler is taken from the calling thread. A
     * null TextView still passes the null check because it is wrapped first, and the wrapper then
     * reports itself collected.
     */
    public void displayAddress(double lat, double lng, CoordinateType coordinateType, TextView textView) {
        displayAddress(lat, lng, coordinateType, new TextViewAware(textView), null, null);
    }



    public void loadAddress(double lat, double lng, CoordinateType coordinateType, AddressLoadingListener listener) {
        loadAddress(lat, lng, coordinateType, null, listener);
    }

    private void loadAddress(double lat, double lng, CoordinateType coordinateType, DisplayAddressOptions options, AddressLoadingListener listener) {
        checkConfiguration();
        displayAddress(lat, lng, coordinateType, new NonViewAware(lat, lng, coordinateType), options, listener);
    }

    public String loadAddressSync(double lat, double lng, CoordinateType coordinateType) {
        return loadAddressSync(lat, lng, coordinateType, null);
    }

    /**
     * Forcing syncLoading runs the task inline and makes getHandler return null. The listener is
     * read as soon as loadAddress returns, so only a completion delivered before then counts;
     * otherwise the empty string comes back.
     */
    private String loadAddressSync(double lat, double lng, CoordinateType coordinateType, DisplayAddressOptions options) {
        if (options == null) {
            options = DisplayAddressOptions.createSimple();
        }
        options = new DisplayAddressOptions.Builder().cloneFrom(options).syncLoading(true).build();

        SyncAddressLoadingListener listener;
        SyncAddressLoadingListener imageLoadingListener = listener = new SyncAddressLoadingListener();
        loadAddress(lat, lng, coordinateType, options, listener);
        CharSequence loadedAddress = imageLoadingListener.getLoadedAddress();
        if (loadedAddress == null) {
            loadedAddress = "";
        }

        return loadedAddress.toString();
    }

    private void displayAddress(double lat, double lng, CoordinateType coordinateType, TextAware textAware, DisplayAddressOptions options, AddressLoadingListener listener) {
        checkConfiguration();
        if (textAware == null) {
            throw new IllegalArgumentException(ERROR_WRONG_ARGUMENTS);
        }

        if (listener == null) {
            listener = emptyListener;
        }
        if (options == null) {
            options = DisplayAddressOptions.createSimple();
        }

        // Defaulted before the key is built, so null and WGS84_LL produce the same cache key.
        if (coordinateType == null) {
            coordinateType = CoordinateType.WGS84_LL;
        }

        // Registering the key before the task exists overwrites any older request's key for the
        // same target. For example, a view waiting on k1 that gets a request for k2 makes the k1
        // task find k2 and cancel.
        String memoryCacheKey = MemoryCacheUtil.generateKey(lat, lng, coordinateType);
        engine.prepareDisplayTaskFor(textAware, memoryCacheKey);

        listener.onLoadingStarted(lat, lng, coordinateType, textAware);

        AddressLoadingInfo addressLoadingInfo = new AddressLoadingInfo(lat, lng, coordinateType, textAware, memoryCacheKey, options, listener, engine.getLockForCacheKey(memoryCacheKey));
        LoadAndDisplayAddressTask displayTask = new LoadAndDisplayAddressTask(engine, addressLoadingInfo, options.getHandler());
        // Sync loading blocks the caller until run() returns; otherwise the engine queues the
        // task.
        if (options.isSyncLoading()) {
            displayTask.run();
        } else {
            engine.submit(displayTask);
        }
    }

    private void checkConfiguration() {
        if (engine == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }

    /**
     * These delegates skip checkConfiguration, so they need init() to have run and no destroy()
     * since.
     */
    public void cancelDisplayTask(TextAware textAware) {
        engine.cancelDisplayTaskFor(textAware);
    }

    public void denyNetworkDownloads(boolean denyNetworkDownloads) {
        engine.denyNetworkDownloads(denyNetworkDownloads);
    }

    public void pause() {
        engine.pause();
    }

    public void resume() {
        engine.resume();
    }

    public void stop() {
        engine.stop();
    }

    public void destroy() {
        L.d(LOG_DESTROY);
        stop();
        engine = null;
    }

    /**
     * Starts as empty text, so a synchronous load that never completes returns an empty string.
     */
    private static class SyncAddressLoadingListener extends SimpleAddressLoadingListener {

        private CharSequence loadedAddress = "";

        @Override
        public void onLoadingComplete(double lat, double lng, CoordinateType coordinateType, TextAware textAware, CharSequence loadedAddress) {
            this.loadedAddress = loadedAddress;
        }

        public CharSequence getLoadedAddress() {
            return loadedAddress;
        }
    }
}
