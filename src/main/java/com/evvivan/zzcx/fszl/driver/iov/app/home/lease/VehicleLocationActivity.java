/*
 * Shows where a leased vehicle is relative to an order's agreed handover point. After creation the
 * screen loads the order passed in the intent from the server, then fills in the plate and contact
 * fields and embeds an AMapFragment. Once that map reports a location fix, it marks the handover
 * point and asks the server where the vehicle is. The vehicle then gets a distance-labelled
 * marker, and the camera frames both points. mOrderEntity and mLatLng carry state between these
 * asynchronous steps, so initView must run before initMap, and initMap before findCarAddress.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.lease;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.cc680.http.model.Dto;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.VehicleLocation;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.SmartTextView;

import java.util.Arrays;
import java.util.List;

public class VehicleLocationActivity extends BaseCompatActivity {

    @InjectView(R.id.header_layout)
    CommonHeaderView headerLayout;
    @InjectView(R.id.tv_plate_num)
    TextView tvPlateNum;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_phone)
    SmartTextView tvPhone;

    /**
     * Created in initView; it is null until the order detail request succeeds.
     */
    private AMapFragment mAMapFragment;
    private LeaseTask mLeaseTask;
    /**
     * Reference point for the distance label. It is set in initMap only for send-car and take-car
     * orders.
     */
    private LatLng mLatLng;
    /**
     * Starts as the order passed in the intent and is replaced by the server copy once the detail
     * request succeeds.
     */
    private OrderEntity mOrderEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_location);
        ButterKnife.inject(this);
        mLeaseTask = new LeaseTask();
        // The order load starts 100 ms after creation rather than inline.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Precondition: the intent must carry an OrderEntity, because its id is read on
                // the next request.
                mOrderEntity = IntentExtra.getParcelableExtra(getIntent(), OrderEntity.class);
                startLoadding();
                mLeaseTask.getOrderDetail(mOrderEntity.getOrderId(), new MyAppServerCallBack<Dto<OrderEntity>>() {
                    @Override
                    public void onSucceed(Dto<OrderEntity> dto) {
                        // The server copy supplies the coordinates and contact fields that
                        // initView and initMap read, so the view is built only after it arrives.
                        mOrderEntity = dto.getData();
                        initView();
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        // Closes the loading state opened by startLoadding above.
                        finishLoadding();
                    }

                    // Failures are reported to the user with a toast.
                    @Override
                    public void onFailed(Throwable e) {
                        ToastUtils.show(VehicleLocationActivity.this, "订单详情加载失败");
                    }
                });
            }
        }, 100);
    }

    /**
     * Builds the screen from the loaded order. Auto-centering is switched off on the map, so its
     * camera is moved only by autoMoveCover later.
     */
    private void initView() {
        bindHeaderView();
        mAMapFragment = new AMapFragment();
        mAMapFragment.setCenterLocation(false);
        mAMapFragment.setOnLocationToCenter(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, mAMapFragment);
        // Unlike commit, this does not throw if the activity's state has already been saved, which
        // can happen because this runs from a network callback.
        transaction.commitAllowingStateLoss();
        mAMapFragment.setMapListener(new AMapFragment.MapListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }

            @Override
            public void onMapClick(LatLng latlng, RegeocodeResult regeocodeResult, List<Tip> list) {
            }

            @Override
            public void onLocation(Location location) {
                initMap();
            }
        });

        tvPlateNum.setText(mOrderEntity.getPlateNumber());
        // A send-car order shows the delivery contact and a take-car order shows the pick-up
        // contact. Any other order leaves both fields as they are in the layout.
        if (mOrderEntity.isSendCar()) {
            tvName.setText(mOrderEntity.getCarDeliveryName());
            tvPhone.setText(mOrderEntity.getCarDeliveryTel());
        } else if (mOrderEntity.isTakeCar()) {
            tvName.setText(mOrderEntity.getCarPickName());
            tvPhone.setText(mOrderEntity.getCarPickTel());
        }
    }

    /**
     * Picks the handover point by order type: the planned return point for take-car orders and the
     * planned pick-up point for send-car orders. It marks that point, then looks up the vehicle.
     */
    private void initMap() {
        if (mOrderEntity.isTakeCar()) {
            mLatLng = new LatLng(mOrderEntity.getPreReturnCarLat(), mOrderEntity.getPreReturnCarLnt());
            mAMapFragment.getAMapFunction().addMarker(R.mipmap.ic_take_car, mLatLng);
        } else if (mOrderEntity.isSendCar()) {
            mLatLng = new LatLng(mOrderEntity.getPrePickCarLat(), mOrderEntity.getPrePickCarLnt());
            mAMapFragment.getAMapFunction().addMarker(R.mipmap.ic_send_car_loc, mLatLng);
        }
        findCarAddress();
    }

    /**
     * Asks the server for the vehicle position. A null position gives a toast instead of a marker.
     */
    private void findCarAddress() {
        startLoadding();
        mLeaseTask.findCarAddress(mOrderEntity.getOrderId(), new MyAppServerCallBack<Dto<VehicleLocation>>() {
            @Override
            public void onSucceed(Dto<VehicleLocation> dto) {
                LatLng latLng = dto.getData().getLatLng();
                if (latLng != null) {
                    // The value is divided by 1000 and labelled as kilometres, so it is taken to
                    // be metres. For example, 2345 becomes "距离2.35公里".
                    float distance = AMapUtils.calculateLineDistance(latLng, mLatLng);
                    mAMapFragment.getAMapFunction().addSendCarMarker(String.format("距离%.2f公里", distance/1000f), latLng);
                    // Animates the camera to the bounds of the handover point and the vehicle,
                    // with 200 pixels of padding.
                    mAMapFragment.getAMapFunction().autoMoveCover(Arrays.asList(mLatLng, latLng), 200);
                } else {
                    ToastUtils.show(VehicleLocationActivity.this, "暂未查询到车辆位置");
                }
            }

            @Override
            public void onFinal() {
                super.onFinal();
                finishLoadding();
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

}
