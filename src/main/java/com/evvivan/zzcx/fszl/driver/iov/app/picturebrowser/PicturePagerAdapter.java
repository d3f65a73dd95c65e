package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicturePagerAdapter extends FragmentStatePagerAdapter {

    private List<PictureFragment> items;

    /**
     * Creates one fragment per picture up front, in list order. A null list gives an empty
     * adapter.
     */
    public PicturePagerAdapter(List<Picture> pictures , FragmentManager fm) {
        super(fm);

        items = new ArrayList<>();
        if(pictures != null){
            for (Picture picture : pictures) {
                PictureFragment fragment = new PictureFragment();
                fragment.setPicture(picture);
                items.add(fragment);
            }
        }
    }

    @Override
    public PictureFragment getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
