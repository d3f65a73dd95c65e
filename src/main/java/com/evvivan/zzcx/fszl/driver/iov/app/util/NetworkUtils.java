/*
 * Lazily created singleton that reports the active connection type as a small number, reading the
 * system connectivity service through the app Context held by AppHelper.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;

/**
 * 网络状态，读取AppHelper保存的应用Context
 */
public final class NetworkUtils {

    private static NetworkUtils sInstance;

    private NetworkUtils() {
    }

    /**
     * synchronized on the class keeps two threads from creating two instances.
     */
    public static synchronized NetworkUtils getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkUtils();
        }
        return sInstance;
    }

    /**
     * 当前网络类型: 0 no connection, 1 wifi, 2 mobile data, 3 any other connected network.
     */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppHelper.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and a network not yet connected both give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                // Any other type, such as ethernet, gives 3.
                return 3;
        }
    }
}
