/*
 * Recycler adapter listing cars to choose from, each row showing icon, plate and type name, a
 * charge or fuel bar with percent, range, seat limit, a free-return flag and an optional base
 * price. setData replaces the backing list and refreshes, onCreateViewHolder inflates
 * choose_car_item and injects its views, and onBindViewHolder passes the entity at that position
 * to ViewHolder.setData. Tapping a row hands its entity to the listener from
 * setOnItemClickListener; tapping the price question mark opens a web page describing the base
 * price.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.NetCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.PriceDetailEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;

public class ChooseCarItemAdapter extends RecyclerView.Adapter{
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * The adapter keeps its own list, so later changes to the list passed to setData do not affect
     * it.
     */
    private ArrayList<NetCarEntity> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ChooseCarItemAdapter(Activity activity){
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    public interface OnItemClickListener{
        void onItemClick(NetCarEntity carEntity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // layout parameters.
        return new ViewHolder(mActivity,mInflater.inflate(R.layout.choose_car_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * data must not be null, since ArrayList.addAll throws on a null argument.
     */
    public void setData(ArrayList<NetCarEntity> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.choose_car_item)           View item;
        @InjectView(R.id.car_icon)                  ImageView mCarIcon;
        @InjectView(R.id.license_seat_num)          TextView licenseSeatNum;
        @InjectView(R.id.type)                      TextView mType;
        @InjectView(R.id.electricity_pro)           ProgressBar mElecPro;
        @InjectView(R.id.electricity_percent)       TextView mElecPercent;
        @InjectView(R.id.endurance)                 TextView endurance;
        @InjectView(R.id.limit_num)                 TextView limitNum;
        @InjectView(R.id.basic_price)               TextView basicPrice;//底价
        @InjectView(R.id.ret_car_flg)               View flag;//免费还车标识
        @InjectView(R.id.rl_price)                  RelativeLayout rlPrice;//底价
        @InjectView(R.id.img_problem)               ImageView imgProblem;//底价问号


        ViewHolder(Activity activity, View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Called on every bind, so listeners are replaced each time and a recycled row always
         * reports the entity it currently shows.
         */
        public void setData(final NetCarEntity netCarEntity){
            ImageLoaderHelper.displayAvatar(netCarEntity.carHeadUrl,mCarIcon);
            licenseSeatNum.setText(String.format("%s (%s)",netCarEntity.plateNumber,netCarEntity.vehicleTypeName));

            // appShowType 1 labels the bar as charge; any other value labels it as fuel.
            if (netCarEntity.appShowType == 1) {
                mType.setText("电量：");
            } else {
                mType.setText("油量：");
            }

            // The same value drives the bar, its colour and the text: 20 or below gives the red
            // drawable, 21 and above green, and 57 is shown as "57%".
            mElecPro.setProgress(netCarEntity.getElectric());
            if (netCarEntity.getElectric()<=20){
                mElecPro.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.dash_red_progress));
            }else {
                mElecPro.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.dash_green_progress));
            }
            mElecPercent.setText(String.format("%d%%",netCarEntity.getElectric()));
            endurance.setText(String.format("续航：%s",netCarEntity.mile));
            limitNum.setText(String.format("限乘：%d",netCarEntity.limitNum));
            // Only retCarFlg 1 shows the free-return flag; any other value removes it from layout.
            flag.setVisibility(netCarEntity.retCarFlg == 1?View.VISIBLE:View.GONE);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(netCarEntity);
                    }
                }
            });

            // Hidden first and shown again only when basicPrice is non-empty, so a recycled row
            // never keeps the previous car's price.
            ViewUtils.gone(rlPrice);
            if (!TextUtils.isEmpty(netCarEntity.basicPrice)) {
                ViewUtils.visible(rlPrice);
                basicPrice.setText(netCarEntity.basicPrice);
                imgProblem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the common web view at the base-price page, passing the vehicle
                        // type name and price.
                        ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.BASE_PRICE_DETAIL,
                                new PriceDetailEntity(netCarEntity.vehicleTypeName,netCarEntity.basicPrice));
                    }
                });
            }
        }
    }
}
