/*
 * Populates the card list on the "my" page. Each MyItem supplies a left icon resource, an optional
 * right icon resource and a title. BaseAdapter inflates layout_my_item per row and calls initData
 * on every bind, so all three views are rewritten each time a holder is reused.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.MyItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;

/**
 * 我的页面card item适配器
 */
public class MyAdapter extends BaseAdapter<MyAdapter.ViewHolder, MyItem> {


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createItemView(parent, viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_my_item;
    }

    public static class ViewHolder extends BaseAdapter.ViewHolder<MyItem> {

        private ImageView imgLeft, imgRight;
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgLeft = findViewById(R.id.img_left);
            imgRight = findViewById(R.id.img_right);
            textView = findViewById(R.id.tv_title);
        }

        @Override
        public void initData(MyItem data, int position) {
            // Unlike the right icon, the left icon has no 0 check and is always applied from the
            // item.
            imgLeft.setImageResource(data.getLeftIcon());

            // A right icon of 0 clears imgRight, so it shows no image from the item this holder
            // last bound.
            if (data.getRightIcon() != 0) {
                imgRight.setImageResource(data.getRightIcon());
            } else {
                imgRight.setImageDrawable(null);
            }

            // Set on every bind, so recycled rows never keep the previous item's title.
            textView.setText(data.getTitle());
        }
    }
}
