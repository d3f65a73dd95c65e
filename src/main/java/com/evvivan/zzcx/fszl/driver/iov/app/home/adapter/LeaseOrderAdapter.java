/*
 * Renders lease orders as rows of the trip-item layout. Each holder writes the car model with its
 * plate, and start and return times trimmed to minutes. It also writes a status text from
 * Constant.getStatusEn and the order number. The pickup and return lines have a bracketed prefix
 * colored blue.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Constant;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;

public class LeaseOrderAdapter extends DefaultAdapter<OrderEntity> {
    @Override
    protected ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_lease_trip_item;
    }

    static class ViewHolder extends DefaultAdapter.ViewHolder<OrderEntity> {
        @InjectView(R.id.tv_car_model)
        TextView tvCarModel;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.tv_begin)
        TextView tvBegin;
        @InjectView(R.id.tv_end)
        TextView tvEnd;
        @InjectView(R.id.tv_get)
        TextView tvGet;
        @InjectView(R.id.tv_give)
        TextView tvGive;
        @InjectView(R.id.tv_order_no)
        TextView tvOrderNo;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(OrderEntity orderEntity, int position) {
            // With a plate the title reads plate(type), so plate P1 and type T give "P1(T)".
            // Without a plate only the type is shown.
            if (!TextUtils.isEmpty(orderEntity.getPlateNumber())) {
                tvCarModel.setText(String.format("%s(%s)", orderEntity.getPlateNumber(), orderEntity.getVehicleType()));
            } else {
                tvCarModel.setText(orderEntity.getVehicleType());
            }
            String takePre = "【取】";
            String givePre = "【还】";
            // take_self means at the store; any other value, null included, means delivery to the
            // door. Pickup reads getGiveDoor and return reads getReturnDoor.
            String takeType = "take_self".equals(orderEntity.getGiveDoor()) ? "到店" : "上门";
            String giveType = "take_self".equals(orderEntity.getReturnDoor()) ? "到店" : "上门";

            // get is, for example, "【取】到店", which is 5 characters long, and that length is the
            // blue range at the start of the pickup line.
            String get = String.format("%s%s", takePre, takeType);
            String give = String.format("%s%s", givePre, giveType);
            //地址
            String getAddress = (get + orderEntity.getPickAddress());
            String giveAddress = (give + orderEntity.getReturnAddress());

            tvBegin.setText(getShortDate(orderEntity.getPreTaskTime()));
            tvEnd.setText(getShortDate(orderEntity.getPreReturnTime()));
            tvStatus.setText(Constant.getStatusEn(orderEntity));

            SpannableString spanText = new Spannable(getAddress).setPosition(0
                    , get.length()).setForegroundColor(getResources().getColor(R.color.blue_01a9ff))
                    .build();
            tvGet.setText(spanText);

            SpannableString spanText1 = new Spannable(giveAddress).setPosition(0
                    , give.length()).setForegroundColor(getResources().getColor(R.color.blue_01a9ff))
                    .build();

            tvGive.setText(spanText1);

            // Prefixes the order id with a serial-number label.
            tvOrderNo.setText(String.format("编号:%s", orderEntity.getOrderId()));
        }

        /**
         * Keeps the first 16 characters, so a yyyy-MM-dd HH:mm:ss value becomes yyyy-MM-dd HH:mm.
         * Null, empty and shorter strings are returned unchanged.
         */
        private String getShortDate(String date) {
            if (!TextUtils.isEmpty(date)) {
                if(date.length() >= 16){
                    return date.substring(0,16);
                }
            }

            return date;
        }
    }
}
