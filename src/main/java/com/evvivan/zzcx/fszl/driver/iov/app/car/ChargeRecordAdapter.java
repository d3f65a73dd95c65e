/*
 * Adapts a list of charging records to rows of charge_record_item. setData copies the incoming
 * records into the adapter's own list and refreshes the list view. getView inflates a row only
 * when no recycled view is given, and keeps its Holder in the view's tag so later calls reuse the
 * bound TextViews. Each row shows a start–end time range, a coordinate pair and the charged
 * amount.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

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
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.ChargeRecordEntity;

import java.util.ArrayList;

public class ChargeRecordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setData clears it and copies entries in, so later changes to the
     * caller's list don't show here.
     */
    ArrayList<ChargeRecordEntity> data = new ArrayList<>();

    public ChargeRecordAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<ChargeRecordEntity> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChargeRecordEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.charge_record_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ChargeRecordEntity item = getItem(position);
        // Both times use the pattern "yyyy/M/d HH:mm" and are joined by a hyphen.
        holder.title.setText(String.format("%s-%s", TimeUtils.getDate(item.beginTime, "yyyy/M/d HH:mm"), TimeUtils.getDate(item.endTime, "yyyy/M/d HH:mm")));
        // Labelled "charging location", with latitude first and longitude second.
        holder.content_1.setText(String.format("充电地点：(%s,%s)", String.valueOf(item.latitude), String.valueOf(item.longitude)));
        holder.content_2.setText(String.format("充电电量：%s", item.chargePower));
        return convertView;
    }


    /**
     * Inner class whose constructor binds its fields from the given row view through ButterKnife.
     */
    public class Holder {
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.content_1)
        TextView content_1;
        @InjectView(R.id.content_2)
        TextView content_2;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
