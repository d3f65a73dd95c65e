/*
 * Shows a swipeable set of pictures from a comma-separated URL extra, with a "position/total"
 * title. Picture pages register themselves as OnScreenListener while resumed. Before the pager
 * takes a drag, it asks them whether they will pan in that direction themselves. Page changes
 * update the title and notify every registered page. Tapping a picture closes the activity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter.PicturePagerAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter.PictureViewPager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;

import java.util.HashSet;
import java.util.Set;

/**
 * 查看大图：extra imageUrls 为逗号分隔的图片地址（本地路径或网络地址），左右滑动切换
 */
public class PictureViewActivity extends BaseActivity implements IPictureViewActivity {

    private PictureViewPager mViewPager;

    private PicturePagerAdapter mAdapter;
    private String[] mUrls;
    // 已显示的图片页
    private final Set<OnScreenListener> mScreenListeners = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        bindHeaderView();
        setLeftTitle();
        mViewPager = (PictureViewPager) findViewById(R.id.view_pager);

        String urls = IntentExtra.getPictureShowUrls(getIntent());
        // A missing or empty extra gives zero pages and no title. For example, "a.jpg,b.jpg" gives
        // two pages.
        mUrls = TextUtils.isEmpty(urls) ? new String[0] : urls.split(",");

        mAdapter = new PicturePagerAdapter(getFragmentManager(), mUrls);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnInterceptTouchListener(new PictureViewPager.OnInterceptTouchListener() {
            @Override
            public PictureViewPager.InterceptType onTouchIntercept(float x, float y) {
                boolean left = false;
                boolean right = false;
                // The answers are OR-ed across all registered pages. If one page wants left and
                // another wants right, the result is BOTH.
                for (OnScreenListener listener : mScreenListeners) {
                    left |= listener.onInterceptMoveLeft(x, y);
                    right |= listener.onInterceptMoveRight(x, y);
                }
                if (left && right) {
                    return PictureViewPager.InterceptType.BOTH;
                } else if (left) {
                    return PictureViewPager.InterceptType.LEFT;
                } else if (right) {
                    return PictureViewPager.InterceptType.RIGHT;
                }
                return PictureViewPager.InterceptType.NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTitle(position);
                // 切换后其它页复原缩放
                for (OnScreenListener listener : mScreenListeners) {
                    // Every registered page is told, not only the new one. Each page can then
                    // compare itself with isFragmentActive.
                    listener.onViewActivated();
                }
            }
        });
        // The pager opens on the first URL, so the title starts at "1/n".
        refreshTitle(0);
    }

    private void refreshTitle(int position) {
        if (mUrls.length > 0) {
            setHeaderTitle((position + 1) + "/" + mUrls.length);
        }
    }

    @Override
    public void onPhotoViewClick() {
        // 点击图片关闭页面
        onBackBtnClick();
    }

    @Override
    public void addScreenListener(OnScreenListener listener) {
        mScreenListeners.add(listener);
    }

    @Override
    public void removeScreenListener(OnScreenListener listener) {
        mScreenListeners.remove(listener);
    }

    @Override
    public boolean isFragmentActive(Fragment fragment) {
        // Matches the pager's current index against the adapter's position for this fragment. It
        // is false while the pager is not yet set up.
        return mViewPager != null && mViewPager.getCurrentItem() == mAdapter.getItemPosition(fragment);
    }
}
