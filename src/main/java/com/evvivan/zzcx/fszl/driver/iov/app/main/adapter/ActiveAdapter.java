/*
 * Binds a list of activity items into a RecyclerView. BaseAdapter inflates layout_active_item for
 * every row. Each ActiveHolder sets the item's local image resource, adjusts the top margin, then
 * asks Glide to load the item's URL into the same ImageView. Rows after the first get a top margin
 * so the images stack with a gap.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.ActiveItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;

/**
 * 活动专区适配器
 */
public class ActiveAdapter extends BaseAdapter<ActiveAdapter.ActiveHolder, ActiveItem> {


    @Override
    @NonNull
    public ActiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActiveHolder(createItemView(parent,viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_active_item;
    }

    public static class ActiveHolder extends BaseAdapter.ViewHolder<ActiveItem>{

        private ImageView imageView;

        public ActiveHolder(@NonNull View itemView) {
            super(itemView);
            imageView = findViewById(R.id.img_icon);
        }

        @Override
        public void initData(ActiveItem data, int position) {
            imageView.setImageResource(data.getResId());

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Reset to 0 before the check because holders are recycled: a holder that last showed
            // position 2 and now shows position 0 would otherwise keep the gap.
            params.topMargin = 0;
            if (position > 0)params.topMargin = getDimensionPixelOffset(R.dimen.activity_margin_top);
            // Reassigning the params makes the view request a new layout, so the margin change
            // takes effect.
            imageView.setLayoutParams(params);

            Glide.with(getContext())
                    .load(data.getUrl())
                    .into(imageView);

        }
    }
}
