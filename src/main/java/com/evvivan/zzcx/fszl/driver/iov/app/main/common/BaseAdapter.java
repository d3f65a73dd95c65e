/*
 * Generic RecyclerView adapter base: subclasses give a layout id per view type and a ViewHolder
 * whose initData fills a row. setItems copies data into an internal list that getItem and
 * getItemCount read. On each bind, the item and its position are stored as view tags, and one
 * shared click listener and one shared long-click listener read those tags back to call the
 * registered item listeners. Positions therefore reflect the last bind of that row.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvivan.zzcx.fszl.driver.R;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseAdapter<T extends BaseAdapter.ViewHolder,K> extends RecyclerView.Adapter<T> {

    protected String TAG = getClass().getSimpleName();

    /**
     * Null until the first setItems call; until then getItemCount reports 0 and getItem returns
     * null.
     */
    protected List<K> items;

    /**
     * View.setTag(int, Object) requires resource ids as keys, which is why both keys come from
     * R.id.
     */
    private final int KEY_VALUE = R.id.tag_value;
    private final int KEY_POSITION = R.id.tag_position;

    /**
     * 条目布局样式
     * @param viewType
     * @return 布局id
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Copies the caller's elements, so later changes to the caller's list don't reach the adapter.
     * RecyclerView is not notified here, so a notify call must follow. Null data leaves an empty
     * list.
     */
    public void setItems(List<K> data){
        //初始化集合
        if(items == null){
            items = new LinkedList<>();
        }else{
            items.clear();
        }

        if(data != null){
            items.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        if(holder != null){
            // initData runs before the tags are written, and receives null when position is
            // outside items.
            holder.initData(getItem(position),position);

            //给view绑定数据
            holder.itemView.setTag(KEY_VALUE,getItem(position));
            // Holds the index at this bind; if a row moves without being rebound, the tag still
            // holds its old index.
            holder.itemView.setTag(KEY_POSITION,position);

            //给 holder 设定长按事件监听
            holder.itemView.setOnLongClickListener(mOnLongClickListener);

            //item条目的点击事件
            if(!holder.itemView.hasOnClickListeners()){
                holder.itemView.setOnClickListener(mOnClickListener);
            }
        }
    }

    /**
     * 获取数据源position 是 items的 index
     * @param position
     * @return
     */
    public K getItem(int position) {
        // With 3 items, positions 0 to 2 return elements, while 3 or -1 return null.
        if (items != null && items.size() > position && position >= 0) {
            return items.get(position);
        }

        return null;

    }

    @Override
    public int getItemCount() {
       return items == null ? 0 : items.size();
    }

    /**
     * Base for row holders; onBindViewHolder calls initData each time the row is bound or rebound.
     */
    public abstract static class ViewHolder<K> extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 在方法中加载item口局内容并且完成数据初始化
         * @param data
         * @param position
         */
        public abstract void initData(K data,int position);

        /**
         * 在方法中加载需要修改的item内容
         * @param position
         */
        public void notifyItemChanged(int position){

        }

        /**
         * 获取context对象
         * @return
         */
        public Context getContext(){
            return itemView.getContext();
        }

        /**
         * 获取颜色
         * @param res
         * @return
         */
        public int getColor(int res){
            Context context = getContext();

            // Returns 0 when no context is available.
            return context != null ? context.getResources().getColor(res) : 0;
        }

        /**
         * 获取尺寸
         * @param res
         * @return
         */
        public int getDimensionPixelOffset(int res){
            Context context = getContext();
            // Converts a dimension resource to whole pixels, truncating: 7dp at density 2.5 is
            // 17.5, giving 17. Returns 0 without a context.
            return context != null ? context.getResources().getDimensionPixelOffset(res) : 0;
        }

        /***
         * 获取子组件
         * @param layoutId
         * @param <T>
         * @return
         */
        public final <T extends View> T  findViewById(int layoutId){
            // Searches only this row's view tree; the result is cast to the caller's declared
            // type.
            return itemView.findViewById(layoutId);
        }

    }

    /**
     * 点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Object o;
            int position;
            try {
                //获取对应的值
                o = v.getTag(KEY_VALUE);
                // A missing position tag makes the unboxing cast throw; the click is then dropped
                // after the stack trace is printed.
                position = (int) v.getTag(KEY_POSITION);
            }catch (Exception e){
                e.printStackTrace();
                return;
            }

            if(mOnItemClickListener != null){
                // Unchecked cast: the value is whatever getItem returned at bind time, possibly
                // null.
                mOnItemClickListener.onItemClickListener(v,(K) o,position);
            }

        }
    };

    /**
     * While null, clicks only read the tags and nothing is called.
     */
    private OnItemClickListener<K> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<K> onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
    /**
     * 点击监听
     */
    public  interface OnItemClickListener<K>{
        void onItemClickListener(View v, K data, int position);
    }

    private OnItemLongClickListener<K> mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener<K> onItemLongClickListener){
        mOnItemLongClickListener = onItemLongClickListener;
    }
    /**
     * 长按监听
     */
    public  interface OnItemLongClickListener<K>{
        void onItemLongClickListener(View v, K data, int position);
    }

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            try {
                //获取对应的值
                Object o = v.getTag(KEY_VALUE);
                // As in the click path, a missing position tag throws and is caught below.
                int position = (int) v.getTag(KEY_POSITION);

                if(mOnItemLongClickListener != null){
                    mOnItemLongClickListener.onItemLongClickListener(v,(K) o,position);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Returns true even with no listener registered, so the long press is consumed and no
            // click follows it.
            return true;
        }
    };

    /**
     * 创建itemView
     * @param parent
     * @param viewType
     * @return
     */
    public View createItemView(ViewGroup parent, int viewType) {
         /*
            inflate 中有 attachRoot 它是是否将根视图融合（重叠） inflate如果传参true 有可能会滑动过程中会有融合的异常
          */
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType),parent,false);
    }

    /**
     * Returns the internal list itself, so edits made through it change what the adapter shows
     * without notifying RecyclerView.
     */
    public List<K> getItems() {
        return items;
    }
}
