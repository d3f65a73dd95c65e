/*
 * Binds the four views of a ListChooseAdapter row holder. inject looks each view up by id in the
 * source, casts it to the holder field's type and stores it. reset sets every field back to null
 * so the holder no longer keeps its views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * Find and cast views for ListChooseAdapter$Holder
 */
public class ListChooseAdapter$Holder$$ViewInjector {

    /**
     * Find and cast views for ListChooseAdapter$Holder
     */
    public static void inject(ButterKnife.Finder finder, final ListChooseAdapter.Holder holder, Object source) {
        View view;
        // findRequiredView receives the field description, so the error it raises for a missing id
        // can name the field.
        view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
        holder.mLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.name, "field 'mName'");
        holder.mName = (TextView) view;
        view = finder.findRequiredView(source, R.id.check_img, "field 'mCheckImage'");
        holder.mCheckImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.short_line, "field 'mShortLine'");
        // The divider is kept as a plain View, so it needs no cast.
        holder.mShortLine = view;
    }

    /**
     * Reset all view fields on ListChooseAdapter$Holder
     */
    public static void reset(ListChooseAdapter.Holder holder) {
        // Clears the fields in the same order inject filled them.
        holder.mLayout = null;
        holder.mName = null;
        holder.mCheckImage = null;
        holder.mShortLine = null;
    }
}
