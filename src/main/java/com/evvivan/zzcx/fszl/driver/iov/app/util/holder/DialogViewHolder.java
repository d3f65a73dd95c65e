/*
 * Two view-lookup caches built on SparseArray. A DialogViewHolder inflates a layout, stores itself
 * as the root view's tag and remembers children by id. The static get(View, int) keeps its own
 * SparseArray in the view's tag instead. The factory get reuses the holder taken from a recycled
 * convertView.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogViewHolder {
    private final SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;
    private Context mContext;

    private DialogViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
        // view is not added to it.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * Stores the cache SparseArray as the view's tag, so it expects that tag to be either null or
     * a SparseArray<View>.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * A null convertView creates a new holder from layoutId; otherwise the holder stored in the
     * view's tag is returned, and layoutId and position are ignored.
     */
    public static DialogViewHolder get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new DialogViewHolder(context, parent, layoutId, position);
        }
        return (DialogViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

}
