/*
 * Pages through ControlCarFragment instances that the adapter keeps in its own list.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.ControlCarFragment;

import java.util.ArrayList;
import java.util.List;

public class ControlCarFragmentAdapter extends FragmentStatePagerAdapter {

    private List<ControlCarFragment> mlist;

    /**
     * Replaces the list's contents with the given fragments, and null leaves it empty. Once the
     * adapter is attached to a pager, callers must call notifyDataSetChanged afterwards.
     */
    public void setMlist(List<ControlCarFragment> list) {
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        mlist.clear();
        if (list != null) {
            mlist.addAll(list);
        }
    }

    public ControlCarFragmentAdapter(FragmentManager fm, List<ControlCarFragment> list) {
        super(fm);
        setMlist(list);

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position >= getCount()) {
            return null;
        }
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so all
     * pages are rebuilt from the new list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
