/*
 * Shows each lease order as a list row built from layout_long_pig_cell. The base adapter creates a
 * ViewHolder per row through onCreateViewHolder and calls fillData to write the order number, the
 * shortened start and end times, and a status label mapped from the lease status.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.longPigTask;

public class longPigOrderAdapter extends DefaultAdapter<longPigTask.longOrderModel> {
    @Override
    protected ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.layout_long_pig_cell;
    }

    /**
     * The four annotated fields are set by the generated injector and must be bound before
     * fillData runs.
     */
    static class ViewHolder extends DefaultAdapter.ViewHolder<longPigTask.longOrderModel> {

        @InjectView(R.id.longpig_cell_orderid)
        TextView longPig_cell_orderId;
        @InjectView(R.id.longpig_cell__status)
        TextView longPig_cell__status;
        @InjectView(R.id.longpig_cell_beginTime)
        TextView longPig_cell_beginTime;
        @InjectView(R.id.longpig_cell_endTime)
        TextView longPig_cell_endTime;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(longPigTask.longOrderModel item, int position) {
            longPig_cell_orderId.setText(String.format("编号:%s",item.getOrderId()));
            longPig_cell_beginTime.setText(getShortDate(item.getStartTime()));
            longPig_cell_endTime.setText(getShortDate(item.getEndTime()));
            String status=item.getLeaseStatus();
            // The invalid label is written first, so any status other than finish, effective or
            // draft keeps it.
            longPig_cell__status.setText("无效    ");
            if(status.equals("finish")){
                longPig_cell__status.setText("已完成    ");
            }else if(status.equals("effective")){
				longPig_cell__status.setText("有效    ");
            }else if(status.equals("draft")){
                longPig_cell__status.setText("草稿    ");
            }
        }

        /**
         * Cuts the text to its first 16 characters, so a yyyy-MM-dd HH:mm:ss timestamp of 19
         * characters becomes yyyy-MM-dd HH:mm. Shorter input is returned unchanged, and empty or
         * null input is returned as given.
         */
        private String getShortDate(String input) {
            String result = input;
            if (!TextUtils.isEmpty(input)) {
                if (input.length() >= 16) {
                    result = input.substring(0, 16);
                } else {
                    result = input;
                }
            }
            return result;
        }


    }
}
