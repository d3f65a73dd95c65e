/*
 * Generic RecyclerView adapter that keeps its own item list and leaves layout choice and holder
 * creation to subclasses. onCreateViewHolder inflates the subclass layout, wraps it in the
 * subclass holder and hands the holder the adapter's click listener. onBindViewHolder passes each
 * item and its position to the holder's fillData and wires a whole-row click. The list exists only
 * after setData, so both add methods change nothing before that first call.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultAdapter<K> extends RecyclerView.Adapter<DefaultAdapter.ViewHolder> {
    protected OnItemClickListener mOnItemClickListener;
    /**
     * Null until the first setData call; getItemCount reports 0 while it is null.
     */
    private List<K> data;

    public DefaultAdapter() {
    }

    /**
     * Appends a batch and refreshes the whole list; a null batch, or a call before setData, still
     * triggers the refresh but adds nothing.
     */
    public void add(List<K> datas) {
        if (datas != null && data != null) {
            data.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one non-null item without calling notifyDataSetChanged, so the RecyclerView shows it
     * only after a later notify.
     */
    public void add(K item) {
        if (data != null) {
            if (item != null) {
                data.add(item);
            }
        }
    }

    /**
     * Replaces the contents in place, reusing the same list object after the first call so a list
     * obtained from getData stays current; a null dataSet leaves the adapter empty.
     */
    public void setData(List<K> dataSet) {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        if (dataSet != null) {
            data.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params are still applied.
        ViewHolder<K> mViewHolder = onCreateViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
        mViewHolder.setmOnItemClickListener(mOnItemClickListener);
        return mViewHolder;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract ViewHolder<K> onCreateViewHolder(View itemView);

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // noinspection unchecked
        holder.fillData(data.get(position), position);
        // Row clicks pass -1 as the last argument; holders receive the same listener through
        // setmOnItemClickListener for clicks on parts of a row.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, data.get(position), position, -1);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Returns null for an index at or beyond the size, or before any data has been set.
     */
    public K getItem(int pos) {
        if (data != null && data.size() > pos) {
            return data.get(pos);
        } else {
            return null;
        }
    }

    public List<K> getData() {
        return data;
    }

    public interface OnItemClickListener<K> {

        /**
         * 点击事件的回调
         *
         * @param v        点击item的视图
         * @param itemData 点击item的视图的数据
         * @param p1       点击的条目
         * @param p2       用于条目中多个点击点的参数
         */
        void onItemClick(View v, K itemData, int p1, int p2);

    }

    /**
     * Base holder whose constructor binds the subclass's annotated fields to views inside itemView
     * with ButterKnife.
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        protected OnItemClickListener mOnItemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        protected Resources getResources() {
            return itemView.getResources();
        }

        protected Context getContext() {
            return itemView.getContext();
        }

        /**
         * 填充数据
         */
        public abstract void fillData(T data, int position);

        public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }
}
