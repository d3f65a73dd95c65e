/*
 * Lists stores by name and address in layout_store_item rows. Each bind stores the row's
 * StoreEntity as the tag of the detail image. A click on that image passes the view, that entity,
 * the layout position and the value 1 to mOnItemClickListener if one is set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreEntity;

public class StoreAdapter extends DefaultAdapter<StoreEntity> {

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends DefaultAdapter.ViewHolder<StoreEntity> {

        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;

        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.img_detail)
        ImageView imgDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder and reads the tag at click time, so it
            // always reports the entity bound most recently. If no listener is set, the click does
            // nothing.
            imgDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, imgDetail.getTag(),
                                getLayoutPosition(), 1);
                    }
                }
            });
        }

        @Override
        public void fillData(StoreEntity storeEntity, int position) {
            // The tag is set on every bind because holders are reused for other stores.
            imgDetail.setTag(storeEntity);
            tvStoreName.setText(storeEntity.getNetName());
            tvAddress.setText(storeEntity.getNetAddress());
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_store_item;
    }
}
