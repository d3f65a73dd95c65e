/*
 * Binds the picker layout to AlbumPickerActivity. The recycler view, submit button, preview text
 * and header left title go into their fields, and clicks on submit, preview, the header left title
 * and the header right title call submitPic, clickPreview, clickLeftBtn and clickCancel. Each view
 * is cast to its field's type, so a layout that gives a different view class fails here with
 * ClassCastException. reset nulls the four fields but leaves the listeners attached.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class AlbumPickerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPickerActivity target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so every one of these views must exist in
        // the layout.
        view = finder.findRequiredView(source, R.id.id_pic_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.id_submit, "field 'mSubmitTV' and method 'submitPic'");
        target.mSubmitTV = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        target.submitPic();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_preview_pic, "field 'mPreviewTV' and method 'clickPreview'");
        target.mPreviewTV = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        target.clickPreview();
                    }
                });
        // AlbumPickerActivity.onCreate later sets its own listener on this view, which replaces
        // this one; both call clickLeftBtn.
        view = finder.findRequiredView(source, R.id.header_left_title, "field 'mHeadLeftView' and method 'clickLeftBtn'");
        target.mHeadLeftView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View view
                    ) {
                        target.clickLeftBtn();
                    }
                });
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

    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPickerActivity target) {
        target.mRecyclerView = null;
        target.mSubmitTV = null;
        target.mPreviewTV = null;
        target.mHeadLeftView = null;
    }
}
