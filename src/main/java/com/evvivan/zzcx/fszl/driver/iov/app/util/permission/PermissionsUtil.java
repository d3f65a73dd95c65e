/*
 * Wraps runtime-permission checks and requests for the bound activity and relays the outcome to a
 * single stored listener. doPermission runs the listener at once when nothing is missing.
 * Otherwise checkPermissions requests just the denied permissions, and the activity must forward
 * its onRequestPermissionsResult here so the listener runs after every permission is granted.
 * checkPermissions and checkAuthRedApple, which asks for a fixed bundle of location, phone, camera
 * and storage permissions, request only when AppHelper's auth flag is Y. The listener is shared
 * state: each doPermission call overwrites it and each non-empty result clears it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Process-wide singleton bound to the Activity passed to getInstance; a call with a different
 * activity binds a new instance to that activity.
 */
public class PermissionsUtil {

public String tag = getClass().getSimpleName();
    /**
     * checkAuthRedApple requests with a literal 0, so its results also reach this case and may run
     * a listener stored by doPermission.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    public static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE};
    public static String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    public static String[] readPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] cameraAndRead = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] authBLUETOOTH = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_PRIVILEGED};

    private AlertDialog mAlertDialog;
    private PermissionsChecker mPermissionsChecker;
    private final Activity mActivity;
    private PermissionResultListener mPermissionResultListener;
    private static PermissionsUtil ourInstance;

    public static PermissionsUtil getInstance(Activity activity) {
        // Switching activity discards the previous instance together with any listener it was
        // still waiting to call.
        if (ourInstance == null || ourInstance.mActivity != activity) {
            ourInstance = new PermissionsUtil(activity);
        }
        return ourInstance;
    }

    private PermissionsUtil(Activity activity) {
        this.mActivity = activity;
        mPermissionsChecker = new PermissionsChecker(activity);
    }

    /**
     * 申请一次性多个权限
     */
    public void doPermission(PermissionResultListener onPermissionResultListener, String... permissions) {
        Log.e(tag, "请求权限=====" + Arrays.toString(permissions));
        mPermissionResultListener = onPermissionResultListener;


        // When permissions are missing, the listener runs only later from
        // onRequestPermissionsResult, and not at all if checkPermissions skips the request.
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            checkPermissions(permissions);
        } else if (mPermissionResultListener != null) {
            Log.e(tag, "权限" + Arrays.toString(permissions) + "已经申请doResult()");
            mPermissionResultListener.doResult();

        }

    }

    /**
     * 逐个检查定位、电话、相机和存储权限，未授权的再申请或提示
     */
    public void checkAuthRedApple() {
        String yesAuth = AppHelper.getInstance().getYesAuth();
        // The request is made only for an account whose auth flag is exactly Y; for any other
        // value, including null or empty, nothing happens.
        if (!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")) {
            //如果此时账户已经审核通过，需要验证开启权限
            {
                // The list holds duplicates because cameraAndRead repeats camera and both storage
                // permissions; its nine entries hold six distinct permissions.
                List<String> mPermissionList = new ArrayList<>();
                for (String tempPermission : locationPermissions) {
                    mPermissionList.add(tempPermission);
                }
                for (String tempPermission : callPermissions) {
                    mPermissionList.add(tempPermission);
                }
                for (String tempPermission : cameraPermissions) {
                    mPermissionList.add(tempPermission);
                }
                for (String tempPermission : readPermissions) {
                    mPermissionList.add(tempPermission);
                }
                for (String tempPermission : cameraAndRead) {
                    mPermissionList.add(tempPermission);
                }

                List<String> deniedPermissions = new ArrayList<>();
                for (String permission : mPermissionList) {
                    // The contains check keeps each missing permission once, so if only the camera
                    // is denied the request carries CAMERA once rather than twice.
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED
                            && !deniedPermissions.contains(permission)) {
                        // Missing permissions are collected and requested together in one request.
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.size() > 0) {
                    ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            0);
                }
            }
        }
    }

    /**
     * 权限回调结果，需要在申请权限的activity中调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the permission interaction was interrupted, which
                // goes to the else branch.
                if (grantResults.length > 0) {
                    // The listener runs only if every permission was granted; a single denial is
                    // enough to skip it.
                    if (verifyPermissions(grantResults) && mPermissionResultListener != null) {
                        Log.e(tag, "权限成功请求回调" + Arrays.toString(permissions) + "doResult()");
                        mPermissionResultListener.doResult();
                    }
                    // Cleared after any answer, granted or not, so a denied request needs a new
                    // doPermission call to register a listener again.
                    mPermissionResultListener = null;
                } else {
                    // 权限请求被取消。
                    ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                    mActivity.onBackPressed();
                    Log.e(tag, "权限取消" + Arrays.toString(permissions));
                    showMissingPermissionToast();
                }
                break;
        }
    }

    /**
     * 检查权限
     */
    public void checkPermissions(String... permissions) {
        String yesAuth = AppHelper.getInstance().getYesAuth();
        // Uses the same gate as checkAuthRedApple: without an auth flag of Y no request is made,
        // and a listener stored by doPermission is never called.
        if (!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")) {
            List<String> deniedPermissions = findDeniedPermissions(permissions);
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                // Only the denied subset is requested, under PERMISSION_REQUEST_CODE, so the
                // answer is handled by onRequestPermissionsResult.
                ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
            }

        }
    }

    /**
     * 权限回调接口
     */
    public interface PermissionResultListener {
        public void doResult();
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // Returns a list, never null but possibly empty, of the permissions not yet granted, in
        // the order given.
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 验证权限是否都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first entry that is not granted; an empty array would return true,
        // but the caller only passes non-empty ones.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionToast() {
        // The message text comes from the notifyPermissionMsg string resource of the bound
        // activity.
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.notifyPermissionMsg));
    }
}
