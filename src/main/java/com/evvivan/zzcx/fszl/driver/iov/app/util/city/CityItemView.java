/*
 * A list header row that shows one city name and reports clicks on it. The listener constructor
 * inflates city_itme_layout, binds mFlowAdd and gives the row list layout params. refresh then
 * sets the text and the click target.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity.CityProvinceEntity;

/**
 * description: 当前定位城市 <br/>
 */
public class CityItemView extends LinearLayout {


    @InjectView(R.id.flow_address)
    TextView mFlowAdd;

    OnItemClickListener mListener;

    /**
     * 返回结果回调
     */
    public interface OnItemClickListener {
        void onItemClick(CityProvinceEntity bean);
    }


    public CityItemView(Context context, String cityName, OnItemClickListener listener) {
        super(context);
        mListener = listener;
        init(cityName);
    }


    /**
     * This constructor neither inflates the layout nor binds mFlowAdd, so refresh needs the other
     * constructor.
     */
    public CityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(String cityName) {

        View view = inflate(getContext(), R.layout.city_itme_layout, null);
        addView(view);
        // AbsListView.LayoutParams are set because the row is added to a ListView as a header.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ButterKnife.inject(this, view);
    }

    public void refresh(final CityProvinceEntity bean) {
        mFlowAdd.setText(bean.cityName);
        // Each refresh replaces the listener, so a click reports the bean from the latest refresh.
        mFlowAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }
}
