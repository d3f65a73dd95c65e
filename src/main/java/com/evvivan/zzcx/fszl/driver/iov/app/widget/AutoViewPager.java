/*
 * Sizes the pager to the height of the page it is showing, so it can sit in layouts that give it
 * no fixed height. On each measure pass it asks the adapter for the current item's fragment and
 * measures that fragment's view with no height limit. It then passes the result on as an exact
 * height to the normal pager measurement. The adapter must be a FragmentStatePagerAdapter, because
 * onMeasure casts to that type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自动适应当前页面的AutoViewPager
 */
public class AutoViewPager extends ViewPager {


    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollble = true;
    private int height = 0;
    private int current;


    /**
     * 重写onMeasure方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The guard below skips the resize when the current index is past the adapter's count, for
        // example while the adapter is still empty.
        int currentItem = getCurrentItem();
        if (getAdapter().getCount() > currentItem) {
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) getAdapter();
            // The page is only used for sizing once its fragment has created a view; until then
            // the pager falls back to the height spec it was given.
            Fragment item = adapter.getItem(currentItem);
            if (item != null && item.getView() != null) {
                View view = item.getView();
                // Measuring with an UNSPECIFIED height lets the page report its full natural
                // height. For example, 480px of content gives a measured height of 480, which then
                // becomes an EXACTLY 480 spec.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
