/*
 * Drives a car rental booking form. For both pick-up and return, the user chooses between a store
 * and a door address; the start time comes from a bottom-sheet time picker and the length in days
 * from a dialog. Store and address choices come back through onActivityResult and are written both
 * to the fragment's fields and to one shared LeaseEntity. checkReturnFee then refreshes a tip line
 * from that entity. On view creation the form sets defaults, starts location updates, loads
 * booking-time config and then the store list to pick default stores. Each resume checks for an
 * active order, and the select-model button validates everything before moving to car selection.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cc680.http.model.Dto;
import com.cc680.http.model.ListDto;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BannerEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.home.map.AMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.AddressEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.LeaseEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavCommon;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavLease;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.LeaseLengthDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.image.GlideImageLoader;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.NetInfoEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.SubscribeTimeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPic;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the location listener for the map client and as the item listener for the lease
 * length dialog.
 */
public class LeaseFragment extends BaseFragment implements AMapLocationListener, DefaultAdapter.OnItemClickListener {

    /**
     * These four values are passed to the select screens and matched against requestCode in
     * onActivityResult. If they are renumbered, the two places must stay in step.
     */
    private final int SELECT_TAKE_CAR_ADDRESS = 1;
    private final int SELECT_RETURN_CAR_ADDRESS = 2;
    private final int SELECT_TAKE_CAR_STORE = 3;
    private final int SELECT_RETURN_CAR_STORE = 4;
    @InjectView(R.id.banner)
    Banner mTurnPic;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.cb_take)
    CheckBox cbTake;
    @InjectView(R.id.tv_take_store)
    TextView tvTakeStore;

    @InjectView(R.id.cb_return)
    CheckBox cbReturn;
    @InjectView(R.id.tv_return_store)
    TextView tvReturnStore;
    @InjectView(R.id.tv_start)
    TextView tvStart;
    @InjectView(R.id.tv_end)
    TextView tvEnd;
    @InjectView(R.id.tv_length)
    TextView tvLength;
    @InjectView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @InjectView(R.id.tv_take_flag)
    TextView tvTakeFlag;

    @InjectView(R.id.tv_return_flag)
    TextView tvReturnFlag;

    private LeaseTask mLeaseTask;

    /**
     * Holds the SELECT_ value of the last picker opened. It is written in selectTakeStore and
     * selectReturnStore, and passed on only to startSelectStore.
     */
    private int SELECT_TYPE;// 返回网点还是自取


    /**
     * The address and store fields are kept separately from mLeaseEntity. Switching a checkbox
     * back and forth can then restore the earlier choice for either mode without a new lookup.
     */
    private AddressEntity mTakeAddressEntity;
    private AddressEntity mReturnAddressEntity;
    private NetInfoEntity mTakeStoreEntity;
    private NetInfoEntity mReturnStoreEntity;
    private LeaseEntity mLeaseEntity;
    /**
     * Set by getOrderList on every resume. onSelectModel refuses to continue while it is true.
     */
    private boolean hasRunningBill = false;//是否有在租订单
    private TimePickerView pvTime;

    /**
     * Days of rental. computeInterval multiplies DAY_MS by this value to derive the end time, and
     * getSubscribeTime resets it to the configured minimum.
     */
    private int mLeaseLength = 1;
    private LeaseLengthDialog mLeaseLengthDialog;

    /**
     * Defaults for the lease length dialog, replaced by the server config in getSubscribeTime.
     * They are also pushed into the dialog if it already exists.
     */
    private int maxDay = 90;
    private int minDay = 1;

    /**
     * Lead time shown in the door-delivery tip via TimeUtils.getHourMinStr. Starts at 4 and is
     * overwritten by the config's delivery pre-time.
     */
    private double DOOR_HOUR = 4;
    /**
     * Minute step handed to the time picker through setMinuteBase.
     */
    private final int MIN_BASE = 15;

    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.v_tip)
    View vTip;

    public LeaseFragment() {
    }

    /**
     * @return LeaseFragment
     */
    public static LeaseFragment newInstance() {
        LeaseFragment fragment = new LeaseFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lease, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Builds the default entity and the checkbox listeners before calling setChecked. The
     * listeners dereference mLeaseEntity, and they need to be in place for setChecked to trigger
     * them. The time picker also writes a start into the entity, so it must come after the entity
     * exists.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        mLeaseEntity = new LeaseEntity();
        mLeaseEntity.setTakeLeaseType("take_self");
        mLeaseEntity.setReturnLeaseType("take_self");
        cbTake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means self pick-up at a store. Unchecked means delivery to a door
                // address; in that case, if no address was chosen yet, the last map fix fills one
                // in automatically. When no fix exists, the text stays empty.
                if (isChecked) {
                    //自取
                    mLeaseEntity.setTakeLeaseType("take_self");
                    tvTakeStore.setHint("请选择取车网点");
                    if (mTakeStoreEntity != null) {
                        tvTakeStore.setText(mTakeStoreEntity.getNetName());
                    } else {
                        tvTakeStore.setText("");
                    }
                } else {
                    //送车上门
                    mLeaseEntity.setTakeLeaseType("door");
                    tvTakeStore.setHint("请选择送车地址");
                    if (mTakeAddressEntity != null) {
                        tvTakeStore.setText(mTakeAddressEntity.getAddress());
                    } else {
                        String address = "";
                        if (Configs.aMapLocation != null) {
                            address = Configs.aMapLocation.getAddress();
                            LatLng latLng = new LatLng(Configs.aMapLocation.getLatitude(), Configs.aMapLocation.getLongitude());
                            mTakeAddressEntity = new AddressEntity("", address, latLng);
                            onSelectTakeAddress(mTakeAddressEntity);
                        }
                        tvTakeStore.setText(address);

                    }
                }
                // Refreshed on every toggle, because the tip depends on both lease types together.
                checkReturnFee();
            }
        });
        cbReturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the take listener for the return side: checked means returning at a
                // store, unchecked means pick-up from a door address, seeded from the last fix
                // when none was set.
                if (isChecked) {
                    //自取
                    mLeaseEntity.setReturnLeaseType("take_self");
                    tvReturnStore.setHint("请选择还车网点");
                    if (mReturnStoreEntity != null) {
                        tvReturnStore.setText(mReturnStoreEntity.getNetName());
                    } else {
                        tvReturnStore.setText("");
                    }
                } else {
                    //上门取车
                    mLeaseEntity.setReturnLeaseType("door");
                    tvReturnStore.setHint("请选择还车地址");
                    if (mReturnAddressEntity != null) {
                        tvReturnStore.setText(mReturnAddressEntity.getAddress());
                    } else {
                        String address = "";
                        if (Configs.aMapLocation != null) {
                            address = Configs.aMapLocation.getAddress();
                            LatLng latLng = new LatLng(Configs.aMapLocation.getLatitude(), Configs.aMapLocation.getLongitude());
                            mReturnAddressEntity = new AddressEntity("", address, latLng);
                            onSelectReturnAddress(mReturnAddressEntity);
                        }
                        tvReturnStore.setText(address);
                    }

                }
                checkReturnFee();
            }
        });
        cbTake.setChecked(true);
        cbReturn.setChecked(true);

        // Seeds the start time from now plus two hours before any server config arrives.
        // getSubscribeTime may then replace it.
        initTimePicker();

        mLeaseTask = new LeaseTask();
        // The LeaseTask must exist before getSubscribeTime, which uses it right away.
        GpsLatLng gpsLatLng = SharedPreferencesUtils.getLastLatlng(getActivity());

        // An empty latitude (getLat gives "" for 0) means nothing was stored. Otherwise the saved
        // point seeds the global location, so store distances can be computed before the first fix
        // arrives.
        if (!TextUtils.isEmpty(gpsLatLng.getLat())) {
            Configs.globalLocation = new Location("GpsLatLng");
            Configs.globalLocation.setLatitude(gpsLatLng.getLatitude());
            Configs.globalLocation.setLongitude(gpsLatLng.getLongitude());
        }

        // startLocation and getSubscribeTime both work asynchronously, so store distances in
        // initData rely on whichever location is already in Configs.globalLocation when the store
        // list arrives.
        startLocation();
        getSubscribeTime();
    }

    /**
     * Rebuilds the banner from the image list cached in preferences, hiding it when the list is
     * empty. Runs only when a BannerEvent is posted.
     */
    private void loadBanner() {
        mTurnPicsData = AppSharedPreferencesUtils.getTurnPic(mActivity);

        if (!Xutils.isEmpty(mTurnPicsData)) {
            ViewUtils.visible(mTurnPic);
        } else {
            ViewUtils.gone(mTurnPic);
        }

        mTurnPics = new ArrayList<>();
        if (!Xutils.isEmpty(mTurnPicsData)) {
            // Only picPath goes to the banner. picLink stays in mTurnPicsData and is looked up by
            // position when an image is clicked.
            for (TurnPic paths : mTurnPicsData) {
                mTurnPics.add(paths.picPath);
            }
        }

        mTurnPic.setImageLoader(new GlideImageLoader(ImageView.ScaleType.FIT_XY));
        mTurnPic.setImages(mTurnPics);

        mTurnPic.isAutoPlay(true);
        mTurnPic.setDelayTime(5 * 1000);
        mTurnPic.setIndicatorGravity(6);
        mTurnPic.setBannerAnimation(Transformer.Default);
        mTurnPic.setBannerStyle(1);
        mTurnPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A position beyond the cached list or an empty link does nothing.
                if (mTurnPicsData != null && mTurnPicsData.size() > position) {
                    String url = mTurnPicsData.get(position).picLink;
                    if (!TextUtils.isEmpty(url)) {
                        ActivityNavCommon.getInstance().startCommonWebView(getActivity(), url);
                    }
                }
            }
        });

        mTurnPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTurnPic.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(BannerEvent event) {
        loadBanner();
    }

    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;

    /**
     * Requests a fix every 60 seconds in high-accuracy mode, delivered to onLocationChanged. Any
     * exception while creating or starting the client is swallowed, and the form then runs without
     * fresh locations.
     */
    private void startLocation() {
        try {
            mAMapLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            mAMapLocationClientOption = new AMapLocationClientOption();

            /*
             * 设置定位回调监听。当定位完成后，通过listener的onLocationChanged方法来告诉用户
		     */
            mAMapLocationClient.setLocationListener(this);
            /*
             * 设置定位参数。通过 setLocationOption来对定位进行设置。
		     */
            mAMapLocationClientOption.setInterval(60 * 1000);
            mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            /*
             * 设置定位参数后，通过startLocation启动定位。
		     */
            mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
            mAMapLocationClient.startLocation();
        } catch (Exception e) {
        }
    }

    /**
     * Undoes initView: injected views become null, the location client is stopped and released,
     * and EventBus is unregistered. That pairs with the register call when the view is created
     * again. The isRegistered check keeps unregister from running on a fragment that never
     * registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }

        //注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Opens the store list when the take checkbox is checked, passing the current start time.
     * Otherwise it opens the address picker. The lease type is written again here, so the entity
     * matches the checkbox even before a result returns.
     */
    @OnClick(R.id.rl_take)
    public void selectTakeStore() {

        if (cbTake.isChecked()) {
            SELECT_TYPE = SELECT_TAKE_CAR_STORE;
            mLeaseEntity.setTakeLeaseType("take_self");
            ActivityNavLease.getInstance().startSelectStore(getActivity(), mLeaseEntity.getStart(), SELECT_TYPE);
        } else {
            SELECT_TYPE = SELECT_TAKE_CAR_ADDRESS;
            mLeaseEntity.setTakeLeaseType("door");
            ActivityNavLease.getInstance().startSelectAddress(getActivity(), SELECT_TAKE_CAR_ADDRESS, "取车地点");

        }
    }

    @OnClick(R.id.rl_return)
    public void selectReturnStore() {

        if (cbReturn.isChecked()) {
            SELECT_TYPE = SELECT_RETURN_CAR_STORE;
            mLeaseEntity.setReturnLeaseType("take_self");

            ActivityNavLease.getInstance().startSelectStore(getActivity(), mLeaseEntity.getStart(), SELECT_TYPE);
        } else {
            SELECT_TYPE = SELECT_RETURN_CAR_ADDRESS;
            mLeaseEntity.setReturnLeaseType("door");
            ActivityNavLease.getInstance().startSelectAddress(getActivity(), SELECT_RETURN_CAR_ADDRESS, "还车地点");

        }
    }

    @OnClick(R.id.img_close)
    public void onCloseNotice() {
        ViewUtils.gone(rlNotice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            boolean needComputeReturnFee = true;
            switch (requestCode) {
                case SELECT_TAKE_CAR_ADDRESS:
                    onSelectTakeCarAddressResult(data);
                    break;
                case SELECT_RETURN_CAR_ADDRESS:
                    onSelectReturnCarAddressResult(data);
                    break;
                case SELECT_TAKE_CAR_STORE:
                    onSelectTakeCarStoreResult(data);
                    break;
                case SELECT_RETURN_CAR_STORE:
                    onSelectReturnCarStoreResult(data);
                    break;
                default:
                    needComputeReturnFee = false;
                    break;
            }
            if (needComputeReturnFee) {
                checkReturnFee();
            }
        }
    }

    /**
     * Three cases. When both sides are self pick-up at two different stores, the tip shows the
     * return store's fee. When either side is a door service, it shows the booking lead time.
     * Otherwise the tip is hidden. The fee is divided by 100: for example, 500 has no remainder
     * and prints as 5, while 550 prints as 5.50 through the %.2f branch. A fee of 0 or less hides
     * the tip, as do identical store ids or a missing store on either side.
     */
    private void checkReturnFee() {
        if ("take_self".equals(mLeaseEntity.getTakeLeaseType()) && "take_self".equals(mLeaseEntity.getReturnLeaseType())) {
            if (mLeaseEntity.getTakeStoreEntity() != null && mLeaseEntity.getReturnStoreEntity() != null) {
                if (!mLeaseEntity.getTakeStoreEntity().getNetId().equals(mLeaseEntity.getReturnStoreEntity().getNetId())) {
                    if (mLeaseEntity.getReturnStoreEntity().getNetReturnCarFee() > 0) {
                        ViewUtils.visible(tvTip, vTip);
                        if (mLeaseEntity.getReturnStoreEntity().getNetReturnCarFee() % 100 == 0) {
                            tvTip.setText(String.format("异店还车费%s元/次", (mLeaseEntity.getReturnStoreEntity().getNetReturnCarFee() / 100)));
                        } else {
                            tvTip.setText(String.format("异店还车费%.2f元/次", (float) (mLeaseEntity.getReturnStoreEntity().getNetReturnCarFee() / 100.0f)));
                        }
                    } else {
                        ViewUtils.gone(tvTip, vTip);
                    }

                } else {
                    ViewUtils.gone(tvTip, vTip);
                }
            } else {
                ViewUtils.gone(tvTip, vTip);
            }
        } else if ("door".equals(mLeaseEntity.getTakeLeaseType()) || "door".equals(mLeaseEntity.getReturnLeaseType())) {
            ViewUtils.visible(tvTip, vTip);
            tvTip.setText(String.format("送车上门/取车上门至少提前%s拨打客服电话预约", TimeUtils.getHourMinStr(DOOR_HOUR)));
        } else {
            ViewUtils.gone(tvTip, vTip);
        }
    }

    /**
     * The view check skips the update if the result arrives after the views were reset.
     */
    private void onSelectReturnCarAddressResult(Intent data) {
        if (tvReturnStore != null) {
            mReturnAddressEntity = IntentExtra.getParcelableExtra(data, AddressEntity.class);
            onSelectReturnAddress(mReturnAddressEntity);
        }
    }

    private void onSelectTakeCarAddressResult(Intent data) {
        if (tvTakeStore != null) {
            mTakeAddressEntity = IntentExtra.getParcelableExtra(data, AddressEntity.class);
            onSelectTakeAddress(mTakeAddressEntity);
        }
    }

    /**
     * Also copies the current take store into the entity, so both the store and the address on the
     * take side stay in sync with the fragment's fields.
     */
    private void onSelectTakeAddress(AddressEntity takeAddressEntity) {
        if (takeAddressEntity != null) {
            mTakeAddressEntity = takeAddressEntity;
            tvTakeStore.setText(mTakeAddressEntity.getAddress());
            mLeaseEntity.setTakeStoreEntity(mTakeStoreEntity);
            mLeaseEntity.setTakeAddressEntity(mTakeAddressEntity);
        }
    }

    private void onSelectReturnAddress(AddressEntity returnAddressEntity) {
        if (returnAddressEntity != null) {
            mReturnAddressEntity = returnAddressEntity;
            tvReturnStore.setText(mReturnAddressEntity.getAddress());
            mLeaseEntity.setReturnStoreEntity(mReturnStoreEntity);
            mLeaseEntity.setReturnAddressEntity(mReturnAddressEntity);
        }
    }

    /**
     * The parcel is stored first and then applied. The apply step is skipped if tvReturnStore is
     * already null.
     */
    private void onSelectReturnCarStoreResult(Intent data) {
        mReturnStoreEntity = IntentExtra.getParcelableExtra(data, NetInfoEntity.class);
        onSelectReturnCarStore(mReturnStoreEntity);
    }

    private void onSelectTakeCarStoreResult(Intent data) {
        mTakeStoreEntity = IntentExtra.getParcelableExtra(data, NetInfoEntity.class);
        onSelectTakeStore(mTakeStoreEntity);
    }

    private void onSelectReturnCarStore(NetInfoEntity returnStoreEntity) {
        if (tvReturnStore != null) {
            mReturnStoreEntity = returnStoreEntity;
            tvReturnStore.setText(mReturnStoreEntity.getNetName());
            mLeaseEntity.setReturnStoreEntity(mReturnStoreEntity);
            mLeaseEntity.setReturnAddressEntity(mReturnAddressEntity);
        }
    }

    /**
     * Also called from initData with the default store, which arrives asynchronously. The
     * tvTakeStore check therefore guards against a view that has already been destroyed.
     */
    private void onSelectTakeStore(NetInfoEntity takeStoreEntity) {
        if (tvTakeStore != null) {
            mTakeStoreEntity = takeStoreEntity;
            tvTakeStore.setText(mTakeStoreEntity.getNetName());
            mLeaseEntity.setTakeStoreEntity(mTakeStoreEntity);
            mLeaseEntity.setTakeAddressEntity(mTakeAddressEntity);
        }
    }

    /**
     * Configures the picker to show year, month, day, hour and minute with no seconds, in steps of
     * MIN_BASE minutes. A confirmed pick replaces the entity's start and recomputes the end. The
     * dialog container is stretched to full width and anchored to the bottom of the window.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");
                String time = TimeUtils.getDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                mLeaseEntity.setStart(time);
                computeInterval();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })

                .setTitleText("时间选择")
                .setDividerColor(mActivity.getResources().getColor(R.color.transparent))
                .setLineSpacingMultiplier(2)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setMinuteBase(MIN_BASE)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.6f);

            }
        }

        //设置可以选中的时间范围   minTime

        long minTime = System.currentTimeMillis() + TimeUtils.HOUR_MS * 2;

        Calendar startCalendar = Calendar.getInstance();

        Date startDate = new Date();
        startDate.setTime(minTime);

        startCalendar.setTime(startDate);

        pvTime.setMinDate(startCalendar);


        setStartDate(minTime);

    }

    /**
     * Rounds down to a multiple of a quarter HOUR_MS and then adds one quarter, so the result is
     * always strictly later than minTime. If HOUR_MS is 3,600,000, the step is 900,000: a minTime
     * of 10:07 gives 10:15, and a minTime of exactly 10:15 gives 10:30.
     */
    private void setStartDate(long minTime) {
        long startTime = (minTime / (TimeUtils.HOUR_MS / 4)) * (TimeUtils.HOUR_MS / 4) + (TimeUtils.HOUR_MS / 4);//取下一个整刻钟
        mLeaseEntity.setStart(TimeUtils.getDate(startTime, "yyyy-MM-dd HH:mm:ss"));

        computeInterval();
    }

    /**
     * Derives the end as start plus mLeaseLength times DAY_MS. A 3-day lease ends exactly three
     * DAY_MS after the start, with the same time of day. The tvLength check lets async callbacks
     * run after the view is gone without touching null views.
     */
    private void computeInterval() {
        if (tvLength != null) {
            long start = TimeUtils.toTime(mLeaseEntity.getStart());
            long end = start + (TimeUtils.DAY_MS * mLeaseLength);
            mLeaseEntity.setEnd(TimeUtils.getDate(end, "yyyy-MM-dd HH:mm:ss"));
            mLeaseEntity.setDayLength(mLeaseLength);

            tvLength.setText(String.format("%s天", mLeaseLength));

            updateData(tvStart, mLeaseEntity.getStart());
            updateData(tvEnd, mLeaseEntity.getEnd());

        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" string becomes "yyyy-MM-dd" and "HH:mm" on two lines; the seconds
     * are dropped. The span from 10 to 16 covers the newline and the time, drawing them at 13sp in
     * gray. Strings shorter than 16 characters are shown unchanged.
     */
    private void updateData(TextView textView, String timeStr) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(timeStr) && timeStr.length() >= 16) {

            String newString = timeStr.substring(0, 10) + "\n" + timeStr.substring(11, 16);

            spannableString = new Spannable(newString)
                    .setPosition(10, 16)
                    .setSize(ViewUtils.sp2px(getActivity(), 13))
                    .setForegroundColor(getResources().getColor(R.color.gray_88))
                    .build();

        } else {
            spannableString = new SpannableString(timeStr);
        }
        textView.setText(spannableString);
    }


    @OnClick(R.id.tv_start)
    public void onSelectStart() {
        onSelectData(tvStart, mLeaseEntity.getStart());
    }

    @OnClick(R.id.tv_end)
    public void onSelectEnd() {
    }

    /**
     * Opens the picker at the entity's current start, or at the current time when that start is
     * empty or "0".
     */
    private void onSelectData(TextView view, String currentTime) {
        Date date = new Date();
        if (MyTextUtils.isEmpty(currentTime) || "0".equals(currentTime)) {
            date.setTime(System.currentTimeMillis());
        } else {
            date.setTime(TimeUtils.toTime(currentTime));
        }

        Calendar defaultStartDate = Calendar.getInstance();
        defaultStartDate.setTime(date);
        pvTime.setDate(defaultStartDate);
        pvTime.isLong(false);
        pvTime.show(view);
    }

    @Override
    public void onResume() {
        // Checked on every resume, so the active-order notice and hasRunningBill follow orders
        // created or finished on other screens.
        super.onResume();
        getOrderList();
    }

    private ArrayList<TurnPic> mTurnPicsData;
    private ArrayList<String> mTurnPics = null;

    private void getOrderList() {
        mLeaseTask.getOrderList("1", new MyAppServerCallBack<PageDto<OrderEntity>>() {

            @Override
            public void onSucceed(PageDto<OrderEntity> pageVar) {
                // A null page leaves the notice and hasRunningBill as they were. The tvContent
                // check skips the UI work when the view is already gone.
                if (pageVar != null) {
                    final OrderEntity orderVar = getRunningOrder(pageVar.records);
                    if (tvContent != null) {
                        if (orderVar == null) {
                            ViewUtils.gone(rlNotice);
                            hasRunningBill = false;
                        } else {
                            hasRunningBill = true;
                            orderVar.setRunning(true);
                            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            // The last four characters become a clickable blue span that opens the
                            // order detail web page for this order. LinkMovementMethod is set so
                            // the span receives taps.
                            String agreement = String.format("您有一个正在进行的租车订单。%s", "立即查看");
                            SpannableString agreementString = new Spannable(agreement)
                                    .setPosition(agreement.length() - "立即查看".length(), agreement.length())
                                    .clickableSpan(getResources().getColor(R.color.blue_00b2ff), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.LEASE_ORDER_DETAIL, orderVar);
                                        }
                                    }).build();

                            tvContent.setText(agreementString);
                            ViewUtils.visible(rlNotice);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Sorts the caller's list in place using OrderEntity's own ordering. It then returns the first
     * order that is not a relet order and whose status is not 0, 13 or 14. An empty or null list
     * gives null.
     */
    private OrderEntity getRunningOrder(List<OrderEntity> orderList) {
        if (orderList != null) {
            Collections.sort(orderList);
            for (OrderEntity orderEntity : orderList) {
                if (!orderEntity.isReletOrder() && orderEntity.getStatus() != 13 && orderEntity.getStatus() != 14 && orderEntity.getStatus() != 0) {
                    return orderEntity;
                }
            }
        }
        return null;
    }

    /**
     * Each fix replaces both global locations and is saved to preferences. initView reads that
     * saved point back on the next start.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Configs.aMapLocation = aMapLocation;
            Configs.globalLocation = new Location("aMapLocation");
            Configs.globalLocation.setLatitude(aMapLocation.getLatitude());
            Configs.globalLocation.setLongitude(aMapLocation.getLongitude());
            SharedPreferencesUtils.saveLastLoc(getActivity(), aMapLocation);
            aMapLocation.getCity();
            Log.e("LHLog", "高德定位返回" + aMapLocation.getAddress());
        }

    }

    /**
     * Asks the server for the store nearest the take address, then opens car selection for it. It
     * needs mTakeAddressEntity to be set.
     */
    private void latelyStore() {
        mLeaseTask.getStoreByLoc(mTakeAddressEntity.getLatLng(), new MyAppServerCallBack<Dto<NetInfoEntity>>() {
            @Override
            public void onSucceed(Dto<NetInfoEntity> storeEntityDto) {
                if (storeEntityDto.getData() != null) {
                    mLeaseEntity.setTakeStoreEntity(storeEntityDto.getData());
                    ActivityNavLease.getInstance().startSelectStoreCar(getActivity(), mLeaseEntity, storeEntityDto.getData().getNetId());
                } else {
                    ToastUtils.show(getActivity(), "获取附近的门店错误");
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * 开始检查预约
     *
     */
    @OnClick(R.id.btn_select_model)
    public void onSelectModel() {
        // The order of checks is fixed: booking time, verification state, active order, entity
        // data. Only after all four pass do the operator fields get set and car selection open.
        long start = TimeUtils.toTime(mLeaseEntity.getStart());


        // Without loaded config, the earliest allowed start is now plus two HOUR_MS. The start
        // must be strictly later than verifyTime, or a toast reports the minimum lead time.
        long verifyTime;
        if (Configs.appConfigs != null) {
            verifyTime = Configs.appConfigs.getStartTime(mLeaseEntity.getTakeLeaseType());//获取 预约时间
        } else {
            verifyTime = System.currentTimeMillis() + TimeUtils.HOUR_MS * 2;
        }
        if (verifyTime >= start) {
            String down = TimeUtils.getHourMinStr(Configs.appConfigs != null ? Configs.appConfigs.getIntervalHour(mLeaseEntity.getTakeLeaseType()) : 2);

            if (TextUtils.isEmpty(down)) {
                down = "2小时";
            }

            ToastUtils.show(getActivity(), String.format("预约时间至少在当前时间后%s", down));
            return;
        }


        if (!checkApprove()) {
            return;
        }

        if (hasRunningBill) {
            ToastUtils.show(getActivity(), "您有未完成的订单");
            return;
        }


        // A store id is passed on only for self pick-up with a chosen store. Door delivery passes
        // null.
        String nextNetId = null;
        if ("take_self".equals(mLeaseEntity.getTakeLeaseType()) && mTakeStoreEntity != null) {
            nextNetId = mTakeStoreEntity.getNetId();
        }


        // checkData returns an error text, and an empty result means the entity is complete.
        String verifyResult = mLeaseEntity.checkData();
        if (!TextUtils.isEmpty(verifyResult)) {
            ToastUtils.show(getActivity(), verifyResult);
        } else {
            mLeaseEntity.setOperateId("1140821101834911745");
            mLeaseEntity.setOperatorName("示例运营商");
            ActivityNavLease.getInstance().startSelectStoreCar(getActivity(), mLeaseEntity, nextNetId);
        }
    }

    /**
     * Returns true only when the logged-in user's infoState is 2. For 0 or 3 it offers to open
     * verification; for 1 it shows a pending notice; other values return false with no message.
     * With no logged-in user, it opens the login screen and returns false.
     */
    private boolean checkApprove() {
        if (AppHelper.getInstance().existLoginUser()) {
            switch (AppHelper.getInstance().getUserData().getLoginUser().infoState) {
                case 0:
                case 3:
                    DialogUtils.showTwoBtn(mActivity, getString(R.string.lovely_tip), "实名认证后，方可使用车辆！", "暂不完善", "立即认证", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The which values are the dialog button constants: -2 is the negative
                            // button, which opens the info edit screen, and -1 is the positive
                            // button, which only closes the dialog.
                            switch (which) {
                                case -2:
                                    dialog.dismiss();
                                    ActivityNav.user().startInfoEditActivity(mActivity, null);
                                    break;
                                case -1:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });


                    break;
                case 1:
                    DialogUtils.showOneBtn(mActivity, getString(R.string.lovely_tip), "正在实名认证审核中，请等待1-3个小时", "确定", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;


                case 2:
                    return true;
            }
        } else {
            ActivityNav.user().startLoginByCode(getActivity(), null);
        }
        return false;
    }

    /**
     * The dialog is created once and reused. getSubscribeTime updates its day range later if it
     * already exists.
     */
    @OnClick(R.id.tv_length)
    public void onChooseLength() {

        if (mLeaseLengthDialog == null) {
            mLeaseLengthDialog = new LeaseLengthDialog(getActivity());
            mLeaseLengthDialog.setMaxDay(maxDay);
            mLeaseLengthDialog.setMinDay(minDay);
            mLeaseLengthDialog.setTitle("一年租车更优惠");
            mLeaseLengthDialog.setOnItemClickListener(this);
        }

        mLeaseLengthDialog.show();
    }

    /**
     * The dialog items are expected to be Integer day counts. The cast fails for any other type.
     */
    @Override
    public void onItemClick(View view, Object item, int position, int viewType) {
        mLeaseLength = (Integer) item;
        computeInterval();
        mLeaseLengthDialog.dismiss();
    }

    /**
     * Stores the booking config globally and takes the day range from it, starting at the minimum.
     * The start is reset to the config's earliest start plus five MIN_MS. The store list is
     * requested only after that, because it is queried with the new start.
     */
    private void getSubscribeTime() {
        mLeaseTask.getSubscribeTime("1140821101834911745", "2", new MyAppServerCallBack<Dto<SubscribeTimeEntity>>() {
            @Override
            public void onSucceed(Dto<SubscribeTimeEntity> dto) {
                SubscribeTimeEntity data = dto.getData();
                Configs.appConfigs = data;
                maxDay = data.getBasis_longest_duration();
                minDay = data.getBasis_shortest_duration();
                mLeaseLength = minDay;

                setStartDate(data.getStartTime(mLeaseEntity.getTakeLeaseType()) + TimeUtils.MIN_MS * 5);

                DOOR_HOUR = data.getBasis_delivery_pre_time();
                if (mLeaseLengthDialog != null) {
                    mLeaseLengthDialog.setMaxDay(maxDay);
                    mLeaseLengthDialog.setMinDay(minDay);
                }
                getStoreList();
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    private void getStoreList() {
        mLeaseTask.getNetInfos("1140821101834911745", mLeaseEntity.getStart(), null, new MyAppServerCallBack<ListDto<NetInfoEntity>>() {
            @Override
            public void onSucceed(ListDto<NetInfoEntity> listDto) {
                initData(listDto.getData());
            }

            @Override
            public void onFinal() {
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Distances are set only when some location is known. The list is then sorted by
     * NetInfoEntity's ordering, and the first open store is used as the default for any side that
     * has no store yet, so a user's earlier choice is kept.
     */
    private void initData(List<NetInfoEntity> netList) {
        if (!Xutils.isEmpty(netList)) {
            if (Configs.globalLocation != null) {
                for (NetInfoEntity netInfo : netList) {
                    netInfo.setDistance(AMapUtils.calculateLineDistance(Configs.globalLocation, netInfo.getLatLng()));
                }
            }
            Collections.sort(netList);

            NetInfoEntity defaultNet = getDefaultNet(netList);
            if (mTakeStoreEntity == null && defaultNet != null) {
                onSelectTakeStore(defaultNet);
            }
            if (mReturnStoreEntity == null && defaultNet != null) {
                onSelectReturnCarStore(defaultNet);
            }
        }

    }

    /**
     * Returns the first store in list order for which isInBusiness is true, or null when none is.
     */
    private NetInfoEntity getDefaultNet(List<NetInfoEntity> data) {

        for (NetInfoEntity infoEntity : data) {
            if (infoEntity.isInBusiness()) {
                return infoEntity;
            }
        }
        return null;
    }
}
