/*
 * Base activity that screens extend to share a main-thread Handler, a PageInfo holding the page
 * title, a loading overlay built on demand, and helpers for a common header bar. onCreate must run
 * before post, the header setters or the PageInfo accessors, because it creates the Handler and
 * PageInfo they use. Header setters go through mHeaderView once bindHeaderView has found it by id;
 * some fall back to finding the header views by id, and the rest do nothing until it is bound.
 * Each onResume also reports this activity to the network manager, clears notifications unless the
 * screen is locked, and may start a location request.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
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

@SuppressLint({"Registered"})
public class BaseCompatActivity extends AppCompatActivity {
    // Set to this in onCreate so listeners and helpers can pass the activity without qualifying
    // this.
    protected Activity mActivity;
    // Created on the first startLoadding call and reused after that; onDestroy dismisses it if it
    // is still showing.
    protected BlockDialog mBlockDialog;
    protected String mCurrentFragmentName;
    // Set at the start of onDestroy and read by isDestroyedCompat.
    private boolean mDestroyed;
    // Null until onCreate, so post and postDelayed drop any runnable given before then.
    private Handler mHandler;
    protected CommonHeaderView mHeaderView;
    // Created in onCreate; the title setters write into it and getPageInfo exposes it.
    protected PageInfo mPageInfo;
    protected Resources mResources;

    public String tag;

    public BaseCompatActivity() {
        // Simple name of the runtime subclass, e.g. a subclass named LoginActivity gets the tag
        // LoginActivity.
        tag = getClass().getSimpleName();
    }

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    // Returns "" whenever MyTextUtils.isEmpty reports the logged-in user's id as empty, so callers
    // get a non-null string in that case.
    protected String getLoginUserId() {
        String userId = getAppHelper().getUserData().getLoginUser().userId;
        if (MyTextUtils.isEmpty(userId)) {
            return "";
        }
        return userId;
    }

    // True between onResume and onPause.
    private boolean mResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mResources = getResources();
        mPageInfo = new PageInfo();
        // Bound to the main looper, so runnables given to post and postDelayed run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }
    // Posts the runnable 10 ms later on the main thread, so it runs after the current message has
    // been handled.
    public void delayLoadding(Runnable runnable) {
        postDelayed(runnable, 10);
    }
    public void postDelayed(Runnable runnable, long millis) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, millis);
        }
    }

    public void setPageInfoTitle(String str) {
        mPageInfo.setTitle(str);
    }

    public void setPageInfoStatic() {
        // Sets the static flag to 1; BaseFragment.setHeaderLeftTextBtn uses a PageInfo title as
        // back text only when this flag is non-zero.
        mPageInfo.setStaticTitle(1);
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    // Must run after setContentView, since it finds header_layout and reads its title at once; a
    // non-empty title is copied into PageInfo, otherwise null is stored, and the left title is
    // wired to onBackBtnClick.
    public final void bindHeaderView() {
        this.mHeaderView = (CommonHeaderView) findViewById(R.id.header_layout);
        String str = null;
        if (!TextUtils.isEmpty(this.mHeaderView.getHeaderTitle())) {
            str = this.mHeaderView.getHeaderTitle();
        }
        setPageInfoTitle(str);
        this.mHeaderView.findViewById(R.id.header_left_title).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseCompatActivity.this.onBackBtnClick();
            }
        });
    }

    // Writes to the bound header, or to header_center_title found by id when bindHeaderView has
    // not run; either way the title is also stored in PageInfo.
    public final void setHeaderTitle(String title) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderTitle(title);
        } else {
            TextView headerTitle = (TextView) findViewById(R.id.header_center_title);
            if (headerTitle != null) {
                headerTitle.setText(title);
            }
        }

        String str = null;
        if (title != null) {
            str = title;
        }
        setPageInfoTitle(str);
    }

    // Shows the left header text with blank spaces as its label, giving a clickable area with no
    // visible text that calls onBackBtnClick.
    public final void setLeftTitle() {
        TextView titleLeft = (TextView)findViewById(R.id.header_left_title);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseCompatActivity.this.onBackBtnClick();
            }
        });
        ViewUtils.visible(titleLeft);
        titleLeft.setText("    ");
    }

    // Passes false where setLeftTitleShowIcon passes true; both do nothing before bindHeaderView.
    public final void setLeftTitleHideIcon(String headerLeftTitle) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderLeftTitle(headerLeftTitle, false);
        }
    }

    public final void setLeftTitleShowIcon(String headerLeftTitle) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderLeftTitle(headerLeftTitle, true);
        }
    }

    public final void setLeftSubTitle(String headerLeftSubTitle) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderLeftSubTitle(headerLeftSubTitle);
        }
    }

    public final void setLeftIcon(@DrawableRes int resId) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderLeftIcon(resId);
        }
    }

    // Unlike the icon setters, without a bound header this falls back to header_right_title by id
    // and also makes it visible.
    public final void setRightTitle(String headerRightTitle) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderRightTitle(headerRightTitle);
            return;
        }
        TextView headerTitle = (TextView) findViewById(R.id.header_right_title);
        if (headerTitle != null) {
            headerTitle.setText(headerRightTitle);
            ViewUtils.visible(headerTitle);
        }
    }

    // The fallback path mirrors setRightTitle; with neither a bound header nor a
    // header_right_title view, nothing changes.
    public final void hiddenRightTitle() {
        if (this.mHeaderView != null) {
            this.mHeaderView.hiddenHeaderRightTitle();
            return;
        }
        TextView headerTitle = (TextView) findViewById(R.id.header_right_title);
        if (headerTitle != null) {
            ViewUtils.invisible(headerTitle);
        }
    }

    public final void showRightTitle() {
        if (this.mHeaderView != null) {
            this.mHeaderView.showHeaderRightTitle();
            return;
        }
        TextView headerTitle = (TextView) findViewById(R.id.header_right_title);
        if (headerTitle != null) {
            ViewUtils.visible(headerTitle);
        }
    }

    public final void setRightIcon(@DrawableRes int resId) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderRightIcon(resId);
        }
    }

    public final void hiddenRightIcon() {
        if (this.mHeaderView != null) {
            this.mHeaderView.hiddenHeaderRightIcon();
        }
    }

    public final void setRightSubIcon(@DrawableRes int resId) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderRightSubIcon(resId);
        }
    }

    public final void setRightTextAndIcon(String str, int drawableresId) {
        if (this.mHeaderView != null) {
            this.mHeaderView.setHeaderRightTextAndIcon(str, drawableresId);
        }
    }

    // Resolves a color resource and paints common_head_layout; does nothing if the layout has no
    // such view.
    protected void setHeaderBackground(@ColorRes int bgResId) {
        ViewGroup headerViewGroup = (ViewGroup) findViewById(R.id.common_head_layout);
        if (headerViewGroup != null) {
            headerViewGroup.setBackgroundColor(getResources().getColor(bgResId));
        }
    }

    // Takes an already resolved ARGB int, e.g. the result of Color.parseColor.
    public final void setHeaderBackgroundForHex(int color) {
        ViewGroup headerViewGroup = (ViewGroup) findViewById(R.id.common_head_layout);
        if (headerViewGroup != null) {
            headerViewGroup.setBackgroundColor(color);
        }
    }

    protected void setHeaderTitle(int resId) {
        setHeaderTitle(getString(resId));
    }

    // overridePendingTransition is called after finish so the slide animation applies to this
    // exit.
    protected void onBackBtnClick() {
        finish();
        ViewUtils.hideSoftInput(this.mActivity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // Shows a fixed toast, and closes the screen only when finish is true.
    protected void onInitError(boolean finish) {
        ToastUtils.show(this, "\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mResumed = true;
        onBaseActivityResumeEvent(this);
    }

    @Override
    protected void onPause() {
        this.mResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so isDestroyedCompat already returns true during
        // teardown.
        mDestroyed = true;
        super.onDestroy();
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
    }

    public boolean isDestroyedCompat() {
        return this.mDestroyed;
    }

    private void onBaseActivityResumeEvent(Activity activity) {
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.getNetworkManager().setTopActivity(activity);
        // Notifications are left in place while the screen is locked.
        if (!AppHelper.getInstance().isLockScreen()) {
            appHelper.getNotificationController().cancelAllNotifications();
        }
        // A LocationClient is started only on a resume that finds isAppOnForeground false; the
        // flag is set first, so later resumes skip this while it stays true.
        if (!ZoomApplication.isAppOnForeground) {
            ZoomApplication.isAppOnForeground = true;
            LocationClient locationClient = new LocationClient(this, true, false);
            locationClient.startLocation();
        }
    }

    // Reuses one BlockDialog per activity, so repeated calls show the same dialog again rather
    // than stacking new ones.
    public void startLoadding() {
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(this);
        }
        mBlockDialog.show();
    }

    // Does nothing if startLoadding was never called.
    public void finishLoadding() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
    }
}
