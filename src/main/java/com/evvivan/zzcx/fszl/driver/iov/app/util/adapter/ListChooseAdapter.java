/*
 * Adapts an array of strings to a single-choice list. Each row shows one string; it gets a visible
 * check image and blue text when the string equals the current choice, and a hidden check with
 * dark text otherwise. The choice is held as the string itself: notifyData replaces it and
 * redraws, and getCurrentChoose reads it back. Rows reuse the choose_item layout through a tagged
 * Holder whose views ButterKnife binds.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class ListChooseAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    String data[];
    /**
     * Matched with equals against each item, so every row with the same text is marked, and a null
     * choice marks none.
     */
    private String mCurrentChoose;

    public ListChooseAdapter(Context context, String data[], String currentChoose) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mCurrentChoose = currentChoose;
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind, so the check mark moves to the new
     * choice.
     */
    public void notifyData(String currentChoose) {
        this.mCurrentChoose = currentChoose;
        notifyDataSetChanged();
    }

    public String getCurrentChoose() {
        return mCurrentChoose;
    }

    @Override
    public int getCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its Holder stored as the tag. Recycled rows read that tag
        // back, so the cast relies on convertView having come from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.mName.setText(data[position]);
        if (mCurrentChoose != null && mCurrentChoose.equals(data[position])) {
            ViewUtils.visible(holder.mCheckImage);
            holder.mName.setTextColor(context.getResources().getColor(R.color.blue_00a0e9));
        } else {
            ViewUtils.gone(holder.mCheckImage);
            holder.mName.setTextColor(context.getResources().getColor(R.color.black_33));
        }

        // Passes the row index and the last index, for example 2 as the last index for three rows,
        // so the helper can compare the two.
        ViewUtils.showShortLine(holder.mShortLine, position, getCount() - 1);

        return convertView;
    }

    public class Holder {
        @InjectView(R.id.layout)
        LinearLayout mLayout;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.check_img)
        ImageView mCheckImage;
        @InjectView(R.id.short_line)
        View mShortLine;

        /**
         * Binding runs once per inflated row. After that, getView only updates the text, the color
         * and the check visibility.
         */
        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
