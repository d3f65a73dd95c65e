/*
 * Holds the text view of a letter index row; bindData shows the given text, which the adapter
 * takes from the index entity's cityName.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;

/**
 * holder for a city index row
 */
public class VHForCityIndex {

	@InjectView(R.id.location_index_tv)
	TextView mIndexTv;
	
	public VHForCityIndex(View view){
		ButterKnife.inject(this, view);
	}

	public void bindData(String cityName) {
		mIndexTv.setText(cityName);
	}
	
}
