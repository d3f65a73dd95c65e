/*
 * Answers whether any of a set of runtime permissions is missing. It checks each one in turn
 * against the application context and stops at the first permission not granted.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限是否已授予
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Holding the application context keeps the checker from retaining an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 只要有一个权限未授予就返回true
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        // Also reached for an empty argument list, so asking about no permissions reports nothing
        // lacking.
        return false;
    }
}
