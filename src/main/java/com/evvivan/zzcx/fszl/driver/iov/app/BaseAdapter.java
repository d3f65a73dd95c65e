/*
 * Generic ListView adapter: subclasses supply a layout id per view type and a ViewHolder factory.
 * getView inflates a row once, stores its holder in the view's tag and rebinds recycled rows
 * through fillData. The item list is null until setData creates it, and getCount reports 0 until
 * then.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<K, VH extends BaseAdapter.ViewHolder> extends android.widget.BaseAdapter {


    public abstract static class ViewHolder<T> {
        protected View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // ButterKnife fills the holder's annotated view fields from itemView, so subclass
            // constructors can use them after super returns.
            ButterKnife.inject(this, itemView);
        }

        protected Resources getResources() {
            return itemView.getResources();
        }

        protected Context getContext() {

            return itemView.getContext();
        }

        public abstract void  fillData(T t, int position) ;
    }

    protected abstract int getLayoutId(int viewType);

    private List<K>   data ;


    public void add(List<K> data) {
        if (data != null) {
            // data is null until setData has run, so calling add first throws.
            this.data.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    public void setData(List<K> data) {
        if (this.data == null) {
            this.data = new ArrayList<K>();
        } else {
            this.data.clear();
        }
        // setData(null) throws here, after the old items have already been cleared.
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public K getItem(int postion) {
        // Positions at or beyond the count give null instead of throwing.
        return  postion <  getCount()  ?  this.data.get(postion) :null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        if (convertView == null) {
            viewHolder = onCreateViewHolder(parent, getItemViewType(position));
            // The tag keeps the holder with its view so recycled rows skip inflation and view
            // lookup.
            viewHolder.itemView.setTag(viewHolder);
        } else {
            viewHolder = (VH)convertView.getTag();
        }
        onBindViewHolder(viewHolder, getItem(position), position);
        return viewHolder.itemView;
    }

    private VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false: the parent only supplies layout params, since the ListView adds the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return onCreateViewHolder(itemView);
    }

    protected abstract VH onCreateViewHolder(View itemView);

    protected void onBindViewHolder( VH holder, K entry, int position) {
        holder.fillData(entry, position);
    }
}
