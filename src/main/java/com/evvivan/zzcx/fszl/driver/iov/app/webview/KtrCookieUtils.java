/*
 * Writes app, session and location values as cookies for a page's site root into the WebView
 * CookieManager, and can clear all cookies. refreshCookie reduces the given URL to its root and
 * writes a fixed set of values, then the non-empty optional ones, and then the login user's
 * details when someone is logged in. Each value goes through syncCookie, which sets it and, on old
 * Android versions, also forces a sync.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import anetwork.channel.http.NetworkSdkSetting;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.OsUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import java.net.MalformedURLException;
import java.net.URL;

public final class KtrCookieUtils {

    private static final String TAG = KtrCookieUtils.class.getSimpleName();

    /**
     * A null or empty url returns at once without touching any cookie.
     */
    public static void refreshCookie(String url, String carId, String orderId, String mInfo, String mode) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String webCookieValue = "";
        try {
            webCookieValue = new URL(new URL(url), "/").toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AppHelper appHelper = AppHelper.getInstance();
        GpsLatLng lastLatlng = SharedPreferencesUtils.getLastLatlng(appHelper.getContext());
        syncCookie(webCookieValue, "PermsInfo=" + appHelper.getPerms().toString());
        syncCookie(webCookieValue, "x-access-token=" + appHelper.getLoginToken());
        syncCookie(webCookieValue, "z-car=" + appHelper.getChooseCarId());
        syncCookie(webCookieValue, "z-app=" + appHelper.getPackageName());
        syncCookie(webCookieValue, "z-lat=" + String.valueOf(lastLatlng.latitude));
        syncCookie(webCookieValue, "z-lng=" + String.valueOf(lastLatlng.longitude));
        syncCookie(webCookieValue, "nowAddress=" + lastLatlng.address);

        syncCookie(webCookieValue, "z-sys=" + appHelper.getDeviceType());
        syncCookie(webCookieValue, "z-ver=" + appHelper.getVersionName());
        syncCookie(webCookieValue, "z-zone=" + appHelper.getTimeZone());
        // Optional values are written only when non-empty, and are stored as given without
        // escaping.
        if (MyTextUtils.isNotEmpty(carId)) {
            syncCookie(webCookieValue, "carId=" + carId);
        }
        if (MyTextUtils.isNotEmpty(orderId)) {
            syncCookie(webCookieValue, "orderId=" + orderId);
        }
        if (MyTextUtils.isNotEmpty(mInfo)) {
            syncCookie(webCookieValue, "info=" + mInfo);
        }
        if (MyTextUtils.isNotEmpty(mode)) {
            syncCookie(webCookieValue, "mode=" + mode);
        }
        // The user id and mobile are written only while a login user exists.
        if (appHelper.existLoginUser()) {
            UserEntity loginUser = appHelper.getUserData().getLoginUser();
            syncCookie(webCookieValue, "userId=" + loginUser.userId);
            syncCookie(webCookieValue, "userMobile=" + loginUser.userMobile);
        }

    }

    @SuppressWarnings("deprecation")
    private static boolean syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        String newCookie = cookieManager.getCookie(url);
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(NetworkSdkSetting.context).sync();
        }
        return MyTextUtils.isNotEmpty(newCookie);
    }

    /**
     * 清除cookie
     */
    @SuppressLint("NewApi")
    public static void removeAllCookies() {
        try {
            if (OsUtils.isSdkVersionNoLessThan(Build.VERSION_CODES.LOLLIPOP)) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "removeAllCookies");
    }

}
