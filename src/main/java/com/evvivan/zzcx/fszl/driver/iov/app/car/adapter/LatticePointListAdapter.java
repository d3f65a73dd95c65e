/*
 * ListView adapter for activities, each row showing the activity name and its start-end date
 * range. The row whose activeId equals clickId has its name coloured blue and all others dark
 * grey. setData swaps in a list and selected id, and click changes the selection by position; both
 * trigger a redraw.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ActivityData;

import java.util.ArrayList;

public class LatticePointListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; null until setData, during which getCount reports zero.
     */
    ArrayList<ActivityData> data;
    private String clickId;

    public LatticePointListAdapter(Context activity) {
        inflater = LayoutInflater.from(activity);
        mContext = activity;
    }

    public void setData(ArrayList<ActivityData> data, String clickId) {
        this.data = data;
        this.clickId = clickId;
        notifyDataSetChanged();
    }

    /**
     * -1 sets the selection id to an empty string; any other position must be within data, which
     * must already be set.
     */
    public void click(int clickPos) {
        if (clickPos == -1) {
            clickId = "";
        } else {
            clickId = data.get(clickPos).activeId;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ActivityData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Standard view recycling: a new row stores its Holder in the tag, and recycled rows read
        // it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lattice_point_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        ActivityData model = getItem(position);
        holder.mName.setText(model.activeName);
        // Both times are formatted as yyyy/MM/dd and joined with a hyphen.
        String start = TimeUtils.getDate(model.startTime, "yyyy/MM/dd");
        String end = TimeUtils.getDate(model.endTime, "yyyy/MM/dd");
        holder.mTime.setText(String.format("%s-%s", start, end));

        // A null clickId leaves every row in the default colour; the colour is set on both
        // branches so recycled rows lose a stale highlight.
        if (clickId != null  && clickId.equals(model.activeId)) {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.blue_00b2ff));
        } else {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.black_33));
        }
        return convertView;
    }

    public class Holder {
        @InjectView(R.id.item_view)             View itemView;
        @InjectView(R.id.name)                  TextView mName;
        @InjectView(R.id.time)                  TextView mTime;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
