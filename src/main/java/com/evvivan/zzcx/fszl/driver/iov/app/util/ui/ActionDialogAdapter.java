/*
 * List adapter that shows FontColor entries as action sheet rows, each inflated from
 * common_action_sheet_item with its own text, colour and optional background. addData replaces the
 * whole list and refreshes the view. A click on a row passes its position to the listener given
 * through setOnClickListener, if one is set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ui;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;

import java.util.ArrayList;
import java.util.List;

public class ActionDialogAdapter extends BaseAdapter {
    /**
     * Initialised here and only ever cleared or filled, so it is never null and the null checks in
     * getCount and getItem never take their fallback branch.
     */
    private List<FontColor> mStrings = new ArrayList<>();
    private RecyclerViewItemClickListener mListener;

    public ActionDialogAdapter() {
    }

    public void addData(List<FontColor> strings) {
        mStrings.clear();
        if (strings != null) {
            this.mStrings.addAll(strings);
        }
        this.notifyDataSetChanged();
    }

    public void setOnClickListener(RecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mStrings == null ? 0 : mStrings.size();
    }

    @Override
    public Object getItem(int i) {
        return mStrings == null ? "" : mStrings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on each call; the recycled view passed in is not reused.
        View convertView = inflater.inflate(R.layout.common_action_sheet_item, parent, false);
        TextView viewById = (TextView) convertView.findViewById(R.id.item_tv);
        viewById.setText(mStrings.get(i).content);
        viewById.setTextColor(context.getResources().getColor(mStrings.get(i).color));
        // A bg of -1 means no background, as set by the two-argument FontColor constructor; the
        // row then keeps the layout's own background.
        if (mStrings.get(i).bg != -1) {
            viewById.setBackground(context.getResources().getDrawable(mStrings.get(i).bg));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position is captured when the row is built, and the listener is read at
                    // click time, so a listener set later still receives clicks.
                    mListener.onItemClick(i);
                }
            }
        });
        return convertView;
    }

    /**
     * One row's text, its colour resource, and its background drawable resource or -1 for none.
     */
    public static class FontColor {
        @ColorRes
        public int color;
        public String content;
        @DrawableRes
        public int bg;


        /**
         * Defaults to the black_33 colour and the white rounded-stroke background.
         */
        public FontColor(String content) {
            this(content, R.color.black_33, R.drawable.circle_white_stroke_bg);
        }

        public FontColor(String content, @ColorRes int color) {
            this(content, color, -1);
        }

        public FontColor(String content, @ColorRes int color, @DrawableRes int bg) {
            this.content = content;
            this.color = color;
            this.bg = bg;
        }
    }
}
