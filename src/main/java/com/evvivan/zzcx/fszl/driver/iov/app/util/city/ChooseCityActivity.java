/*
 * Shows a city picker: a header row for the saved location, then cities read from local CityData
 * grouped under letter index rows, plus a letter bar for jumping. onCreate builds the rows in
 * getCity, hands them to ChooseProvinceAdapter and links the bar to the list. Tapping a city
 * writes its name and cityID into the launching intent and finishes with RESULT_OK. Tapping the
 * location row only updates that row's entity. Index rows and the failed-location row are marked
 * by NO_PROVINCE_CODE.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.city;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.data.CityData;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity.CityProvinceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity {

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    RelativeLayout mDataLayout;
    @InjectView(R.id.data_list)
    ListView mListView;
    @InjectView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @InjectView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;


    /**
     * Full city list from CityData; it is replaced in getCity and searched by the location row's
     * click callback to fill in a code.
     */
    private ArrayList<CityProvinceEntity> mProvinceList = new ArrayList<CityProvinceEntity>();
    CityProvinceEntity loc;
    /**
     * Rows that back the adapter, with an index entity placed before the first city of each py
     * value. Because of the header row, ListView position p maps to mProvinces.get(p - 1).
     */
    private List<CityProvinceEntity> mProvinces = new ArrayList<CityProvinceEntity>();
    private LocationClient mLocationClient;
    private CityItemView mLocHead;
    private String mCityCode;
    private ViewTipModule mViewTipModule;
    private ChooseProvinceAdapter mProvinceAdapter;


    /**
     * cityCode value that marks a row as not a selectable city: the letter index rows and the
     * failed-location row.
     */
    public static final String NO_PROVINCE_CODE = "no_province_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = IntentExtra.getTitle(getIntent());
        setContentView(R.layout.activity_city_choose);
        bindHeaderView();
        // Must run after setContentView so the annotated views exist; initView and the adapter
        // setup below both use them.
        ButterKnife.inject(mActivity);
        setLeftTitle();
        setHeaderTitle(this.getString(R.string.choose_city));
        mBlockDialog = new BlockDialog(this, this.getString(R.string.sync_ing));
        mCityCode = IntentExtra.getCityCode(getIntent());
        mLocationClient = new LocationClient(mActivity, false, false);
        if (MyTextUtils.isNotBlank(title)) {
            // A title passed in the intent replaces the default title set above.
            setHeaderTitle(title);
        }
        initView();
        // 先取城市列表：适配器只在创建时按列表生成字母索引
        getCity();
        //  设置适配器
        mProvinceAdapter = new ChooseProvinceAdapter(mActivity, mAlphabeticBar, mProvinces, mCityCode);
        mListView.setAdapter(mProvinceAdapter);
        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);

    }

    private void initView() {
        // Clicking the location row only fills in bean.cityCode from the city list; it does not
        // close the screen.
        mLocHead = new CityItemView(mActivity, getString(R.string.location_add), new CityItemView.OnItemClickListener() {
            @Override
            public void onItemClick(CityProvinceEntity bean) {
                if (!getString(R.string.location_failed).equals(bean.cityName) && !NO_PROVINCE_CODE.equals(bean.cityCode)) {
                    if (!mProvinceList.isEmpty()) {
                        for (CityProvinceEntity entity : mProvinceList) {
                            // Matches by substring in either direction, e.g. a located name
                            // "Hangzhou" matches a list name "Hangzhou City". The loop does not
                            // stop at the first hit, so the last match wins.
                            if (entity.cityName.contains(bean.cityName) || bean.cityName.contains(entity.cityName)) {
                                bean.cityCode = entity.cityCode;
                            }
                        }
                    } else {
                        // With no city list to match against, the code is cleared to an empty
                        // string.
                        bean.cityCode = "";
                    }
                }
            }
        });
        // Added before setAdapter, which older ListView versions require. The header takes
        // position 0, shifting every adapter row down by one.
        mListView.addHeaderView(mLocHead);
        GeoCodingAddressDO data = SharedPreferencesUtils.getLocationData(mActivity);
        // Without saved location data, the row shows the failure text and carries
        // NO_PROVINCE_CODE, so its click handler skips the lookup.
        if(data !=null){
            loc = new CityProvinceEntity();
            loc.cityName = data.addressCity;
            loc.cityCode = "";
            loc.py = "$";
            mLocHead.refresh(loc);
        }else{
            loc = new CityProvinceEntity();
            loc.cityName = getString(R.string.location_failed);
            loc.cityCode = NO_PROVINCE_CODE;
            loc.py = "$";
            mLocHead.refresh(loc);
        }
    }

    private void getCity() {
        //  本地获取城市列表
            mProvinceList = CityData.getInstance(getApplicationContext()).getProvinceList();
            if (mProvinceList != null && !mProvinceList.isEmpty()) {
                int index = mProvinceList.size();
                HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
                for(int i = 0; i < mProvinceList.size(); i++){
                    CityProvinceEntity cityBean = mProvinceList.get(i);
                    // Grouping uses the whole py value in upper case, not only its first letter.
                    // An index row is inserted before the first city with each value, so rows line
                    // up in groups only if the source list is ordered by py.
                    String py = cityBean.py.toUpperCase();
                    if(!letterMap.containsKey(py)){
                        // 不包含、添加分类
                        CityProvinceEntity indexBean = new CityProvinceEntity();
                        // The index row shows the city's py text in its original case; its cityID
                        // is not set.
                        indexBean.cityName = cityBean.py;
                        indexBean.cityCode = NO_PROVINCE_CODE;
                        indexBean.py = py;
                        mProvinces.add(indexBean);
                        // letterMap records which upper-cased py values already have an index row.
                        letterMap.put(py, index + i);
                        Log.d(tag, "索引  letter="+py+"; index="+(index+i));
                    }
                    mProvinces.add(cityBean);
                }

            }
    }


    @OnItemClick(R.id.data_list)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("ChooseCity", "position = "+position);
        // Position 0 is the location header, which is handled by its own click listener, so only
        // positions 1 and up map into mProvinces.
        if(position > 0){
            CityProvinceEntity bean = mProvinces.get(position - 1);
            // Rows with a cityID of zero or less are ignored, and the screen stays open.
            if(bean.cityID <= 0){
                return;
            }
            update(bean);
        }
    }
    private void update(CityProvinceEntity entity) {
        IntentExtra.setCityName(getIntent(), entity.cityName);
        // The returned city code is the numeric cityID as a string, not the entity's cityCode
        // field.
        IntentExtra.setCityCode(getIntent(), String.valueOf(entity.cityID));
        setResult(RESULT_OK, getIntent());
        finish();

    }


}
