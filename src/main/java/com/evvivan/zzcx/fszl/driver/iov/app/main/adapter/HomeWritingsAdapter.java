/*
 * Shows a list of indexNewsTask.NewsModel articles in a RecyclerView. Each row's cover image is
 * loaded by Glide from the model's coverImage field, and its title goes into a TextView. Inflation
 * of layout_writings_item and click handling come from BaseAdapter, which hands each bound model
 * and its position to initData.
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
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.indexNewsTask;

/**
 * 商家文章适配器
 */
public class HomeWritingsAdapter extends BaseAdapter<HomeWritingsAdapter.ViewHolder, indexNewsTask.NewsModel> {

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createItemView(parent,viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_writings_item;
    }

    public static class ViewHolder extends BaseAdapter.ViewHolder<indexNewsTask.NewsModel> {

        private ImageView imageIco;
        private TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIco = findViewById(R.id.img_write);
            titleView = findViewById(R.id.title_write);
        }

        @Override
        public void initData(indexNewsTask.NewsModel data, int position) {
            //图片的加载
            Glide.with(getContext())
                    .load(data.coverImage)
                    .into(imageIco);

            // The title is written on every bind, replacing whatever text a recycled holder last
            // showed.
            titleView.setText(data.title);

        }
    }

}
