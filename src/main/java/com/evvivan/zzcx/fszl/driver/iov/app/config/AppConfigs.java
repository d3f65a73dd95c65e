/*
 * Reads string settings from the application's manifest meta-data through a process-wide instance.
 * init must run once before getInstance, which otherwise throws; later init calls keep the first
 * instance. Every lookup goes through getAppMetaDataString, which turns a missing value into an
 * empty string, while the two push identifiers are returned as fixed literals.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;

public class AppConfigs {
    private static final String TAG = "AppConfigs";
    private final Context mAppContext;
    private static AppConfigs ourInstance;

    public String getTempFileProviderAuthorities() {
        return getAppMetaDataString("com.evvivan.zzcx.fszl.driver.TempFileProviderAuthorities");
    }

    public String getWeiXinAppId() {
        return getAppMetaDataString("com.evvivan.zzcx.fszl.driver.WeiXinAppId");
    }

    public String getMiPushAppId() {
        return "YOUR_MIPUSH_APP_ID";
    }

    public String getMiPushAppKey() {
        return "YOUR_MIPUSH_APP_KEY";
    }

    public String getQQAppId() {
        return getAppMetaDataString("com.evvivan.zzcx.fszl.driver.QQApiId");
    }

    /**
     * 获取新欢迎页图片版本编号
     *
     * @return int
     */
    public int getWelComePictureVersion() {
        // A missing or empty meta-data value becomes "", which makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(getAppMetaDataString("welcome_picture_version").trim());
    }

    private String getAppMetaDataString(String key) {
        String value = null;
        try {
            value = mAppContext
                    .getPackageManager()
                    .getApplicationInfo(
                            mAppContext.getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            // A NullPointerException here covers an application with no meta-data bundle at all.
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        // Missing keys, a missing bundle and lookup failures all produce "" rather than null, so
        // callers need no null check.
        return value == null ? "" : value;
    }

    public static AppConfigs getInstance() {
        if (ourInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return ourInstance;
    }

    public static void init(Context context) {
        if (ourInstance == null) {
            ourInstance = new AppConfigs(context);
        }
    }

    private AppConfigs(Context context) {
        // Keeping the application context means the stored instance does not hold on to whichever
        // component called init.
        mAppContext = context.getApplicationContext();
    }
}
