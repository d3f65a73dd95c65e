/*
 * Shows each bill entry as one row of the bill item layout. The base adapter takes the layout id
 * and a new holder from here, and the holder's fillData writes the entry's description and daily
 * price. Checked entries get the selected background and the darker text colour.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.entity.BillEntity;

public class BillAdapter extends DefaultAdapter<BillEntity> {

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.layout_bill_item;
    }

    static class ViewHolder extends DefaultAdapter.ViewHolder<BillEntity> {

        @InjectView(R.id.tv_title)
        TextView tvTitle;

        @InjectView(R.id.tv_price)
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(BillEntity billEntity, int position) {
            tvTitle.setText(billEntity.getDescribe());
            // The daily price string goes before the fixed suffix, so "120" shows as "120/日均价".
            tvPrice.setText(String.format("%s/日均价", billEntity.getDailyPriceStr()));
            // Starts from the unselected look. Every fill sets the background and both text
            // colours, so a holder that is reused for another entry never keeps the previous
            // entry's look.
            int resId = R.drawable.bill_un_selected;
            int colorId = R.color.txt_light_gray;
            if (billEntity.isChecked()) {
                resId = R.drawable.bill_selected;
                colorId = R.color.txt_gray;
            }
            itemView.setBackgroundResource(resId);
            tvPrice.setTextColor(getResources().getColor(colorId));
            tvTitle.setTextColor(getResources().getColor(colorId));
        }
    }
}
