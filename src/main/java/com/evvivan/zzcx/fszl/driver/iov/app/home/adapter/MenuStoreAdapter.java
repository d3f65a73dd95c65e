/*
 * Lists stores with name, address, first image and distance, greying out stores that are not in
 * business. Each row's detail view stores the bound entity as its tag. Its click hands that entity
 * and the row position to the base adapter's item listener.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.NetInfoEntity;

public class MenuStoreAdapter extends DefaultAdapter<NetInfoEntity> {

    @Override
    protected ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    static class ViewHolder extends DefaultAdapter.ViewHolder<NetInfoEntity> {

        @InjectView(R.id.img_store)
        RoundedImageView imgStore;
        @InjectView(R.id.tv_store_address)
        TextView tvStoreAddress;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;
        @InjectView(R.id.tv_detail)
        TextView tvDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener reads the entity from the tag instead of capturing it, so a recycled
            // holder reports whatever entity fillData last bound. Clicks are ignored while no item
            // listener is set. The trailing 1 is passed through as the listener's extra argument.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, tvDetail.getTag(), getLayoutPosition(), 1);
                    }
                }
            });
        }

        @Override
        public void fillData(NetInfoEntity data, int position) {
            // The tag must be set on every bind because the click handler depends on it.
            tvDetail.setTag(data);
            tvStoreAddress.setText(data.getNetAddress());
            tvStoreName.setText(data.getNetName());
            // Only the first entry of netImages is shown. An empty or null
            // list loads nothing.
            if (!Xutils.isEmpty(data.getNetImages())) {
                ImageLoaderHelper.displayAvatar(data.getNetImages().get(0).getUrl(), imgStore);
            }
            String distanceStr;
            // getDistance is in metres. A value of 1530 becomes 1.53 and prints "1.5km"; 850
            // prints "850m", and exactly 1000 prints "1.0km".
            if (data.getDistance() >= 1000) {
                distanceStr = String.format("%.1fkm", data.getDistance() / 1000);
            } else {
                distanceStr = String.format("%.0fm", data.getDistance());
            }
            if (data.isInBusiness()) {
                itemView.setBackgroundResource(R.color.white);
            } else {
                // A closed store gets its note appended in parentheses, e.g. "850m(暂停营业)", and a
                // gray row background.
                distanceStr = String.format(distanceStr + "(%s)", "暂停营业");
                itemView.setBackgroundResource(R.color.gray_f3f4f5);
            }
            tvDistance.setText(distanceStr);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_menu_store_item;
    }
}
