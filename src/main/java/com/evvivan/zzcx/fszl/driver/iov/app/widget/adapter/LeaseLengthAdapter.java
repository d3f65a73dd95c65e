/*
 * Lists lease lengths given as whole days, one row of the lease length item layout each. The base
 * adapter takes the layout id and the holder from here, and fillData writes the day count.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;

public class LeaseLengthAdapter extends DefaultAdapter<Integer> {

    @Override
    protected ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.layout_lease_length_item;
    }

    public static class ViewHolder extends DefaultAdapter.ViewHolder<Integer> {

        @InjectView(R.id.tv_value)
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(Integer days, int position) {
            // For 30 the row shows "30天". A null entry shows "null天", because %s formats null as
            // that text.
            tvValue.setText(String.format("%s天", days));
        }
    }
}
