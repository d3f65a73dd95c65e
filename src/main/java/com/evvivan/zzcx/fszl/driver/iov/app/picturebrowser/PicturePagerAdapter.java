/*
 * Creates one PictureFragment for each picture up front and serves them by position.
 * FragmentStatePagerAdapter can hand back a fragment restored from saved state instead of the one
 * from getItem. Such a fragment has no picture set, so instantiateItem gives it the picture for
 * its position, redraws it if its view already exists, and puts it in the list. Callers of getItem
 * then reach the fragment that is actually showing.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PicturePagerAdapter extends FragmentStatePagerAdapter {

    private List<PictureFragment> items;

    /**
     * Starts empty so a null list still leaves a valid state.
     */
    private List<Picture> pictures = new ArrayList<>();

    public PicturePagerAdapter(List<Picture> pictures , FragmentManager fm) {
        super(fm);

        items = new ArrayList<>();
        if(pictures != null){
            // A copy, so changes to the caller's list later cannot shift the pictures against
            // their fragments.
            this.pictures = new ArrayList<>(pictures);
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
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Only a fragment other than the one already stored for this position needs the picture
        // restored.
        if (item != items.get(position) && item instanceof PictureFragment) {
            PictureFragment fragment = (PictureFragment) item;
            fragment.setPicture(pictures.get(position));
            if (fragment.getView() != null) {
                // The view may already exist with no image loaded, so initView is rerun to show
                // the newly set picture.
                fragment.initView(fragment.getView());
            }
            items.set(position, fragment);
        }
        return item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
