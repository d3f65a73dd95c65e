/*
 * Shows MenuEntity items as rows of the menu-item layout and highlights the selected entry.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.MenuEntity;

public class MenuAdapter extends DefaultAdapter<MenuEntity> {
    @Override
    protected ViewHolder onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_menu_item;
    }

    static   class ViewHolder extends DefaultAdapter.ViewHolder<MenuEntity> {

        @InjectView(R.id.v_flag)
        View vFlag;
        @InjectView(R.id.tv_title)
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fillData(MenuEntity item, int position) {
            // Both branches set both colors, so a recycled row never keeps an earlier item's
            // highlight. Selected rows get a white background and a blue flag view. Other rows get
            // a gray background and a transparent flag view.
            if(item.isSelected()){
                itemView.setBackgroundColor(getResources().getColor(R.color.white));
                vFlag.setBackgroundColor(getResources().getColor(R.color.blue_00b2ff));
            }else{
                itemView.setBackgroundColor(getResources().getColor(R.color.gray_f3f4f5));
                vFlag.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            tvTitle.setText(item.getTitle());
        }
    }
}
