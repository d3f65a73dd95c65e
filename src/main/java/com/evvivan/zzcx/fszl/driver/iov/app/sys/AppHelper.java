/*
 * Process-wide singleton that init builds once from the application context and getInstance
 * returns afterwards. getInstance throws if init has not run. It combines device and system
 * queries (storage, screen, keyguard, foreground state, process, version, time zone, device id)
 * with per-user data. Many getters and setters key their SharedPreferences entries by getUserId(),
 * so they act on whichever user is logged in at call time. The value stored through saveYesAuth
 * must be "Y" before isAppOnTop (API 21 and up) and isMainProcess will inspect the process list;
 * otherwise both report false.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.data.CityData;
import com.evvivan.zzcx.fszl.driver.iov.app.data.UserData;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.MessageEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.KtrCookieUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * App信息的辅助类
 */

public final class AppHelper {
    /**
     * Written only inside the synchronized init; volatile makes the assigned reference visible to
     * threads that read it.
     */
    private static volatile AppHelper sInstance;
    private final Context mContext;
    private final UserData mUserData;
    private final CityData mCityData;
    /**
     * Driver flag and operating city live only in memory, so they reset to false and null whenever
     * the process restarts.
     */
    private boolean mIsDriver;
    private String operatingCity;

    /**
     * Only the first call creates the instance, and later calls are ignored even if they pass a
     * different context. Keeping the application context avoids holding on to an activity.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new AppHelper(context.getApplicationContext());
        }
    }

    /**
     * Throws a RuntimeException when init has not run yet, so init must be called early, before
     * any other member is used.
     */
    public static synchronized AppHelper getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * UserData and CityData are fetched once here, and every later call shares these same objects.
     */
    private AppHelper(Context context) {
        mContext = context.getApplicationContext();
        mUserData = UserData.getInstance(mContext);
        mCityData = CityData.getInstance(mContext);
    }

    /*Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Writable only in the MEDIA_MOUNTED state.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Readable in the mounted state and also when mounted read-only.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 手机屏幕是否在交互状态 （点亮或者锁屏）
     */
    @SuppressLint("NewApi")
    private boolean isDeviceInteractive() {
        boolean isInteractive;
        // API 20 and up uses isInteractive, which also covers ambient or non-screen displays.
        // Older levels fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            //API 20及以上 PowerManager.isInteractive();
            isInteractive = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isInteractive();
        } else {
            //API 20以下 PowerManager.isScreenOn();
            isInteractive = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
        return isInteractive;
    }

    /**
     * 判断手机是否处于锁屏状态
     *
     * @return true 锁屏    false 未锁屏
     */
    public boolean isLockScreen() {
        KeyguardManager km = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // All three conditions must hold. Below Jelly Bean the version test fails, so the result
        // is false, and the short-circuit keeps isKeyguardLocked from being called there.
        if (km.inKeyguardRestrictedInputMode()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && km.isKeyguardLocked()) {
            return true;
        }
        return false;
    }

    /**
     * 判断应用是否在前台
     *
     * @return true  在前台      false 在后台
     */
    public boolean isAppOnTop() {
        Context context = mContext;
        final String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean top = false;
        try {
            // On API 21 and up, the app counts as on top if a process named exactly like the
            // package has an importance value at or below IMPORTANCE_FOREGROUND, since lower
            // values mean more important. Older levels compare the package of the top activity in
            // the most recent task.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                String yesAuth = AppHelper.getInstance().getYesAuth();
                if (!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")) {
                    List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
                    if (pis != null && pis.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo pi : pis) {
                            if (packageName.equals(pi.processName) && pi.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                top = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && tasks.size() > 0) {
                    ComponentName componentName = tasks.get(0).topActivity;
                    top = packageName.equals(componentName.getPackageName());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return top;
    }

    /**
     * 判断应用是否在后台
     */
    public boolean isAppInBackground() {
        // Counts as background if the screen is not interactive, the keyguard is locked, or the
        // app is not on top. Short-circuiting skips the later checks once one of them is true.
        return !isDeviceInteractive() || isLockScreen() || !isAppOnTop();
    }


    /**
     * Compares the fully qualified class name of the top activity in the most recent task, using
     * getRunningTasks on every API level. Returns false when no task is listed.
     */
    public boolean isActivityOnTop(String topActivityClass) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName componentName = tasks.get(0).topActivity;
            return topActivityClass.equals(componentName.getClassName());
        }
        return false;
    }

    /**
     * 获取应用包名
     */
    public String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 获取版本名
     */
    public String getVersionName() {
        // Stays "unknown" if the package lookup throws.
        String versionName = "unknown";
        try {
            versionName = getContext().getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public String getReleaseVersionName() {
        String versionName = getVersionName();
        // Drops the last dot segment, so "2.3.1" becomes "2.3" and "2" is returned unchanged. A
        // null versionName is passed through as null.
        if (versionName != null && versionName.contains(".")) {
            return versionName.substring(0, versionName.lastIndexOf("."));
        } else {
            return versionName;
        }
    }

    /**
     * 获取版本号
     */
    public int getVersionCode() {
        // Stays -1 when the package lookup throws.
        int versionCode = -1;
        try {
            versionCode = getContext().getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 获取定位信息
     */
    public GpsLatLng getLocationInfo() {
        GpsLatLng latlng = SharedPreferencesUtils.getLastLatlng(mContext);
        // With no stored location this returns a default GpsLatLng. Otherwise it builds a new
        // object with the same coordinates instead of returning the one from getLastLatlng.
        if (latlng == null) {
            return new GpsLatLng();
        }
        double lat = latlng.latitude;
        double lng = latlng.longitude;
        return new GpsLatLng(lat, lng);
    }

    /**
     * 保存用户信息
     */
    public boolean login(UserEntity userEntity) {

        // Logging out first clears the cookies and the previous user, so the new user's session
        // starts without the old one's state.
        logout();
        return mUserData.login(userEntity);
    }

    /**
     * 注销用户
     */
    public boolean logout() {
        //注销Cookie
        KtrCookieUtils.removeAllCookies();
        return mUserData.logout();
    }

    public String getUserId() {
        // Falls back to "" instead of calling into a missing UserData.
        if (mUserData == null) {
            return "";
        }
        return mUserData.getUserId();
    }

    /**
     * 是否存在登录用户
     */
    public boolean existLoginUser() {
        return mUserData.existLoginUser();
    }

    /**
     * 该进程是否为主进程
     */
    public boolean isMainProcess() {
        // Returns true only when the auth value is "Y" and some listed process has this pid and a
        // name equal to the package name. A null process list, or any other auth value, gives
        // false.
        String yesAuth = AppHelper.getInstance().getYesAuth();
        if (!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")) {
            ActivityManager am = ((ActivityManager) AppHelper.getInstance().getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = AppHelper.getInstance().getPackageName();
            int myPid = Process.myPid();
            if (processInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取用户数据
     */
    public UserData getUserData() {
        return mUserData;
    }

    /**
     * 获取城市数据
     */
    public CityData getCityData() {
        return mCityData;
    }

    /**
     * 获取网络状态管理类
     */
    public NetworkManager getNetworkManager() {
        return NetworkManager.getInstance(mContext);
    }

    /**
     * 获取推送管理类
     */
    public NotificationController getNotificationController() {
        String yesAuth = AppHelper.getInstance().getYesAuth();
        if (!TextUtils.isEmpty(yesAuth)) {
            if (yesAuth.equals("Y")) {

            }
        }
        return NotificationController.getInstance(mContext);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Raw offset in seconds as a decimal string, excluding daylight saving; for example, UTC+8
     * gives 28800000 / 1000 = "28800" and UTC-5 gives "-18000".
     */
    public String getTimeZone() {
        //默认时区
        TimeZone timeZone = TimeZone.getDefault();
        //与GMT的偏移秒数
        int gmtSecond = timeZone.getRawOffset() / 1000;
        return gmtSecond + "";
    }

    /**
     * Creates a GMT-offset String from the given time.
     *
     * @param includeGmt        to include "GMT" or not
     * @param includeMinuteSeps to include ":" between hours and minutes or not
     * @param offsetMillis      the offset in milliseconds from GMT.
     * @return the String
     */
    private static String createGmtOffsetString(boolean includeGmt,
                                                boolean includeMinuteSeps, int offsetMillis) {
        // Worked example: -19800000 ms becomes -330 minutes, then sign '-' and 330, so hours are 5
        // and minutes 30, giving "GMT-05:30" or "-0530". Seconds are truncated by the integer
        // division.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeps) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads with zeros up to count digits, so 7 with count 2 gives "07", while longer values
     * such as 123 are appended whole.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    public String getDeviceType() {
        return android.os.Build.BRAND;
    }

    /**
     * 存储推送信息实体
     */
    public void savePushEntity(MessageEntity pushEntity) {
        // Stored under the current user id, so each user keeps a separate push entity.
        AppSharedPreferencesUtils.savePushEntity(getContext(), getUserId(), pushEntity);
    }

    /**
     * 获取保存在本地的推送信息实体
     */
    public MessageEntity getPushEntity() {
        return AppSharedPreferencesUtils.getPushEntity(getContext(), getUserId());
    }

    /**
     * 存储透传消息接收器的标识
     */
    public void saveDownReceiver(Context context, String afType) {
        // Uses the context passed in rather than the stored one, and the key does not depend on
        // the user.
        AppSharedPreferencesUtils.saveDownReceiver(context, afType);
    }

    /**
     * 获取透传消息接收器的标识
     */
    public String getDownReceiver() {
        return AppSharedPreferencesUtils.getDownReceiver(getContext());
    }

    public void saveYesAuth(String auth) {
        // Any later "Y" value read back through getYesAuth turns on the process-list checks in
        // isAppOnTop and isMainProcess.
        AppSharedPreferencesUtils.saveYesAuth(getContext(), auth);
    }

    public String getMapAuth() {
        return AppSharedPreferencesUtils.getMapAuth(getContext());
    }

    public void saveMapAuth(String auth) {
        AppSharedPreferencesUtils.saveMapAuth(getContext(), auth);
    }

    public String getYesAuth() {
        return AppSharedPreferencesUtils.getYesAuth(getContext());
    }

    /**
     * 保存登录token
     */
    public void saveLoginToken(String loginToken) {
        // The key comes from getUserId at call time, so a token saved before login or after logout
        // lands under a different key than the later user's.
        AppSharedPreferencesUtils.saveLoginToken(getContext(), getUserId(), loginToken);
    }

    public String getLoginToken() {
        return AppSharedPreferencesUtils.getLoginToken(getContext(), getUserId());
    }

    public String getChooseCarId() {
        // Read through SharedPreferencesUtils rather than AppSharedPreferencesUtils, keyed by the
        // current user id.
        return SharedPreferencesUtils.getCurrentCar(getContext(), getUserId());
    }

    public void savePerms(ArrayList<Integer> perms) {
        // Stored per user id, so getPerms returns the list saved for whoever is logged in when it
        // is called.
        AppSharedPreferencesUtils.savePerms(getContext(), getUserId(), perms);
    }

    public ArrayList<Integer> getPerms() {
        return AppSharedPreferencesUtils.getPerms(getContext(), getUserId());
    }

    public String getApplicationId() {
        return getContext().getApplicationContext().getPackageName();
    }

    public String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getPhoneName() {
        // Brand and model joined by a single space.
        return getDeviceBrand() + " " + getSystemModel();
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 有READ_PHONE_STATE权限时返回ANDROID_ID，否则返回"unknown"
     */
    public String getIMEI() {
        Context context = getContext();
        // The value 0 equals PackageManager.PERMISSION_GRANTED. Without the permission, or with a
        // null context, the result is "unknown".
        if (context != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == 0) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return "unknown";
    }

    /**
     * 是否是司机
     */
    public boolean isDriver() {
        return mIsDriver;
    }

    /**
     * 设置首页身份状态
     */
    public void setIsDriver(boolean b) {
        mIsDriver = b;
    }

    public String getOperatingCity() {
        return operatingCity;
    }

    public void setOperatingCity(String operatingCity) {
        this.operatingCity = operatingCity;
    }
}
