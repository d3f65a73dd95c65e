/*
 * Fills a RecyclerView of home function tiles, each with an icon resource, a title and a numeric
 * tag badge. BaseAdapter inflates layout_home_func_item for every row and calls initData on each
 * bind. The badge is hidden whenever the tag is 0.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.HomeFuncItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;

public class HomeFuncAdapter extends BaseAdapter<HomeFuncAdapter.ViewHolder, HomeFuncItem> {


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createItemView(parent,viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_home_func_item;
    }

    public static class ViewHolder extends BaseAdapter.ViewHolder<HomeFuncItem> {


        private ImageView imageView;
        private TextView textView;
        private TextView tagView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = findViewById(R.id.img_icon);
            textView = findViewById(R.id.tv_title);
            tagView = findViewById(R.id.homeTag);
        }

        @Override
        public void initData(HomeFuncItem data, int position) {
            imageView.setImageResource(data.getResId());
            textView.setText(data.getTitle());
            // Appending "" turns the number into text; a bare int passed to setText would be read
            // as a string resource id.
            tagView.setText(data.getTag() + "");
            // Text and visibility are set on every bind, so a recycled holder that showed a
            // non-zero tag hides its badge for an item whose tag is 0.
            tagView.setVisibility(data.getTag() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
