/*
 * Immutable pair of a tab title and the Fragment shown under it, read by PageAdapter for each
 * pager position.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.data;

import android.support.v4.app.Fragment;

/**
 * ViewPager的一页：标题和页面Fragment
 */
public class Page {

    private final String mTitle;
    private final Fragment mFragment;

    public Page(String title, Fragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }

    public String getTitle() {
        return mTitle;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
