/*
 * Process-wide holder of the last geocoded address, which serves the city, city code, address and
 * coordinates to screens, with fixed defaults until an address arrives. A LocationClient starts on
 * creation. When it reports a non-null fix, the address is read from SharedPreferencesUtils on the
 * main thread, cached, and pushed to the registered LocationListeners. getInstance restarts
 * location on every call while nothing is cached, so callers that ask for values also retry the
 * lookup.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {

    private Context mContext;
    private List<LocationListener> mLocationListeners = new ArrayList<>();
    private GeoCodingAddressDO mCacheGeoCodingAddressDO;
    private LocationClient mLocationClient;
    private Handler mHandler;


    private static LocationManager instance;

    /**
     * Creates the single instance with double-checked locking. The first caller's application
     * context is kept, while each reload uses the context of the call that triggered it.
     */
    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager(context);
                }
            }
        }
        if (instance == null || instance.mCacheGeoCodingAddressDO == null) {
            synchronized (LocationManager.class) {
                // The old client's request is cancelled before loadLocation replaces
                // mLocationClient, so only the newest client keeps running.
                instance.mLocationClient.cancelLocation();
                instance.loadLocation(context);
            }
        }
        return instance;
    }


    private LocationManager(Context context) {
        mContext = context.getApplicationContext();
        loadLocation(context);
    }


    private void loadLocation(final Context context) {
        // Each call creates a new client and a new Handler in place of the previous ones.
        mLocationClient = new LocationClient(context, false, false);
        mLocationClient.startLocation();
        mHandler = new Handler(Looper.getMainLooper());
        mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
            @Override
            public void onDeviceLocationLoaded(GpsLatLng gpsCord) {
                if (gpsCord != null) {
                    // Posting to the main looper means the cache write and the listener callbacks
                    // run on the UI thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fix only triggers the update; the address itself comes from what
                            // SharedPreferencesUtils has stored, and a null there leaves the cache
                            // unchanged.
                            GeoCodingAddressDO geoCodingAddressDO = SharedPreferencesUtils.getLocationData(context);
                            if (geoCodingAddressDO == null) return;
                            SharedPreferencesUtils.saveCityName(context, geoCodingAddressDO.addressCity);
                            mCacheGeoCodingAddressDO = geoCodingAddressDO;
                            notifyLocationChanged(mCacheGeoCodingAddressDO);
                        }
                    });
                }
            }
        });
    }

    public void addLocationListener(LocationListener locationListener) {
        // A listener registered again, e.g. on every resume, is kept once.
        if (!mLocationListeners.contains(locationListener)) {
            mLocationListeners.add(locationListener);
        }
    }

    public void removeLocationListener(LocationListener locationListener) {
        mLocationListeners.remove(locationListener);
    }

    private void notifyLocationChanged(GeoCodingAddressDO gcado) {
        // Iterates over a copy, so a listener may remove itself during its callback without
        // causing a ConcurrentModificationException.
        List<LocationListener> ll = new ArrayList<>(mLocationListeners);
        for (LocationListener listener : ll) {
            listener.onLocationChanged(gcado);
        }
    }


    /**
     * The instance and its cached address stay in place, so the getters keep answering after this
     * call.
     */
    public void onDestroy() {
        mContext = null;
        mLocationClient.cancelLocation();
        mLocationListeners.clear();
    }

    /**
     * Each getter returns the cached field, or a fixed default value while no address has been
     * cached.
     */
    public String getCity() {
        if (mCacheGeoCodingAddressDO != null) {
            return mCacheGeoCodingAddressDO.addressCity;
        } else {
            return "重庆市";
        }
    }

    public String getCityCode() {
        if (mCacheGeoCodingAddressDO != null) {
            return mCacheGeoCodingAddressDO.cityCode;
        } else {
            return "500100";
        }
    }

    public String getAddress() {
        if (mCacheGeoCodingAddressDO != null) {
            return mCacheGeoCodingAddressDO.addressFormatted;
        } else {
            return "大石坝";
        }
    }

    public double getLat() {
        if (mCacheGeoCodingAddressDO != null) {
            return mCacheGeoCodingAddressDO.lat;
        } else {
            return 29.57D;
        }
    }

    public double getLng() {
        if (mCacheGeoCodingAddressDO != null) {
            return mCacheGeoCodingAddressDO.lng;
        } else {
            return 106.5D;
        }
    }

    public interface LocationListener {
        void onLocationChanged(GeoCodingAddressDO geoCodingAddressDO);
    }

}
