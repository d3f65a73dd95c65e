/*
 * Backs the city list with two row kinds drawn from one shared list. Entities whose cityCode is
 * NO_PROVINCE_CODE render as letter index rows; all others render as city rows, with a check mark
 * when their code equals the code passed in. The constructor also builds a letter-to-position map
 * for the side bar.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity.CityProvinceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.QuickAlphabeticBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择省份
 */

public class ChooseProvinceAdapter extends BaseAdapter {
	private static final int VIEW_TYPE_INDEX = 0;
	private static final int VIEW_TYPE_PROVINCE = 1;
	
	private List<CityProvinceEntity> mProvinces = null;

	private final String mCityCode;

	private LayoutInflater mInflater = null;
	
	public ChooseProvinceAdapter(Context context, QuickAlphabeticBar indexBar, List<CityProvinceEntity> orgList, String cityCode) {
		mProvinces = orgList;
        mCityCode = cityCode;
		mInflater = LayoutInflater.from(context);
		if (mProvinces != null && !mProvinces.isEmpty()) {
			// Maps each first letter to the first list position whose py starts with it, e.g. py
			// "beijing" at position 0 gives B→0. Insertion order is kept and "#" is never added.
			// Positions count within this list and do not include the ListView header.
			LinkedHashMap<String, Integer> alphaIndexer = new LinkedHashMap<String, Integer>();
			for (int i = 0; i < mProvinces.size(); i++) {
				CityProvinceEntity province = mProvinces.get(i);
				String py = province.py;
				String firstLetter = getFirstLetter(py);
				// get data by the firstLetter of the name.
				if (!alphaIndexer.containsKey(firstLetter) && !"#".equals(firstLetter)) {
					alphaIndexer.put(firstLetter, i);
				}
			}
			indexBar.setAlphaIndexer(alphaIndexer);
		}
	}
	
	private String getFirstLetter(String name) {
		if (name == null)
			return "#";
		if (name.trim().length() == 0)
			return "#";
		// Uses the first non-blank character. Only an ASCII letter A–Z or a–z is returned,
		// upper-cased; anything else gives "#".
		char c = name.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher("" + c).matches()) {
			return ("" + c).toUpperCase();
		} else {
			return "#";
		}
	}

	@Override
	public int getCount() {
		return mProvinces != null ? mProvinces.size() : 0;
	}

	@Override
	public CityProvinceEntity getItem(int position) {
		return mProvinces != null ? mProvinces.get(position) : new CityProvinceEntity();
	}

	@Override
	public int getItemViewType(int position) {
		if(!ChooseCityActivity.NO_PROVINCE_CODE.equals(getItem(position).cityCode)){
			return VIEW_TYPE_PROVINCE;
		}else{
			return VIEW_TYPE_INDEX;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityProvinceEntity entity = getItem(position);
		// A new row is inflated on every call and convertView is not reused, so a recycled view of
		// the other layout is never rebound.
		switch (getItemViewType(position)) {
		case VIEW_TYPE_INDEX:
			convertView = mInflater.inflate(R.layout.popup_item_location_title, parent, false);
			VHForCityIndex vhForCityIndex = new VHForCityIndex(convertView);
			vhForCityIndex.bindData(entity.cityName);
			break;
		case VIEW_TYPE_PROVINCE:
			convertView = mInflater.inflate(R.layout.popup_item_location_city, parent, false);
			// A city row directly before an index row hides its short divider. The first and last
			// positions never count as last.
			boolean isLast = (position > 0 && position < getCount() - 1 && getItemViewType(position + 1)== VIEW_TYPE_INDEX);
            VHForCity vhForCity = new VHForCity(convertView);
            vhForCity.bindData(entity, isLast, false, mCityCode);
			break;
		}
		return convertView;
	}
}
