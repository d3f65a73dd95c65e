/*
 * Adapts AddressEntity items to rows of the address-item layout, with one ViewHolder per row. Each
 * holder shows the title, the address, and the distance when there is one. The current-location
 * entry's title gets a bracketed prefix drawn in blue.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.AddressEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

public class AddressAdapter extends DefaultAdapter<AddressEntity> {
    @Override
    protected ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_address_item;
    }

    static class ViewHolder extends DefaultAdapter.ViewHolder<AddressEntity> {

        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_store_address)
        TextView tvStoreAddress;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(AddressEntity itemEntity, int position) {
            // A null entity leaves every view unchanged.
            if (itemEntity != null) {
                // The bracketed "current" prefix is 4 characters, so setPosition(0, 4) marks just
                // the prefix for the blue color. It is used only when the entity is the current
                // location.
                String pre = "【当前】";
                String title = String.format("%s%s", pre, itemEntity.getTitle());
                if (itemEntity.isLocation()) {

                    SpannableString spanText = new Spannable(title).setPosition(0
                            , pre.length()).setForegroundColor(getResources().getColor(R.color.blue_00b2ff))
                            .build();


                    tvTitle.setText(spanText);
                } else {
                    tvTitle.setText(itemEntity.getTitle());
                }
                tvStoreAddress.setText(itemEntity.getAddress());

                // An empty or null distance hides the view. The else branch makes it visible
                // again, which a recycled row that was hidden earlier needs.
                if (TextUtils.isEmpty(itemEntity.getDistanceStr())) {
                    ViewUtils.invisible(tvDistance);
                } else {
                    ViewUtils.visible(tvDistance);
                    tvDistance.setText(itemEntity.getDistanceStr());
                }
            }

        }
    }
}
