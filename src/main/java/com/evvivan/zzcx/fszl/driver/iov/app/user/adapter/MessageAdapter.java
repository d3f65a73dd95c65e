/*
 * Feeds message entries to a ListView-style list. The adapter keeps its own list, changed by
 * setData and addData, and getView inflates message_item rows, keeping a ViewHolder in each row's
 * tag for reuse. Binding sets title, date and content and styles unread rows dark and bold, read
 * rows gray and plain. Tapping an unread row calls the OnReadListener and grays that row at once;
 * read(position) marks the stored entry so later rebinding also shows it as read.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MessageIndexEntity;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setData copies entries in rather than keeping the caller's list.
     */
    private ArrayList<MessageIndexEntity> mData = new ArrayList<>();
    private Activity mActivity;
    private LayoutInflater mInflater;
    private OnReadListener mOnReadListener;


    public void setOnReadListener(OnReadListener mOnReadListener) {
        this.mOnReadListener = mOnReadListener;

    }

    public MessageAdapter(Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Replaces all entries, then redraws the list; an empty list clears the screen.
     */
    public void setData(ArrayList<MessageIndexEntity> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries without removing any.
     */
    public void addData(ArrayList<MessageIndexEntity> data) {
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MessageIndexEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever entries are replaced or added before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mActivity, getItem(position), position, mOnReadListener);
        return convertView;
    }

    /**
     * Changes only the stored flag and does not notify the list; the tapped row is recolored by
     * its own click handler.
     */
    public void read(int position) {
        mData.get(position).isRead = 1;
    }

    public interface OnReadListener {
        public void onRead(MessageIndexEntity entity, int position);

    }

    /**
     * Stored as the row's tag; its itemView field hides the superclass field of the same name and
     * refers to the item_view child.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.item_view)
        View itemView;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.time)
        TextView time;

        @InjectView(R.id.content)
        TextView content;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void setData(final Activity activity, final MessageIndexEntity data, final int position,
                            final OnReadListener onReadListener) {
            title.setText(data.title);
            // The pattern gives month and day without zero padding and a 24-hour clock with
            // seconds.
            time.setText(TimeUtils.getDate(data.messageTime, "yyyy/M/d HH:mm:ss"));

            final TextPaint tp1 = title.getPaint();
            final TextPaint tp2 = time.getPaint();
            // Only isRead == 1 counts as read; any other value is drawn bold and dark.
            if (data.isRead == 1) {
                title.setTextColor(activity.getResources().getColor(R.color.gray_88));
                time.setTextColor(activity.getResources().getColor(R.color.gray_88));
                content.setTextColor(activity.getResources().getColor(R.color.gray_88));
                // 设置不为粗体
                tp1.setFakeBoldText(false);
                tp2.setFakeBoldText(false);
            } else {
                title.setTextColor(activity.getResources().getColor(R.color.black_33));
                time.setTextColor(activity.getResources().getColor(R.color.black_33));
                content.setTextColor(activity.getResources().getColor(R.color.black_33));
                // 设置为粗体
                tp1.setFakeBoldText(true);
                tp2.setFakeBoldText(true);
            }

            content.setText(data.content);
            // A new listener is set on every bind so it captures this row's current entry and
            // position, which matters because rows are reused.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only isRead == 0 reacts, so a row flagged with any value other than 0 or 1
                    // looks unread but ignores taps.
                    if (data.isRead == 0) {
                        // 标为已读
                        if (mOnReadListener != null) {
                            // The entry's isRead is not changed here; unless the listener or
                            // read(position) updates it, a later rebind draws the row bold again.
                            mOnReadListener.onRead(data, position);
                            // 设置为灰色
                            title.setTextColor(activity.getResources().getColor(R.color.gray_88));
                            time.setTextColor(activity.getResources().getColor(R.color.gray_88));
                            content.setTextColor(activity.getResources().getColor(R.color.gray_88));
                            // 设置不为粗体
                            tp1.setFakeBoldText(false);
                            tp2.setFakeBoldText(false);
                        }
                    }
                }
            });
        }
    }
}
