/*
 * Base for the app's activities. onCreate caches the activity, its resources, a PageInfo and a
 * main-thread Handler that later methods rely on. The header helpers write to a CommonHeaderView
 * once bindHeaderView has found it, and several do nothing before that, while setHeaderTitle,
 * setRightTitle and setRightTitleColor fall back to plain TextViews looked up by id. Title changes
 * are mirrored into the PageInfo. Each resume registers the activity with the network manager and
 * may start location. A BlockDialog serves as the loading indicator and is dismissed on destroy.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class BaseActivity extends Activity {
    /**
     * getClass() is the runtime class, so each subclass gets its own simple name here.
     */
    public String tag = getClass().getSimpleName();
    protected CommonHeaderView mHeaderView;
    protected Activity mActivity;
    protected Resources mResources;
    protected String mCurrentFragmentName;
    protected BlockDialog mBlockDialog;
    protected PageInfo mPageInfo;
    private Handler mHandler;
    private boolean mDestroyed;

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * An empty id is returned as ""; the user data and the login user are dereferenced unchecked,
     * so both must exist.
     */
    public String getUserId_2() {
        String id = getAppHelper().getUserData().getLoginUser().userId;
        return MyTextUtils.isEmpty(id) ? "" : id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mResources = getResources();
        mPageInfo = new PageInfo();
        // Runnables posted through this Handler run on the UI thread; post and postDelayed do
        // nothing before onCreate.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    public void delayLoadding(Runnable runnable) {
        // Defers the runnable by 10 ms on the main thread.
        postDelayed(runnable, 10);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delayMillis);
        }
    }

    public void setPageInfoTitle(String title) {
        mPageInfo.setTitle(title);
    }

    public void setPageInfoStatic() {
        mPageInfo.setStaticTitle(1);
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * 查找并缓存头部引用
     */
    public final void bindHeaderView() {
        // Call after setContentView with a layout containing header_layout; otherwise mHeaderView
        // is null and the next statement throws.
        mHeaderView = (CommonHeaderView) findViewById(R.id.header_layout);
        // An empty header title is stored in PageInfo as null.
        String title = TextUtils.isEmpty(mHeaderView.getHeaderTitle()) ? null : mHeaderView
                .getHeaderTitle();
        setPageInfoTitle(title);

        // The left title acts as the back button.
        mHeaderView.findViewById(R.id.header_left_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackBtnClick();
            }
        });
    }

    public final void setHeaderTitle(String headerTitle) {
        if (mHeaderView != null)
            mHeaderView.setHeaderTitle(headerTitle);
        else {
            // Without a bound header, falls back to a bare centre TextView if the layout has one.
            TextView tv = (TextView) findViewById(R.id.header_center_title);
            if (tv != null)
                tv.setText(headerTitle);
        }
        // null stays null and any other value is kept; unlike bindHeaderView, an empty string is
        // stored as it is.
        String title = headerTitle == null ? null : headerTitle;
        setPageInfoTitle(title);
    }

    public final void setLeftTitle() {
        // This TextView is not null-checked, so the layout must contain header_left_title.
        TextView tv = (TextView) findViewById(R.id.header_left_title);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackBtnClick();
            }
        });
        ViewUtils.visible(tv);
        tv.setText("    ");
    }

    public final void setLeftTitleHideIcon(String headerTitle) {
        if (mHeaderView != null)
            mHeaderView.setHeaderLeftTitle(headerTitle, false);
    }

    public final void setLeftTitleShowIcon(String headerTitle) {
        if (mHeaderView != null)
            mHeaderView.setHeaderLeftTitle(headerTitle, true);
    }

    public final void setLeftSubTitle(String text) {
        if (mHeaderView != null)
            mHeaderView.setHeaderLeftSubTitle(text);
    }

    public final void setLeftIcon(@DrawableRes int res) {
        if (mHeaderView != null)
            mHeaderView.setHeaderLeftIcon(res);
    }

    public final void setRightTitleColor(int color) {
        if (mHeaderView != null)
            mHeaderView.setHeaderRightTitleColor(color);
        else {
            TextView tv = (TextView) findViewById(R.id.header_right_title);
            if (tv != null) {
                tv.setTextColor(color);
                ViewUtils.visible(tv);
            }
        }
    }

    public final void setRightTitle(String text) {
        if (mHeaderView != null)
            mHeaderView.setHeaderRightTitle(text);
        else {
            TextView tv = (TextView) findViewById(R.id.header_right_title);
            if (tv != null) {
                tv.setText(text);
                ViewUtils.visible(tv);
            }
        }
    }

    public final void hiddenRightTitle() {
        if (mHeaderView != null)
            mHeaderView.hiddenHeaderRightTitle();
    }

    public final void setRightIcon(@DrawableRes int res) {
        if (mHeaderView != null)
            mHeaderView.setHeaderRightIcon(res);
    }

    public final void hiddenRightIcon() {
        if (mHeaderView != null)
            mHeaderView.hiddenHeaderRightIcon();
    }

    public final void setRightSubIcon(@DrawableRes int res) {
        if (mHeaderView != null)
            mHeaderView.setHeaderRightSubIcon(res);
    }

    public final void setRightTextAndIcon(String text, int res) {
        if (mHeaderView != null)
            mHeaderView.setHeaderRightTextAndIcon(text, res);
    }

    protected void setHeaderBackground(@ColorRes int color) {
        // Takes a colour resource id and resolves it, whereas setHeaderBackgroundForHex takes a
        // ready ARGB value such as 0xFFFFFFFF.
        ViewGroup titleContainer = (ViewGroup) findViewById(R.id.common_head_layout);
        if (titleContainer != null)
            titleContainer.setBackgroundColor(getResources().getColor(color));
    }

    public final void setHeaderBackgroundForHex(int color) {
        ViewGroup titleContainer = (ViewGroup) findViewById(R.id.common_head_layout);
        if (titleContainer != null)
            titleContainer.setBackgroundColor(color);
    }

    protected void setHeaderTitle(int resId) {
        setHeaderTitle(getString(resId));
    }

    protected void onBackBtnClick() {
        // overridePendingTransition must follow finish() immediately to replace this activity's
        // exit animation.
        this.finish();
        ViewUtils.hideSoftInput(mActivity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void onInitError(boolean finishOnError) {
        ToastUtils.show(this, "发生错误，请重试");
        if (finishOnError) {
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mResumed is true only between onResume and onPause.
        mResumed = true;
        onBaseActivityResumeEvent(this);
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so isDestroyedCompat already reports true during teardown;
        // the showing dialog is dismissed so its window does not outlive the activity.
        mDestroyed = true;
        super.onDestroy();
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
    }

    /**
     * Gives the same answer as Activity.isDestroyed, which needs API 17, from the flag set in
     * onDestroy.
     */
    public boolean isDestroyedCompat() {
        return mDestroyed;
    }

    private void onBaseActivityResumeEvent(Activity activity) {
        AppHelper app = AppHelper.getInstance();
        // Each resumed activity becomes the network manager's top activity.
        app.getNetworkManager().setTopActivity(activity);
        // Notifications are cleared only when the screen is not locked.
        if (!AppHelper.getInstance().isLockScreen())
            app.getNotificationController().cancelAllNotifications();

        // The flag is static and shared; only a resume that finds it false starts location, and
        // later resumes skip this until it is false again.
        if (!ZoomApplication.isAppOnForeground) {
            ZoomApplication.isAppOnForeground = true;
            String mapAuth = AppHelper.getInstance().getMapAuth();
            // Only the exact, case-sensitive value "Y" enables location.
            if (!TextUtils.isEmpty(mapAuth) && mapAuth.equals("Y")) {
                new LocationClient(this, true, false).startLocation();
            }
        }

    }

    public void startLoadding() {
        // Created once, on first use, and reused for later calls.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(this);
        }
        mBlockDialog.show();
    }

    public void finishLoadding() {
        // Does nothing if startLoadding never ran.
        if (mBlockDialog != null)
            mBlockDialog.dismiss();
    }

    private boolean mResumed = false;
}
