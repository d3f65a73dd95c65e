/*
 * Shows a list of car models, each with an icon, model code, description, daily price and an
 * availability flag. The adapter keeps a flagEnable switch and copies it into each row holder just
 * before the base class binds that row. fillData then uses the holder's copy to decide whether
 * rows with no cars left are marked.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.StoreCarEntity;

public class MenuModelAdapter extends DefaultAdapter<StoreCarEntity> {

    /**
     * Adapter-wide switch for the availability flag. It defaults to true, so rows are marked until
     * a caller turns it off.
     */
    private boolean flagEnable = true;

    @Override
    protected ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * The flag is pushed before calling super so that the holder carries the adapter's current
     * setting when the base binding runs. Holders of any other type are left untouched.
     */
    @Override
    public void onBindViewHolder(DefaultAdapter.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).setFlagEnable(flagEnable);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Rows already on screen keep their old setting until they are bound again.
     */
    public void setFlagEnable(boolean flagEnable) {
        this.flagEnable = flagEnable;
    }

    static class ViewHolder extends DefaultAdapter.ViewHolder<StoreCarEntity> {

        /**
         * Per-holder copy of the adapter's switch, refreshed on every bind.
         */
        private boolean flagEnable = true;
        @InjectView(R.id.img_model)
        ImageView imgModel;
        @InjectView(R.id.tv_model)
        TextView tvModel;
        @InjectView(R.id.tv_params)
        TextView tvParams;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_flag)
        TextView tvFlag;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(StoreCarEntity data, int position) {
            String dailyPriceStr = data.getDailyPriceStr();
            if (!TextUtils.isEmpty(dailyPriceStr)) {
                ViewUtils.visible(tvPrice);
                // For dailyPriceStr "199" the text is "199/日均价", 7 chars. Span 0–3 gets the orange
                // colour and span 3–7 the gray one.
                String price = String.format("%s/日均价", dailyPriceStr);
                SpannableString sText = new Spannable(price).setPosition(0, dailyPriceStr.length())
                        .setForegroundColor(getResources().getColor(R.color.orange_ff7700))
                        .setPosition(dailyPriceStr.length(), price.length())
                        .setForegroundColor(getResources().getColor(R.color.gray_88)).build();
                tvPrice.setText(sText);
            } else {
                ViewUtils.invisible(tvPrice);
            }
            // When the icon URL is null or empty, no image is loaded and the view is cleared.
            if (!TextUtils.isEmpty(data.getCarIcon())) {
                ImageLoaderHelper.displayAvatar(data.getCarIcon(), imgModel);
            } else {
                imgModel.setImageDrawable(null);
            }
            tvModel.setText(data.getCarCode());
            tvParams.setText(data.getDescription());
            // With the flag on, a count of 1 or more hides the flag and paints the row white. A
            // count of 0 or less shows the flag on a transparent_11 background. With the flag off,
            // the flag is hidden and the background is not set here.
            if (flagEnable) {
                if (data.getCarCount() > 0) {
                    ViewUtils.invisible(tvFlag);
                    itemView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                } else {
                    ViewUtils.visible(tvFlag);
                    itemView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent_11));
                }
            } else {
                ViewUtils.invisible(tvFlag);
            }
        }

        public void setFlagEnable(boolean flagEnable) {
            this.flagEnable = flagEnable;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every viewType uses the same row layout.
        return R.layout.layout_menu_model_item;
    }
}
