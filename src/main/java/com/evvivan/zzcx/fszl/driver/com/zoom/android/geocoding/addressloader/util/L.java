package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.util;

import android.util.Log;

import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.AddressLoader;

/**
 * Logger of the address loader. Messages are String.format patterns; with no args the message is
 * logged as given.
 */
public final class L {

    private L() {
    }

    public static void d(String message, Object... args) {
        Log.d(AddressLoader.TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(AddressLoader.TAG, format(message, args));
    }

    public static void e(Throwable ex) {
        Log.e(AddressLoader.TAG, ex.getMessage(), ex);
    }

    private static String format(String message, Object... args) {
        return args.length > 0 ? String.format(message, args) : message;
    }
}
