/*
 * Shows contracts as rows with the car image, plate and type, a charge or fuel level bar with its
 * percentage, the range, and a selection state. All values come straight from the bound Order in
 * fillData. The selection state drives both the row background and the checkbox.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;

/**
 * 合同列表适配器
 */

public class OrderListAdapter extends DefaultAdapter<Order> {


    @Override
    protected ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_order_list_item;
    }

    /**
     * Public, unlike the other holders here, so code outside the package can reach it.
     */
    public static class ViewHolder extends DefaultAdapter.ViewHolder<Order> {

        @InjectView(R.id.car_icon)
        ImageView carIcon;
        @InjectView(R.id.license_seat_num)
        TextView licenseSeatNum;
        @InjectView(R.id.electricity_pro)
        ProgressBar electricityPro; // 进度条
        @InjectView(R.id.type)
        TextView type;
        @InjectView(R.id.electricity_percent)
        TextView electricityPercent;
        @InjectView(R.id.endurance)
        TextView endurance;
        @InjectView(R.id.cb_status)
        CheckBox cbStatus;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void fillData(Order data, int position) {
            // A value of 1 for appShowType labels the level as electric charge; any other value
            // labels it as fuel.
            ImageLoaderHelper.displayAvatar(data.carHeadUrl, carIcon);
            if (data.appShowType == 1) {
                type.setText("电量：");
            } else {
                type.setText("油量：");
            }
            licenseSeatNum.setText(String.format("%s (%s)", data.plateNumber,
                    data.carType));
            electricityPro.setProgress(data.getElectric());
            // A level of 20 or less switches the bar to the red drawable: 20 is red, 21 is green.
            if (data.getElectric()<=20){
                electricityPro.setProgressDrawable(getResources().getDrawable(R.drawable.dash_red_progress));
            }else{
                electricityPro.setProgressDrawable(getResources().getDrawable(R.drawable.dash_green_progress));
            }
            // "%%" prints a literal percent sign, so 45 becomes "45%".
            electricityPercent.setText(String.format("%d%%", data.getElectric()));
            endurance.setText(String.format("续航：%s",
                    data.mile));
            // The background and the checkbox both follow isSelect, so the two always agree after
            // a bind.
            if (data.isSelect) {
                itemView.setBackgroundResource(R.drawable.blue_radius_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.white_radius_bg);
            }
            cbStatus.setChecked(data.isSelect);
        }
    }
}
