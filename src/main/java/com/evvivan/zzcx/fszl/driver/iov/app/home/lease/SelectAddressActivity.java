/*
 * Lets the user pick an address, either by tapping the map or by typing a search, and returns the
 * chosen AddressEntity as the activity result. AMapFragment hosts the map; its listener delivers a
 * reverse-geocode result or a list of search tips to loadAddress. loadAddress rebuilds
 * mAddressEntityList, and notifyDataSetChanged pins the remembered own-location entry at the top
 * before refreshing the adapter. Tapping a row sets RESULT_OK with that entry and finishes.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.AddressAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.AddressEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.TipEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.op.SpacesItemDecoration;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseCompatActivity implements DefaultAdapter.OnItemClickListener{
    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;
    @InjectView(R.id.et_search)
    EditText etSearch;

    private AMapFragment mAMapFragment;
    private AddressAdapter mAddressAdapter;
    /**
     * Rows shown by the adapter; cleared and refilled on each map or search result.
     */
    private List<AddressEntity> mAddressEntityList;
    /**
     * Buffer reused to sort the tips before at most ten of them become rows.
     */
    private List<TipEntity> mTipList;
    /**
     * Entry for the user's own position. Once found, it is re-inserted at index 0 on every
     * refresh.
     */
    private AddressEntity mLocationAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        bindHeaderView();
        String title  = IntentExtra.getTitle(getIntent());
        headerLayout.setHeaderTitle(title);

        mAMapFragment = new AMapFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment object exists before the commit runs, so setting its listener right after
        // is fine.
        fragmentTransaction.replace(R.id.container, mAMapFragment);
        fragmentTransaction.commit();
        mAMapFragment.setMapListener(new AMapFragment.MapListener() {
            @Override
            public void onLocation(Location location) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

            @Override
            public void onMapClick(LatLng latLng, RegeocodeResult regeocodeResult, List<Tip> tipList) {
                loadAddress(latLng, regeocodeResult, tipList);
            }
        });


        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Guards against a posted run that executes after the fields are gone.
                if (etSearch != null && mAMapFragment != null) {
                    if(!TextUtils.isEmpty(etSearch.getText().toString())){
                        mAMapFragment.queryAdress(etSearch.getText().toString());
                    }else{
                        // An empty search clears the results, leaving at most the pinned
                        // own-location row.
                        mAddressEntityList.clear();
                        notifyDataSetChanged();
                    }
                }
            }
        };

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change posts another run 500 ms later. Each run reads the text current at
                // that moment, so quick typing of "ab" queries "ab" twice.
                etSearch.postDelayed(runnable,500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAddressEntityList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter();
        ViewUtils.setLayoutManagerV(this,rvList);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0,ViewUtils.dip2px(this,1),1);
        itemDecoration.setFirstRowEnable(false);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(mAddressAdapter);
        mAddressAdapter.setOnItemClickListener(this);

        mTipList = new ArrayList<>();
    }

    /**
     * 加载地址
     */
    private void loadAddress(LatLng latLng, RegeocodeResult regeocodeResult, List<Tip> tipList) {
        // A reverse-geocode result takes precedence; tips are used only when it is absent.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            AddressEntity regeocodeAddress = new AddressEntity(regeocodeResult.getRegeocodeAddress().getFormatAddress(),
                    regeocodeResult.getRegeocodeAddress().getFormatAddress(),
                    latLng);
            mAddressEntityList.clear();
            // A point at the global location becomes the pinned entry instead of a normal row;
            // notifyDataSetChanged puts it first. Any other point becomes the only row, with its
            // straight-line distance from the global location.
            if (AMapUtils.isSameLocation(Configs.globalLocation, latLng)) {
                regeocodeAddress.setLocation(true);
                mLocationAddress = regeocodeAddress;
            } else {
                regeocodeAddress.setDistance(AMapUtils.calculateLineDistance(Configs.globalLocation, latLng));
                mAddressEntityList.add(regeocodeAddress);
            }
        } else if (tipList != null) {
            mAddressEntityList.clear();
            mTipList.clear();
            for (int i = 0; i < tipList.size(); i++) {
                Tip tip = tipList.get(i);
                double distance = AMapUtils.calculateLineDistance(Configs.globalLocation, tip.getPoint());
                mTipList.add(new TipEntity(tip, distance));
            }
            // Sorted by TipEntity's own ordering before the cut to ten.
            Collections.sort(mTipList);

            for (int i = 0; i < mTipList.size(); i++) {
                // Caps the rows at ten; for example, 25 tips leave the first 10 after sorting.
                if (i >= 10) {
                    break;
                }
                TipEntity tipEntity = mTipList.get(i);
                Tip tip = tipEntity.getTip();
                LatLonPoint latLonPoint = tip.getPoint();
                mAddressEntityList.add(new AddressEntity(tip.getName(), tip.getAddress(),
                        new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), tipEntity.getDistance()));
            }
        }
       // Runs even when neither branch applied, re-pushing the current list.
       notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The contains check keeps the pinned entry from being added twice when the list was not
        // cleared.
        if (mLocationAddress != null && !mAddressEntityList.contains(mLocationAddress)) {
            mAddressEntityList.add(0, mLocationAddress);
        }
        mAddressAdapter.setData(mAddressEntityList);
        mAddressAdapter.notifyDataSetChanged();
    }
    @OnClick(R.id.img_location)
    public void toMyLocation() {
        // After asking the map to move, only the pinned own-location row remains.
        mAMapFragment.toMyLocation();
        mAddressEntityList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, Object obj, int position, int type) {
        if (obj != null && obj instanceof AddressEntity) {
            // Returns the tapped entry in the result intent and closes the screen.
            setResult(RESULT_OK, IntentExtra.putExtra((AddressEntity) obj));
            finish();
        }
    }
}
