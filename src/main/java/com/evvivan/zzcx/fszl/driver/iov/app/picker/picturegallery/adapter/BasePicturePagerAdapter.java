/*
 * Keeps a map from each page object the pager creates to the position it was created at, adding
 * entries in instantiateItem and dropping them in destroyItem. getItemPosition reads that map
 * back, so a page that is still alive reports its recorded position, and any object not in the map
 * reports POSITION_UNCHANGED.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.adapter;

import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * 信息查看PagerAdapter，使用FragmentManager实现<br>
 * 记录每个Fragment对应的位置，用于getItemPosition
 *
 */
public abstract class BasePicturePagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys are the objects returned by super.instantiateItem; an entry lives only between
     * instantiateItem and destroyItem for that object.
     */
    private HashMap<Object, Integer> mObjectRowMap = new HashMap<Object, Integer>();

    public BasePicturePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj != null) {
            mObjectRowMap.put(obj, Integer.valueOf(position));
        }

        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass tears the page down, so getItemPosition falls
        // back to POSITION_UNCHANGED for it afterwards.
        mObjectRowMap.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        Integer row = mObjectRowMap.get(object);
        // The recorded index is returned as the page's position, e.g. a fragment created at
        // position 3 keeps reporting 3 after notifyDataSetChanged.
        return (row == null) ? POSITION_UNCHANGED : row.intValue();
    }

}
