/*
 * A singleton handles a server report of an invalid checksum by logging the user out and opening
 * the login screen. It acts straight away when the notice is blank, and otherwise after a
 * one-button dialog on the Activity last passed to setTopActivity. onChecksumInvalid acts only
 * when the app is in front, a user is logged in and no earlier flow is running. It then sets a
 * flag and posts the rest of the work to the main thread. Every path clears that flag except the
 * one where the dialog stays open waiting for a successful tap.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavUser;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.NetworkUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 网络管理类.
 */
public final class NetworkManager {

    private static final String ChecksumInvalidTAG = "ChecksumInvalid";
    /**
     * Created under the class lock in getInstance with the application context.
     */
    private static volatile NetworkManager sInstance = null;

    private final Context mContext;
    /**
     * While true, further onChecksumInvalid calls return at once, so only one kick-out flow runs
     * at a time.
     */
    private volatile boolean mIsChecksumInvalidHandling = false;
    /**
     * A weak reference lets a recorded Activity be garbage collected; showKickOutDialog gives up
     * when the reference is cleared.
     */
    private volatile WeakReference<Activity> mTopActivityRef;

    public synchronized void setTopActivity(Activity topActivity) {
        // A null argument is ignored, so the previously recorded Activity stays in place.
        if (topActivity != null) {
            mTopActivityRef = new WeakReference<Activity>(topActivity);
        }
    }

    private NetworkManager(Context context) {
        mContext = context;
    }

    private synchronized boolean isChecksumInvalidHandling() {
        return mIsChecksumInvalidHandling;
    }

    private synchronized void setChecksumInvalidHandling(boolean handling) {
        mIsChecksumInvalidHandling = handling;
    }

    /**
     * 调用此方法则弹出重新登录的确认框，如果用户确认登录，则转到登录界面。
     * 此接口只有当有用户有登录并且App处于前台才会处理，否则什么也不会发生。
     * @param notice 提示信息
     */
    public synchronized void onChecksumInvalid(String notice) {
        AppHelper appHelper = AppHelper.getInstance();
        if (!appHelper.isAppOnTop()) {
            Log.i(ChecksumInvalidTAG, "onChecksumInvalid App不在前台，不做处理");
            return;
        }
        if (!appHelper.existLoginUser()) {
            Log.i(ChecksumInvalidTAG, "no existLoginUser，不做处理");
            return;
        }
        // This method holds the instance lock, so the check here and the set below happen
        // together, and two callers cannot both start a flow.
        if (isChecksumInvalidHandling()) {
            Log.i(ChecksumInvalidTAG, "on Handling，不做处理");
            return;
        }
        setChecksumInvalidHandling(true);
        onGetOfflineNoticeResult(notice);
    }

    private void onGetOfflineNoticeResult(final String notice) {
        AppHelper appHelper = AppHelper.getInstance();
        // The app may have left the foreground since the first check; if so the flag is cleared so
        // a later notice can be handled.
        if (!appHelper.isAppOnTop()) {
            setChecksumInvalidHandling(false);
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult App不在前台，不做处理");
            return;
        }
        try {
            // Posting to the main looper runs the dialog and navigation on the UI thread whatever
            // thread reported the notice. The post returns before doKickOut runs.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doKickOut(notice);
                }
            });
        } catch (Throwable e) {
            Log.i(ChecksumInvalidTAG,"onGetOfflineNoticeResult error:" + e);
            e.printStackTrace();
            setChecksumInvalidHandling(false);
        }
    }


    private void doKickOut(String notice) {
        // A blank notice skips the dialog and logs out at once; kickOut(true) clears the flag even
        // when it fails.
        if (MyTextUtils.isBlank(notice)) {
            kickOut(true);
        } else {
            try {
                showKickOutDialog(notice);
            } catch (Exception e) {
                setChecksumInvalidHandling(false);
                Log.i("LHLog", "显示踢下线提示框出错" + e.getMessage());
            }
        }
    }
    private void showKickOutDialog(String notice) {
        Log.i(ChecksumInvalidTAG, "showKickOutDialog notice:" + notice);
        // With no live Activity to show the dialog on, the flag is cleared and no logout happens.
        if (mTopActivityRef == null || mTopActivityRef.get() == null) {
            setChecksumInvalidHandling(false);
            return;
        }

        Log.i(ChecksumInvalidTAG, "showKickOutDialog");
        final Activity activity = mTopActivityRef.get();
        DialogUtils.showOneBtn(activity, "温馨提示", notice, "我知道了", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    // A failed logout shows a toast and leaves the dialog open with the flag still
                    // set, so the user can tap again.
                    if (!kickOut(false)) {
                        ToastUtils.showFailure(activity, "发生错误，请重试");
                    } else {
                        dialog.dismiss();
                    }
            }
        });
    }

    private boolean kickOut(boolean isOnCalledInForeground) {
        Log.i(ChecksumInvalidTAG, "kickOut");
        AppHelper appHelper = AppHelper.getInstance();
        try {
            // A false result is turned into an exception so that both kinds of failure reach the
            // same catch block.
            boolean logout = appHelper.logout();
            if (!logout) {
                throw new RuntimeException("登出失败");
            }
            // The login screen is started with the stored application context rather than an
            // Activity.
            ActivityNavUser.getInstance().startLoginByCode(mContext, null);
            setChecksumInvalidHandling(false);
        } catch (Throwable e) {
            e.printStackTrace();
            // While the dialog stays open the flag stays set until a tap succeeds.
            if (isOnCalledInForeground) {
                setChecksumInvalidHandling(false);
            }
            return false;
        }
        return true;
    }
    /**
     * Performs the same logout and login navigation as kickOut, but always clears the flag in
     * finally and reports no result.
     */
    public  void toLoginVC(){
        Log.i(ChecksumInvalidTAG, "kickOut");
        AppHelper appHelper = AppHelper.getInstance();
        try {
            boolean logout = appHelper.logout();
            if (!logout) {
                throw new RuntimeException("登出失败");
            }
            ActivityNav.user().startLoginByCode(mContext, null);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            setChecksumInvalidHandling(false);
        }
    }
    /**
     * 判断网络是否可用
     */
    public boolean isNetworkConnected() {
        boolean result;
        NetworkUtils networkUtils = NetworkUtils.getInstance();
        // A network type of 0 is taken to mean no connection.
        result = networkUtils.getNetworkType() != 0;
        return result;
    }

    public static synchronized NetworkManager getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance and ignore
        // their argument.
        if (sInstance == null) {
            sInstance = new NetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }

}
