/*
 * Gives any implementing activity a default method that requests the storage permission group
 * through XXPermissions and reports the result to the given callback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

public interface IActivity {


    /**
     * 申请存储权限
     */
    default void requestStoragePermission(Activity activity, OnPermissionCallback callback) {
        XXPermissions.with(activity)
                .permission(Permission.Group.STORAGE)
                .request(callback);
    }


}
