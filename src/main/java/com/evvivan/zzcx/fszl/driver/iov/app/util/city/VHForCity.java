/*
 * Holds the views of one city row and fills them: the city name, a check mark when the row's
 * cityCode equals the given code, and the short divider hidden for the last row of a group.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity.CityProvinceEntity;

/**
 * description: view holder
 * <br/>
 */

public class VHForCity {

	@InjectView(R.id.tv_addr)
    TextView mAddrTv;
	@InjectView(R.id.check_img)
    ImageView checkImg;

	@InjectView(R.id.short_line)
	View mShortLine;
	@InjectView(R.id.long_line)
	View mLongLine;

	public VHForCity(View view){
		ButterKnife.inject(this, view);
	}
	public void bindData(CityProvinceEntity bean, boolean isLast, boolean isHome, String cityCode) {
		if(bean!=null){
			mAddrTv.setText(bean.cityName);
			// A null cityCode never matches, so no row is checked.
			if (cityCode != null && cityCode.equals(bean.cityCode)) {
                ViewUtils.visible(checkImg);
			} else {
                ViewUtils.gone(checkImg);
			}
		}
		// When the row is not a home row, any drawables on the name text are removed.
		if(!isHome) {
			mAddrTv.setCompoundDrawables(null, null, null, null);
		}
		mShortLine.setVisibility(isLast? View.GONE:View.VISIBLE);
	}
}
