/*
 * Base fragment with the same helpers as the activity base. It caches the host activity and
 * resources, takes its PageInfo from a host that is a BaseActivity, and edits header views inside
 * its own root view. The header methods act only once getView returns a view, so they belong in
 * onViewCreated or later. setHeaderLeftTextBtn finds leftTv, makes it a back button and labels it
 * from the PageInfo carried in the activity's intent. A loading overlay is created on demand and
 * dismissed in onDestroy.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class BaseFragment extends Fragment {
    /**
     * setHeaderLeftText shows and wires this field without looking it up, so it relies on
     * setHeaderLeftTextBtn having assigned it.
     */
    public TextView leftTv;
    protected Activity mActivity;
    private BlockDialog mBlockDialog;
    private boolean mDestroyed;
    /**
     * Stays null unless the host activity is a BaseActivity, in which case it is the PageInfo
     * returned by that activity's getPageInfo.
     */
    protected PageInfo mPageInfo;
    protected Resources mResources;

    public String tag;

    public BaseFragment() {
        tag = getClass().getSimpleName().toString();
    }

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * Returns "" whenever MyTextUtils.isEmpty reports the logged-in user's id as empty.
     */
    protected String getUserId() {
        String userId = getAppHelper().getUserData().getLoginUser().userId;
        if (MyTextUtils.isEmpty(userId)) {
            return "";
        }
        return userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so mActivity is the activity the fragment is attached to at that
        // point.
        mActivity = getActivity();
        mResources = getResources();
        if (mActivity instanceof BaseActivity) {
            mPageInfo = ((BaseActivity) mActivity).getPageInfo();
        }
    }

    protected void setHeaderBackground(@ColorRes int bgResId) {
        View rootView = getView();
        if (rootView != null) {
            ViewGroup headerViewGroup = (ViewGroup) rootView.findViewById(R.id.common_head_layout);
            if (headerViewGroup != null) {
                headerViewGroup.setBackgroundColor(getResources().getColor(bgResId));
            }
        }
    }

    public final void setHeaderBackgroundForHex(int color) {
        View rootView = getView();
        if (rootView != null) {
            ViewGroup headerViewGroup = (ViewGroup) rootView.findViewById(R.id.common_head_layout);
            if (headerViewGroup != null) {
                headerViewGroup.setBackgroundColor(color);
            }
        }
    }

    /**
     * Does nothing before the fragment's view exists.
     */
    protected void setHeaderTitle(CharSequence title) {
        View rootView = getView();
        if (rootView != null) {
            ((TextView) rootView.findViewById(R.id.header_center_title)).setText(title);
        }
    }

    protected void setHeaderTitle(int resId) {
        setHeaderTitle(getString(resId));
    }

    protected void setHeaderLeftText(CharSequence str) {
        View rootView = getView();
        if (rootView != null) {
            ((TextView) rootView.findViewById(R.id.header_left_title)).setText(str);
        }
        ViewUtils.visible(leftTv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaseFragment.this.onBackBtnClick();
            }
        });
    }

    protected void setHeaderLeftText(int resId) {
        setHeaderLeftText(getString(resId));
    }

    protected void setHeaderLeftTextBtn() {

        View rootView = getView();
        if (rootView != null) {
            leftTv = (TextView) rootView.findViewById(R.id.header_left_title);
        }
        // Without a root view, a leftTv assigned by an earlier call is reused; with neither, the
        // method returns without changes.
        if (leftTv == null) {
            return;
        }

        ViewUtils.visible(leftTv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackBtnClick();
            }
        });
        PageInfo pageInfo = IntentExtra.getPageInfo(mActivity.getIntent());
        // Back label: with no PageInfo, a static flag of 0 or a null title it is R.string.back;
        // otherwise it is the title, cut to five characters plus "...", e.g. "Vehicle list"
        // becomes "Vehic...".
        if (pageInfo == null) {
            leftTv.setText(R.string.back);
        } else if (pageInfo.getStaticTitle() == 0) {
            leftTv.setText(R.string.back);
        } else if (pageInfo.getTitle() == null) {
            leftTv.setText(R.string.back);
        } else {
            String title = pageInfo.getTitle();
            if (title.length() > 5) {
                title = title.substring(0, 5) + "...";
            }
            leftTv.setText(title);
        }
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    protected void onBackBtnClick() {
        mActivity.finish();
        ViewUtils.hideSoftInput(mActivity);
        mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog before the fragment is torn down so it does not outlive the
        // fragment.
        finishLoadding();
        super.onDestroy();
    }

    /**
     * The dialog is built on getActivity(), so the fragment must be attached when this is first
     * called.
     */
    public void startLoadding() {
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(getActivity());
        }
        mBlockDialog.show();
    }

    public void finishLoadding() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
    }
}
