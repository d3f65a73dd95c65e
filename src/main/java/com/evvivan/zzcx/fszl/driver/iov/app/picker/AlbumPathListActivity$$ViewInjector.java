/*
 * Binds the album-list layout to AlbumPathListActivity: the recycler view goes into mRecyclerView,
 * and a click on the header's right title calls clickCancel. reset clears only the field and
 * leaves the listener attached. findRequiredView throws if either id is missing from the source.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class AlbumPathListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPathListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_pic_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.header_right_title, "method 'clickCancel'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        target.clickCancel();
                    }
                });
    }

    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPathListActivity target) {
        target.mRecyclerView = null;
    }
}
