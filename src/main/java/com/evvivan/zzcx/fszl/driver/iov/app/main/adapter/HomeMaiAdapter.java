/*
 * Shows store records as list rows with each store's name, address and image. Each ViewHolder
 * finds its three views once, then fills them from a record in initData.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreList;

public class HomeMaiAdapter extends BaseAdapter<HomeMaiAdapter.ViewHolder, StoreList.RecordsBean> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(createItemView(parent, viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so every row uses this one layout.
        return R.layout.layout_mai_item;
    }

    public static class ViewHolder extends BaseAdapter.ViewHolder<StoreList.RecordsBean> {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Field initializers run after super(itemView) returns, so these lookups happen once the
         * base constructor has finished.
         */
        private ImageView imageView = findViewById(R.id.img_icon);
        private TextView tvContent = findViewById(R.id.tv_content);
        private TextView tvTitle = findViewById(R.id.tv_title);

        /**
         * Puts the name in the title and the address in the content, then has Glide load the image
         * URL into the icon; position is unused.
         */
        @Override
        public void initData(StoreList.RecordsBean store, int position) {
            tvTitle.setText(store.getStoreName());
            tvContent.setText(store.getStoreAddress());
            //绘制图片显示
            Glide.with(getContext()).load(store.getStoreImgUrl()).into(imageView);
        }
    }
}
