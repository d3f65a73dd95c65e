/*
 * Feeds a ViewPager from a list of Page objects. The position indexes the list, getItem hands back
 * the Fragment each Page already holds, and the tab title comes from the same Page.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvivan.zzcx.fszl.driver.iov.app.data.Page;

import java.util.List;

/**
 * 发票页面的ViewPager适配器, one Page per position. Each page keeps its own Fragment instance.
 */
public class PageAdapter extends FragmentPagerAdapter {

    private final List<Page> mPages;

    public PageAdapter(List<Page> pages, FragmentManager fm) {
        super(fm);
        // The list is stored as given, so changes made to it later by the caller are seen here.
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The Page's stored Fragment is returned rather than a new one.
        return mPages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }
}
