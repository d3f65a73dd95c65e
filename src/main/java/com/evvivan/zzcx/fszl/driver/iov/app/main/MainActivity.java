/*
 * Hosts three swipeable pages in a ViewPager, with a row of bottom tab buttons that stays in sync
 * with them. initData builds a Tab list that pairs each page's title and its selected and
 * unselected icons with a fragment. The same list drives both the bottom buttons and the
 * PagerAdapter, so index n in mTabs matches child n of mLayoutBottom and page n. Button taps and
 * page swipes both end in the private onPageSelected, which restyles the old and new buttons and
 * records the current index in mLastSelected. Activity results are forwarded to tab fragments by
 * request code.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    protected ViewPager mViewPager;
    protected LinearLayout mLayoutBottom;
    /**
     * Index of the highlighted tab. It stays -1 until the first selection, so onPageSelected skips
     * the unhighlight step that first time.
     */
    private int mLastSelected = -1;
    protected List<Tab> mTabs;
    private PagerAdapter mPagerAdapter;

    /**
     * onActivityResult forwards results with this code to the fragment of whichever tab is
     * current.
     */
    private final int request_scan_qr_code = 10;// 二维码扫码操作返回码

    @Override
    public void initData() {
        // The order of these adds fixes both page order and button order, and onActivityResult
        // also addresses tabs by index.
        mTabs = new ArrayList<Tab>();
        mTabs.add(new Tab(getString(R.string.tab_home), R.mipmap.home_selected, R.mipmap.home_normal, new HomeFragment()));
        mTabs.add(new Tab(getString(R.string.tab_store), R.mipmap.shop_selected, R.mipmap.shop_normal, new storeFragment()));
        mTabs.add(new Tab(getString(R.string.tab_my), R.mipmap.ren_selected, R.mipmap.ren_normal, new MyFragment()));
        // 添加切换按钮
        for (int position = 0; position < mTabs.size(); position++) {
            Tab tab = mTabs.get(position);
            // Each button starts in the unselected style. mLayoutBottom must already have been
            // assigned by initView before this runs.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_bottom_item, null, false);
            TextView tvTitle = (TextView) viewGroup.findViewById(R.id.tv_title);
            tvTitle.setText(tab.title);
            tvTitle.setTextColor(getResources().getColor(R.color.text_un_selected));
            ImageView imgIcon = (ImageView) viewGroup.findViewById(R.id.img_icon);
            imgIcon.setImageResource(tab.unCheckedIconId);
            // Width 0 with weight 1 gives every button an equal share of the bar, so with three
            // tabs each takes one third.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mLayoutBottom.addView(viewGroup, params);
            // onClick reads this tag to decide which page to show.
            viewGroup.setTag(R.id.tag_position, position);
            viewGroup.setOnClickListener(this);
            // Tab 0 is highlighted right after its own button is added, so getChildAt(0) in
            // onPageSelected already finds it. This does not depend on the pager listener.
            if (position == 0) {
                onPageSelected(0);
            }
        }

        // The adapter shares mTabs, so it hands out the same fragment instances that
        // onActivityResult later calls directly.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mTabs);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Delegates to the private onPageSelected so the bottom bar follows both swipes
                // and setCurrentItem calls.
                MainActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "MainActivity onResume方法");
        // This runs on every resume, not only the first. The network manager is pointed at this
        // activity and the user data is requested again each time the activity returns to the
        // front.
        AppHelper.getInstance().getNetworkManager().setTopActivity(MainActivity.this);
        // The success and error callbacks do nothing here; only onFailed shows an error toast.
        UserWebService.getInstance().user(true, new MyAppServerCallBack<UserEntity>() {
            @Override
            public void onSucceed(UserEntity userEntity) {
            }

            @Override
            public void onError(int e, String e1) {
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtils.showError(MainActivity.this);
            }
        });
    }


    private class PagerAdapter extends FragmentPagerAdapter {

        protected List<Tab> tabs;

        public PagerAdapter(@NonNull FragmentManager fm, List<Tab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in initData rather than building a new fragment.
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return tabs == null ? 0 : tabs.size();
        }
    }

    /**
     * Holds what one page needs: its label, icon resources for both states and its fragment.
     */
    public class Tab {
        protected String title;
        protected int checkedIconId;
        protected int unCheckedIconId;
        protected BaseFragment fragment;

        public Tab(String title, int checkedIconId, int unCheckedIconId, BaseFragment fragment) {
            this.title = title;
            this.checkedIconId = checkedIconId;
            this.unCheckedIconId = unCheckedIconId;
            this.fragment = fragment;
        }
    }

    /**
     * The range checks mean an out-of-range position only clears the old highlight, yet
     * mLastSelected still takes that value. For example, moving from 0 to 2 resets child 0 and
     * then highlights child 2.
     */
    private void onPageSelected(int position) {
        if (mLastSelected >= 0 && mLastSelected < mTabs.size()) {
            ViewGroup viewGroup = (ViewGroup) mLayoutBottom.getChildAt(mLastSelected);
            TextView tvTitle = (TextView) viewGroup.findViewById(R.id.tv_title);
            ImageView imgIcon = (ImageView) viewGroup.findViewById(R.id.img_icon);
            tvTitle.setTextColor(getResources().getColor(R.color.text_un_selected));
            imgIcon.setImageResource(mTabs.get(mLastSelected).unCheckedIconId);
        }
        mLastSelected = position;
        if (mLastSelected >= 0 && mLastSelected < mTabs.size()) {
            ViewGroup viewGroup = (ViewGroup) mLayoutBottom.getChildAt(mLastSelected);
            TextView tvTitle = (TextView) viewGroup.findViewById(R.id.tv_title);
            ImageView imgIcon = (ImageView) viewGroup.findViewById(R.id.img_icon);
            tvTitle.setTextColor(getResources().getColor(R.color.text_selected));
            imgIcon.setImageResource(mTabs.get(mLastSelected).checkedIconId);
            // 根据当前页面切换状态栏字体颜色
           if (mTabs.get(mLastSelected).fragment instanceof ActiveFragment) {
                changeStatusBarTextColor(true);
            } else {
                changeStatusBarTextColor(false);
            }
        }
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mLayoutBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        fullScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        Object position = v.getTag(R.id.tag_position);
        // Views without an Integer tag are ignored. When the page changes, setCurrentItem fires
        // the pager listener, which restyles the bar.
        if (position != null && position instanceof Integer) {
            mViewPager.setCurrentItem((Integer) position);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();

    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.d(TAG, "finish()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode == request_scan_qr_code){
            // 首页和我的都用10扫码：结果交给发起扫码的当前页
            mTabs.get(mLastSelected).fragment.onActivityResult(requestCode, resultCode, data);
        }
        // This is checked independently of the scan code, so a city-selection result goes to tab 0
        // whichever tab is showing.
        if(requestCode == ActivityRequestCode.REQUEST_CODE_SELECT_CITY){
            // Assumes tab 0 holds a HomeFragment; reordering mTabs would make this cast throw.
            HomeFragment homeFragment = (HomeFragment) mTabs.get(0).fragment;
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
