/*
 * Adapts a list of TickData.Data items to a single-choice list keyed by each item's integer val. A
 * row shows the item's name and is checked with blue text when its val equals the current choice;
 * otherwise it has no check and dark text. notifyData swaps the chosen value and redraws, and
 * getCurrentChoose returns it. Views come from choose_item and are cached in a tagged,
 * ButterKnife-bound Holder.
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
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.TickData;

import java.util.ArrayList;

public class TickListChooseAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    ArrayList<TickData.Data> data;
    /**
     * Null means nothing is chosen. getView tests for null before unboxing this value.
     */
    private Integer mCurrentChoose;

    public TickListChooseAdapter(Context context, ArrayList<TickData.Data> data, Integer currentChoose) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mCurrentChoose = currentChoose;
    }

    /**
     * Redraws the visible rows so the check follows the new value.
     */
    public void notifyData(Integer currentChoose) {
        this.mCurrentChoose = currentChoose;
        notifyDataSetChanged();
    }

    public Integer getCurrentChoose() {
        return mCurrentChoose;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // New rows get a Holder stored as the tag, and recycled rows read it back.
            convertView = inflater.inflate(R.layout.choose_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mName.setText(data.get(position).name);
        // Rows are compared by val, not by name. With a choice of 2, only rows whose val is 2 are
        // checked, even when two rows share a name. The null guard keeps intValue from being
        // called on null.
        if (mCurrentChoose != null && (data.get(position).val == mCurrentChoose.intValue())) {
            ViewUtils.visible(holder.mCheckImage);
            holder.mName.setTextColor(context.getResources().getColor(R.color.blue_00a0e9));
        } else {
            ViewUtils.gone(holder.mCheckImage);
            holder.mName.setTextColor(context.getResources().getColor(R.color.black_33));
        }

        // Gives the helper this row's index and the last index, for example 4 as the last index
        // for five items.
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
         * The bound views stay on the holder while the row is recycled, so lookups happen once per
         * inflated row.
         */
        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
