/*
 * Drives the in-order car control panel. It renders an OrderEntity into car info, countdown, fee
 * and button states. Its buttons become server requests (take, return, cancel, end, temporary
 * parking, honk, lock, unlock) or Bluetooth commands through an FzkHelper. The host passes the
 * order and callbacks through the setters before onInitComplete calls displayOrder. displayOrder
 * stores string tags on cancelCar and returnCar, and their click handlers switch on those tags, so
 * both sides must agree on the constants. Requests show and hide a blocking loader by posting
 * BlockDialogEvent, and order changes go back to the host through FunctionListener.onFreshOrder.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.BaseV4Fragment;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.BluetoothDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.FzkHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.FzkHelperManager;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.OpenMapApp;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.ZoomMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BlockDialogEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.TextLightEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.PhotoAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.PhotoEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.ReturnCarCheck;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.OnResponseCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TempParkEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CancelInfoTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CancelOrderTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.EndOrderTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.TakeCarTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the photo adapter's item click listener, so taps on a photo cell arrive in
 * onItemClick.
 */
public class ControlCarFragment extends BaseV4Fragment implements DefaultAdapter.OnItemClickListener<PhotoEntity> {
    @InjectView(R.id.car_icon)
    ImageView mCarIcon;
    @InjectView(R.id.car_plate)
    TextView mCarPlate;
    @InjectView(R.id.electric)
    TextView electric;
    @InjectView(R.id.endurance)
    TextView endurance;
    @InjectView(R.id.location_distance)
    TextView locationDistance;
    @InjectView(R.id.navigation)
    LinearLayout navigation;
    @InjectView(R.id.car_info_layout)
    LinearLayout carInfoView;
    @InjectView(R.id.duration)
    TextView duration;
    @InjectView(R.id.fee)
    TextView fee;


    @InjectView(R.id.distance)
    TextView distance;
    @InjectView(R.id.order_detail_layout)
    LinearLayout orderDetailView;


    @InjectView(R.id.cancel_car)
    TextView cancelCar;
    @InjectView(R.id.time_or_money)
    TextView timeOrMoney;
    @InjectView(R.id.bleat_2)
    TextView bleat2;


    @InjectView(R.id.time_layout)
    LinearLayout timeView;


    @InjectView(R.id.unlock)
    TextView unlock;
    @InjectView(R.id.lock)
    TextView lock;
    @InjectView(R.id.bleat)
    TextView bleat;
    @InjectView(R.id.ctrl_layout)
    LinearLayout ctrlLayout;
    @InjectView(R.id.return_car)
    Button returnCar;
    @InjectView(R.id.btn_temp)
    Button btnTemp;
    @InjectView(R.id.close)
    ImageView close;


    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.pic_list)
    RecyclerView rvList;
    @InjectView(R.id.commit)
    Button commit;

    @InjectView(R.id.car_picture_layout)
    RelativeLayout carPictureView;
    @InjectView(R.id.rl_content)
    RelativeLayout rlContent;
    @InjectView(R.id.info_layout)
    LinearLayout mInfoLayout;
    @InjectView(R.id.tv_select)
    TextView tvSelect;
    @InjectView(R.id.blue_tooth_ctl)
    TextView mBluetoothCtl;

    /**
     * Created once, lazily, by displayOrderDetail. checkCarPic reads it directly, so a take or
     * commit must come after displayOrderDetail has run at least once.
     */
    private PhotoAdapter mAdapter;

    /**
     * These tags are stored on cancelCar and returnCar by displayOrder and matched in cancelCar()
     * and return_car(). COMMIT is never stored as a tag; return_car substitutes it for TAKE when
     * the order uses no photos.
     */
    public static final String TAKE = "take";
    public static final String RETURN = "return";
    public static final String CANCEL = "cancel";
    public static final String COMMIT = "commit";
    public static final String PAY = "pay";
    public static final String OVER = "over";
    public static final String AUTH = "auth";
    private OrderEntity mOrderEntity;
    private FunctionListener mFunctionListener;
    private MapFunctionView.FunctionCallBack mFunctionCallBack;


    /**
     * This is the countdown shown while orderState is 0. displayOrder cancels any earlier one
     * before starting another, and cancelTimer also drops the reference.
     */
    private CountDownTimer countTimer;
    private List<PhotoEntity> photoEntities;
    /**
     * Time of the last throttled control command. Together with OPERA_INTERVAL it limits ctrlCar
     * calls that toast to one per 3000 ms.
     */
    private long preOperaTime = 0;
    private long OPERA_INTERVAL = 3000;
    /**
     * The temporary-parking action offered for the current order. updateTempBtn sets it to null
     * for any order it does not match, which makes onTempClick return at once.
     */
    private TempType mTempType = TempType.UN_IN_TEMP;
    private BluetoothAdapter mBluetoothAdapter;
    private FzkHelper mFzkHelper;
    private BluetoothDialog mBluetoothDialog;
    /**
     * Null until onInitComplete runs with the Bluetooth view present. Any value other than CLOSE,
     * OPEN or CONNECTED makes bluetoothCtl do nothing.
     */
    private BLE mBleStatus;

    /**
     * title is the button text for the action and parkState the value sent to tempParking.
     * UN_IN_TEMP (parkState 1) is chosen for an order in state 1 and, on success, moves orderState
     * to 6. IN_TEMP (parkState 2) moves it back to 1.
     */
    enum TempType {
        IN_TEMP("取消临停", 2),
        UN_IN_TEMP("临时停车", 1);

        String title;
        int parkState;

        TempType(String title, int parkState) {
            this.title = title;
            this.parkState = parkState;
        }
    }


    /**
     * Bluetooth panel state written by onInitComplete and updateBlueToothState and read by
     * bluetoothCtl to choose between connecting and disconnecting.
     */
    enum BLE {
        NOT_SUPPORT,
        OPEN,
        CONNECTED,
        CLOSE
    }

    /**
     * Only stores the entity. The panel is drawn from it in onInitComplete, which is the only
     * caller of displayOrder here.
     */
    public void setOrderEntity(OrderEntity mOrderEntity) {
        this.mOrderEntity = mOrderEntity;
    }

    public void setFunctionCallBack(MapFunctionView.FunctionCallBack mFunctionCallBack) {
        this.mFunctionCallBack = mFunctionCallBack;
    }

    /**
     * Stops the countdown and drops the reference, so a repeated call does nothing.
     */
    public void cancelTimer() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }


    /**
     * Only orders with orderType 2 get a temp-parking action. State 1 maps to UN_IN_TEMP, state 6
     * maps to IN_TEMP, and any other state leaves mTempType null. btnTemp is hidden on every path
     * through this method.
     */
    private void updateTempBtn() {
        mTempType = null;
        if (mOrderEntity != null && mOrderEntity.order != null && mOrderEntity.order.orderType == 2) {
            switch (mOrderEntity.order.orderState) {
                case 1: //进行中
                    mTempType = TempType.UN_IN_TEMP;
                    break;
                case 6: //临停
                    mTempType = TempType.IN_TEMP;
                    break;
            }
        }
        ViewUtils.gone(btnTemp);
    }

    @OnClick(R.id.btn_temp)
    public void onTempClick() {
        // Returns when no action applies, that is when the order is not of type 2 or not in state
        // 1 or 6.
        if (mTempType == null || mOrderEntity == null || mOrderEntity.order == null) return;
        // Wrapped in a Runnable so the request is sent only after the dialog choice, with the
        // loader already started.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                CarWebService.getInstance().tempParking(mOrderEntity.order.orderId,
                        mTempType.parkState,
                        new OnResponseCallBack<Result<TempParkEntity>>() {
                            @Override
                            public void onSucceed(Result<TempParkEntity> result) {
                                // The order matters. freshTempParkState flips orderState using the
                                // old mTempType, then updateTempBtn derives the new type from that
                                // state. For example, state 1 with UN_IN_TEMP becomes state 6 with
                                // IN_TEMP.
                                freshTempParkState();
                                updateTempBtn();
                                ToastUtils.show(getContext(), "操作成功");
                            }

                            @Override
                            public void onFailed(Throwable e) {

                            }

                            @Override
                            public void onFinish() {
                                // Closes the loader started in the dialog handler; onFailed itself
                                // does nothing.
                                finishLoadding();
                            }
                        });
            }
        };
        DialogUtils.showTwoBtn(getContext(), "临时停车提示",
                "请您检查档位是否调整到P档(无P档即为N档)"+"\n"+"请您拉起手闸、关闭车灯、并熄火"+"\n"+"请检查您的随身物品是否遗漏"+"\n"+"请您检查是否关闭好车门、车窗"+"\n"+"确认还车后将自动锁车门",
                "取消", "确定", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The BUTTON_NEGATIVE result starts the loader and sends the request;
                        // BUTTON_POSITIVE only closes the dialog. The other confirmation dialogs
                        // in this class use the same mapping.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                startLoadding();
                                runnable.run();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }

    /**
     * 修改状态
     */
    private void freshTempParkState() {
        // Updates the local order without refetching it. UN_IN_TEMP sets orderState 6 and IN_TEMP
        // sets 1, which is the value updateTempBtn reads next.
        if (mOrderEntity == null || mOrderEntity.order == null || mTempType == null) return;
        switch (mTempType) {
            case UN_IN_TEMP:
                mOrderEntity.order.orderState = 6;
                break;
            case IN_TEMP:
                mOrderEntity.order.orderState = 1;
                break;
        }
    }

    /**
     * Chooses visibility, texts and button tags from entity.take and order.orderState, then fills
     * in the details and reports the panel height to the host.
     */
    private void displayOrder(final OrderEntity entity) {

        // Stops any countdown left from a previous draw so that timer stops writing to
        // timeOrMoney. The reference is kept and is overwritten only if state 0 starts a new
        // timer.
        if (countTimer != null) {
            countTimer.cancel();
        }
        ViewUtils.gone(btnTemp);
        // With no order, TextLightEvent(true) is posted and the map marker and polygon are cleared
        // through the callback. Panel visibility stays as it was.
        if (entity == null || entity.order == null || !entity.haveOrder()) {
            EventBusManager.global().post(new TextLightEvent(true));
            if (mFunctionCallBack != null) {
                mFunctionCallBack.onCarMarker(null);
            }
            if (mFunctionCallBack != null) {
                mFunctionCallBack.removePolygon();
            }
        } else {
            EventBusManager.global().post(new TextLightEvent(false));
            final Order order = entity.order;
            // take 0 shows the time row and hides the control row. take 1 shows the controls and
            // distance and hides the time row. Other values leave visibility unchanged.
            switch (entity.take) {
                case 0:
                    ViewUtils.visible(carInfoView, timeView, returnCar);
                    ViewUtils.gone(carPictureView, orderDetailView, ctrlLayout);
                    break;
                case 1:
                    ViewUtils.visible(carInfoView, orderDetailView, ctrlLayout, distance, returnCar);
                    ViewUtils.gone(carPictureView, timeView);
                    updateTempBtn();
                    break;

            }
            // Sets the tags that cancelCar() and return_car() switch on. State 2 changes only
            // returnCar and hides the controls, leaving cancelCar's previous tag in place.
            switch (order.orderState) {
                case 0:
                    cancelCar.setText("取消");
                    cancelCar.setTag(CANCEL);

                    returnCar.setTag(TAKE);
                    returnCar.setText("取车");
                    // txtFlag picks the prefix; values other than 0 and 1 keep the default
                    // auto-cancel text.
                    String prefix = "订单自动取消:";
                    switch (entity.txtFlag) {
                        case 0://取消
                            prefix = "订单自动取消:";
                            break;
                        case 1://计费
                            prefix = "订单自动计费:";
                            break;

                    }
                    final String finalTxtFlag = prefix;
                    // A negative due shows a placeholder and starts no timer; the break leaves the
                    // orderState switch.
                    if (entity.due < 0) {
                        timeOrMoney.setText(Html.fromHtml(finalTxtFlag + "<font color='#ff4242'>--:--<font/>"));
                        break;
                    }
                    timeOrMoney.setText(Html.fromHtml(finalTxtFlag + "<font color='#ff4242'>" + TimeUtils.getMusicPlayTime(entity.due) + "<font/>"));
                    // due is taken as seconds. For example, due 90 gives a 90000 ms timer that
                    // ticks every second. Each tick redraws the whole seconds left, so 45500 ms
                    // left shows 45.
                    countTimer = new CountDownTimer(entity.due * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int secons = (int) (millisUntilFinished / 1000);
                            // The field can be nulled by the view reset while the timer still
                            // runs, hence this check.
                            if (timeOrMoney != null) {
                                timeOrMoney.setText(Html.fromHtml(finalTxtFlag + "<font color='#ff4242'>" + TimeUtils.getMusicPlayTime(secons) + "<font/>"));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When time runs out, the host is asked to reload the order.
                            if (mFunctionListener != null) {
                                mFunctionListener.onFreshOrder();
                            }
                        }
                    }.start();

                    break;

                case 6://临停中
                case 1:
                    cancelCar.setText("结束");
                    cancelCar.setTag(OVER);
                    // Before pickup, the button still offers TAKE, the detail row shows without
                    // distance, and the countdown text is cleared. After pickup the button becomes
                    // RETURN.
                    if (entity.take == 0) {
                        returnCar.setTag(TAKE);
                        returnCar.setText("取车");
                        ViewUtils.visible(orderDetailView);
                        ViewUtils.gone(distance);
                        timeOrMoney.setText("");
                    } else if (entity.take == 1) {
                        returnCar.setTag(RETURN);
                        returnCar.setText("还车");

                    }
                    break;
                case 2:
                    returnCar.setTag(PAY);
                    returnCar.setText("待支付");
                    ViewUtils.gone(ctrlLayout);
                    break;
            }
            // The authorization or deposit flag overrides any tag set above, so the button leads
            // to AUTH whatever the order state.
            if (entity.authFlag || entity.depositFlag) {
                returnCar.setTag(AUTH);
                returnCar.setText("支付押金");
            }
            // Moves the car marker to the order's coordinates through the host callback.
            if (mFunctionCallBack != null) {
                mFunctionCallBack.onCarMarker(new GpsLatLng(order.lat, order.lnt));
            }
            displayOrderDetail(order);
        }

        // Posted so it runs after the visibility changes above have been laid out; measuring now
        // could report the old height. The null checks cover the views being reset before the post
        // runs.
        rlContent.post(new Runnable() {
            @Override
            public void run() {
                if (mFunctionListener == null || rlContent == null) return;
                mFunctionListener.fragmentHeight(rlContent.getMeasuredHeight());
            }
        });

    }

    /**
     * Also called with the Order returned by ctrlCar, so it fills only the per-order texts. The
     * photo grid is built on the first call only.
     */
    private void displayOrderDetail(Order order) {
        // Returns when the fragment is destroyed or its views have been reset, since network
        // callbacks can arrive late.
        if (isDestory()) return;
        if (distance == null) return;
        // Three fixed cells are created: left-front, right-rear and a free OTHER_PIC cell. The
        // type strings are what checkCarPic matches on.
        if (photoEntities == null) {
            photoEntities = new ArrayList<>();
            photoEntities.add(new PhotoEntity(R.drawable.icon_camera_car1, "左前方", "LEFT_FONT_PIC"));
            photoEntities.add(new PhotoEntity(R.drawable.icon_camera_car2, "右后方", "RIGHT_BACK_PIC"));
            photoEntities.add(new PhotoEntity(R.drawable.icon_camera_car3, "", "OTHER_PIC"));
            mAdapter = new PhotoAdapter();
            mAdapter.setData(photoEntities);
            rvList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            // A three-column grid for the photo cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            rvList.setLayoutManager(gridLayoutManager);
        }
        ImageLoaderHelper.displayAvatar(order.carHeadUrl, mCarIcon);
        mCarPlate.setText(String.format("%s(%s)", order.plateNumber, order.carType));
        String elect = "油量";

        // appShowType 1 labels the level as charge and any other value as fuel. The number is
        // printed with a percent sign, so 80 shows 80%.
        if (order.appShowType == 1) {
            elect = "电量";
        }
        electric.setText(String.format(elect + "：" + "%s%%", order.electric));
        endurance.setText(String.format("续航：" + "%skm", order.getMile()));
        // A zero latitude or longitude counts as unknown and shows --km. Otherwise the value from
        // ZoomMapUtils.getDistance is divided by 1000 and rounded to one decimal place. For
        // example, 12345 gives round(123.45) = 123, then 12.3.
        if (order.lat != 0 && order.lnt != 0) {

            GpsLatLng gps = order.getGps();
            double roundKM = Math.round(ZoomMapUtils.getDistance(getContext(), gps.latitude, gps.longitude) / 100D) / 10D;

            locationDistance.setText(String.format("%skm", roundKM));
        } else {
            locationDistance.setText(String.format("--km"));
        }
        // useTime is divided by 1000 into whole seconds before TimeUtils formats it.
        duration.setText(String.format("已用车：" + "%s", TimeUtils.getRoutePlanTime((int) (order.useTime / 1000))));
        // totalFee is converted by AmountUtils.changeF2Y before display.
        fee.setText(Html.fromHtml("当前计费" + "：<font color='#ff4242'>" + AmountUtils.changeF2Y(order.totalFee) + "元<font/>"));
        // orderType 3 hides the fee but keeps its space, because the view is made invisible rather
        // than gone.
        if(order.orderType != 3){
            ViewUtils.visible(fee);
        }else{
            ViewUtils.invisible(fee);
        }
        // Printed with one decimal place, so 3.46 shows 3.5.
        distance.setText(String.format("已行驶：" + "%.1f公里", order.distance));

    }

    public void setFunctionListener(FunctionListener mFunctionListener) {
        this.mFunctionListener = mFunctionListener;
    }

    /**
     * 控车操作回调
     */
    public interface FunctionListener {
        /**
         * Called when the countdown ends, after a successful cancel and after a successful take,
         * so the host can reload the order.
         */
        void onFreshOrder();

        /**
         * Receives rlContent's measured height in pixels after each displayOrder.
         */
        void fragmentHeight(int height);

        /**
         * 选择订单
         */
        void onSelectOrder();

        /**
         * 获取订单数
         */
        int getOrderSize();

        /**
         * 去认证
         */
        void toAuth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the Bluetooth dialog is released here; the helper stays registered in
        // FzkHelperManager under the order id.
        if (mBluetoothDialog != null) {
            mBluetoothDialog.dismiss();
            mBluetoothDialog = null;
        }
    }

    @Override
    public void onInitComplete() {
        // Draws the order first. Photo rules are fetched only for orders that use photos, so
        // forceUpload stays false for all other orders.
        displayOrder(mOrderEntity);
        if (mOrderEntity != null && mOrderEntity.order != null && mOrderEntity.usePhoto()) {
            getRuleConfig();
        }
        if (mFunctionListener != null) {
            // The order picker is shown only when the host reports more than one order; with no
            // listener, its visibility is left alone.
            if (mFunctionListener.getOrderSize() <= 1) {
                ViewUtils.gone(tvSelect);
            } else {
                ViewUtils.visible(tvSelect);
            }
        }
        // getDefaultAdapter returns null on devices without Bluetooth, and then the button is
        // disabled and marked NOT_SUPPORT.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothCtl != null) {
            if (mBluetoothAdapter == null) {
                mBluetoothCtl.setClickable(false);
                mBluetoothCtl.setText("蓝牙不可用");
                mBleStatus = BLE.NOT_SUPPORT;
            } else {
                updateBlueToothState(mBluetoothAdapter.isEnabled());
            }
        }
    }

    /**
     * Runs only while the fragment is alive. A non-null mFzkHelper counts as CONNECTED whatever
     * its link state. Otherwise an enabled adapter means OPEN and a disabled one means CLOSE.
     */
    private void updateBlueToothState(boolean isEnable) {
        if (!isDestory()) {
            if (isEnable) {
                if (mFzkHelper != null) {
                    mBleStatus = BLE.CONNECTED;
                    mBluetoothCtl.setText("关闭蓝牙");
                } else {
                    mBluetoothCtl.setText("蓝牙控车");
                    mBleStatus = BLE.OPEN;
                }
            } else {
                mBleStatus = BLE.CLOSE;
                mBluetoothCtl.setText("开启蓝牙");
            }
        }
    }

    @OnClick(R.id.tv_select)
    public void onSelect() {
        if (mFunctionListener != null) {
            mFunctionListener.onSelectOrder();
        }
    }

    @OnClick(R.id.blue_tooth_ctl)
    public void bluetoothCtl() {

        // Without an order there is no device to reach, so the tap only shows a toast.
        if (mOrderEntity == null || mOrderEntity.order == null) {
            ToastUtils.show(getActivity(), "订单异常");
            return;
        }
        // Helpers are keyed by orderId, so a helper made on an earlier tap for the same order is
        // reused.
        mFzkHelper = FzkHelperManager.getInstance().get(mOrderEntity.order.orderId);
        if (mBleStatus == BLE.CLOSE || mBleStatus == BLE.OPEN) {
            // In CLOSE or OPEN, a new helper is created unless a connected one exists. A stale
            // helper is destroyed first so two helpers do not serve one order.
            if (mFzkHelper == null || !mFzkHelper.isConnected()) {

                if (mFzkHelper != null && !mFzkHelper.isDestroy()) {
                    mFzkHelper.onDestroy();
                }
                mFzkHelper = new FzkHelper(getContext(), mOrderEntity.order.deviceName, mOrderEntity.order.akey);
                // Registered in the manager at once, before the connection finishes, so later taps
                // for this order find it.
                FzkHelperManager.getInstance().put(mOrderEntity.order.orderId, mFzkHelper);
                if (mBluetoothDialog == null) {
                    mBluetoothDialog = new BluetoothDialog(getActivity());
                }
                mBluetoothDialog.show();
            } else {

                ToastUtils.show(getActivity(), "蓝牙已连接，可以进行控车操作");
            }
            // The listener is replaced on each tap, so connect and on/off events reach this
            // fragment instance. This happens even when the existing helper was already connected.
            mFzkHelper.setListener(new FzkHelper.Listener() {
                @Override
                public void endLoadding() {

                }

                @Override
                public void startLoadding() {

                }

                @Override
                public void onConnectFinish() {
                    if (mBluetoothDialog != null)
                        mBluetoothDialog.dismiss();
                    // mFzkHelper is non-null here, so an enabled adapter yields CONNECTED.
                    updateBlueToothState(mBluetoothAdapter.isEnabled());
                }

                @Override
                public void onBluetoothStateChanged(boolean onOff) {
                    updateBlueToothState(onOff);
                }
            });
        } else if (mBleStatus == BLE.CONNECTED) {
            // In CONNECTED, the tap disconnects: the helper is destroyed and Bluetooth is turned
            // off.
            if (mFzkHelper != null) {
                mFzkHelper.onDestroy();
                mFzkHelper = null;
            }
            if (mBluetoothAdapter != null) {
                // disable() returns true once turning off has started, so the label moves to
                // CLOSE. If it returns false, the state is recomputed as enabled, which is OPEN
                // now that the helper is null.
                updateBlueToothState(!mBluetoothAdapter.disable());
            }
        }
    }

    @Override
    public void onItemClick(View view, PhotoEntity photoEntity, int itemPosition, int viewType) {
        // Passes only the position; the adapter decides what a tap on that cell does, using the
        // activity.
        if (mAdapter != null) {
            mAdapter.onClickItem(getActivity(), itemPosition);
        }
    }

    @OnClick(R.id.unlock)
    void unlock() {
        // A connected Bluetooth helper is used directly, with no throttle and no server call;
        // otherwise server command 2 is sent.
        if (mFzkHelper != null && mFzkHelper.isConnected()) {
            mFzkHelper.open();
        } else {
            ctrlCar(2);
        }
    }

    @OnClick(R.id.lock)
    void lock() {
        // Same choice as unlock: a connected helper locks over Bluetooth, otherwise server command
        // 3 is sent.
        if (mFzkHelper != null && mFzkHelper.isConnected()) {
            mFzkHelper.lock();
        } else {
            ctrlCar(3);
        }

    }

    @OnClick({R.id.bleat, R.id.bleat_2})
    void bleat() {
        // Both honk views route here, and honking always goes through the server.
        ctrlCar(1);
    }

    /**
     * 控车操作
     *
     * @param cmdType 1:鸣笛 2：开锁 3：关锁
     */
    private void ctrlCar(final int cmdType) {
        ctrlCar(cmdType, true);
    }

    /**
     * 控车操作
     *
     * @param cmdType 1:鸣笛 2：开锁 3：关锁
     * @param toast   false 不提示 true：需要提示
     */
    private void ctrlCar(final int cmdType, final boolean toast) {
        // The throttle applies only to calls that toast. With OPERA_INTERVAL 3000 and 1200 ms
        // since the last call, (3000-1200)/1000 = 1 s is shown. At 2500 ms the integer result 0 is
        // raised to 1. Silent calls neither wait nor reset the clock.
        if (toast) {
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - preOperaTime;
            if (interval < OPERA_INTERVAL) {
                long later = (OPERA_INTERVAL - interval) / 1000;
                if (later < 1) {
                    later = 1;
                }
                ToastUtils.show(getContext(), String.format("操作太频繁,请%s秒后再试", later));
                return;
            }
            // The clock is set before the request is sent, so a failed request also starts the
            // wait.
            preOperaTime = System.currentTimeMillis();
        }
        EventBusManager.global().post(new BlockDialogEvent("加载中", true));
        if (mOrderEntity == null || mOrderEntity.order == null) return;
        CarWebService.getInstance().ctrlCar(true, mOrderEntity.order.orderId, cmdType, new MyAppServerCallBack<Order>() {
            @Override
            public void onSucceed(Order order) {
                if (toast)
                    ToastUtils.show(getContext(), "操作成功");
                EventBusManager.global().post(new BlockDialogEvent(false));
                // The server returns the updated Order, which redraws the detail texts.
                displayOrderDetail(order);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showFailure(getContext(), errorMsg);

            }

            @Override
            public void onFailed(Throwable throwable) {

                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showError(getContext());
            }
        });

    }


    @OnClick(R.id.cancel_car)
    void cancelCar() {
        // The tag comes from displayOrder; if none was ever set, the tap does nothing.
        if (cancelCar.getTag() == null) {
            return;
        }
        switch (cancelCar.getTag().toString()) {
            case CANCEL:
                if (mOrderEntity == null || mOrderEntity.order == null) return;
                // orderType 1 first fetches how many cancellations are allowed today (total) and
                // how many are left (num), and shows both in the confirmation. Other order types
                // confirm directly.
                if (mOrderEntity.order.orderType == 1) {
                    EventBusManager.global().post(new BlockDialogEvent("", true));

                    UserWebService.getInstance().cancelInfo(true, new MyAppServerCallBack<CancelInfoTask.ResJO>() {


                        @Override
                        public void onSucceed(CancelInfoTask.ResJO resJO) {
                            // The loader closes before the dialog opens; a null result shows no
                            // dialog.
                            EventBusManager.global().post(new BlockDialogEvent(false));
                            if (resJO != null) {
                                DialogUtils.showTwoBtn(getContext(), getContext().getResources().getString(R.string.lovely_tip), "今天内可以取消" + resJO.total + "次，您还可以取消" + resJO.num + "次" + "\n" + "您确定是否取消当前订单？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                cancelOrder();

                                                break;
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            EventBusManager.global().post(new BlockDialogEvent(false));
                            ToastUtils.showFailure(getContext(), errorMsg);

                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            EventBusManager.global().post(new BlockDialogEvent(false));
                            ToastUtils.showError(getContext());
                        }
                    });
                } else {

                    DialogUtils.showTwoBtn(getContext(), getContext().getResources().getString(R.string.lovely_tip), "确定取消订单？", "取消", "确定", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    cancelOrder();

                                    break;
                            }
                        }
                    });

                }


                break;

            case OVER:
                //结束订单
                endOrder();
                break;
        }


    }


    private void endOrder() {
        // On success, the order info page is opened with the current order. Failures close the
        // loader and show the server message or a generic error.
        if (mOrderEntity == null || mOrderEntity.order == null) return;
        EventBusManager.global().post(new BlockDialogEvent("结束订单", true));
        CarWebService.getInstance().endOrder(true, mOrderEntity.order.orderId, new MyAppServerCallBack<EndOrderTask.ResJO>() {
            @Override
            public void onSucceed(EndOrderTask.ResJO resJO) {
                ActivityNav.common().startCommonWebViewWithInfo(getContext(), WebViewUrl.ORDER_INFO, mOrderEntity.order);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showFailure(getContext(), errorMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showError(getContext());
            }
        });
    }

    private void cancelOrder() {
        // On success, the host reloads the order through onFreshOrder.
        if (mOrderEntity == null || mOrderEntity.order == null) return;
        EventBusManager.global().post(new BlockDialogEvent("取消订单", true));
        UserWebService.getInstance().cancelOrder(true, mOrderEntity.order.orderId, new MyAppServerCallBack<CancelOrderTask.ResJO>() {
            @Override
            public void onSucceed(CancelOrderTask.ResJO resJO) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.show(getContext(), "取消成功");
                if (mFunctionListener != null) {
                    mFunctionListener.onFreshOrder();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showFailure(getContext(), errorMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                EventBusManager.global().post(new BlockDialogEvent(false));
                ToastUtils.showError(getContext());
            }
        });
    }


    @OnClick(R.id.return_car)
    void return_car() {

        // The tag set by displayOrder picks the action; without an order or a tag, nothing
        // happens.
        if (mOrderEntity == null || mOrderEntity.order == null || returnCar.getTag() == null) return;
        String cmdStr = returnCar.getTag().toString();
        Log.i("LHLog", "取车/还车/支付" + "\r\n" + mOrderEntity.toString());
        // Orders without photos skip the photo panel. TAKE becomes COMMIT, and the take request
        // goes out straight away with carPic built from whatever the adapter holds.
        if (!mOrderEntity.usePhoto() && cmdStr.equals(TAKE)) {
            cmdStr = COMMIT;
        }
        switch (cmdStr) {
            case COMMIT:
                // checkCarPic fills carPic and refuses only when forceUpload requires the two
                // fixed photos and one is missing.
                if (checkCarPic()) {
                    EventBusManager.global().post(new BlockDialogEvent("", true));
                    CarWebService.getInstance().takeCar(true, mOrderEntity.order.orderId, carPic, new MyAppServerCallBack<TakeCarTask.ResJO>() {
                        @Override
                        public void onSucceed(TakeCarTask.ResJO resJO) {
                            if (mFunctionListener != null) {
                                mFunctionListener.onFreshOrder();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            EventBusManager.global().post(new BlockDialogEvent(false));
                            ToastUtils.showFailure(getContext(), errorMsg);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            EventBusManager.global().post(new BlockDialogEvent(false));
                            ToastUtils.showError(getContext());
                        }
                    });
                }

                break;
            case TAKE:
                // TAKE opens the photo panel in place of the button; close() reverses this and
                // commit() sends the photos.
                ViewUtils.visible(carPictureView);
                ViewUtils.gone(returnCar);
                break;
            case PAY:
                // Opens the order info page for the unpaid order.
                ActivityNav.common().startCommonWebViewWithInfo(getContext(), WebViewUrl.ORDER_INFO, mOrderEntity.order);
                break;
            case RETURN:
                DialogUtils.showTwoBtn(getContext(), "还车提示", "请您检查档位是否调整到P档(无P档即为N档)\n请您拉起手闸、关闭车灯、并熄火\n请检查您的随身物品是否遗漏\n请您检查是否关闭好车门、车窗\n确认还车后将自动锁车门"
                        , "取消", "确定", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                returnCarCheack();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();

                                break;
                        }

                    }
                });
                break;
            case AUTH:
                // AUTH notifies the host first and then opens the authorization payment page.
                mFunctionListener.toAuth();
                ActivityNav.common().startCommonWebViewWithInfo(getContext(), WebViewUrl.AUTH_PAY, mOrderEntity.order);
        }

    }

    private void returnCarCheack() {

        // Asks the server for the return check; only its result decides whether the car is locked
        // and the return page opened.
        CarWebService.getInstance().resturnCarCheck(mOrderEntity.order.orderId, new OnResponseCallBack<ReturnCarCheck>() {
            @Override
            public void onSucceed(ReturnCarCheck data) {
                onLoadCheckData(data);
            }

            @Override
            public void onFinish() {
            }
        });

    }

    private void onLoadCheckData(ReturnCarCheck checkData) {

        // Locks the car through ctrlCar with toast false, so no throttle applies and preOperaTime
        // is untouched. The return page then opens without waiting for the lock result.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ctrlCar(3, false);
                ActivityNav.common().startCommonWebViewWithInfo(getContext(), WebViewUrl.RETURN_CAR, mOrderEntity.order);
            }
        };
        // A positive fee for returning away from the rental station needs confirmation; zero or
        // less proceeds directly.
        if (checkData.getNetReturnCarFee() > 0) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only BUTTON_NEGATIVE proceeds; the dialog is closed in every case.
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        runnable.run();
                    }
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }
            };
            DialogUtils.showTwoBtn(getContext(), "温馨提示", String.format("您不在原租车站点（%s）还车的话，将产生%s元异点还车费，确认还车吗？", checkData.getNetName(), checkData.getReturnCarFee()), "取消", "确定", false, onClickListener);

        } else {
            runnable.run();
        }

    }

    @OnClick(R.id.close)
    void close() {
        // Undoes the TAKE branch of return_car: hides the photo panel and shows the button again.
        ViewUtils.gone(carPictureView);
        ViewUtils.visible(returnCar);
    }

    /**
     * Slots filled by checkCarPic: 0 holds the left-front path, 1 the right-rear path, and 2 the
     * comma-joined extra paths.
     */
    private String[] carPic = new String[3];

    @OnClick(R.id.commit)
    void commit() {
        // Sends the same request as the COMMIT branch of return_car, after checkCarPic has filled
        // carPic.
        if (checkCarPic()) {
            EventBusManager.global().post(new BlockDialogEvent("", true));
            CarWebService.getInstance().takeCar(true, mOrderEntity.order.orderId, carPic, new MyAppServerCallBack<TakeCarTask.ResJO>() {
                @Override
                public void onSucceed(TakeCarTask.ResJO resJO) {
                    if (mFunctionListener != null) {
                        mFunctionListener.onFreshOrder();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    EventBusManager.global().post(new BlockDialogEvent(false));
                    ToastUtils.showFailure(getContext(), errorMsg);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    EventBusManager.global().post(new BlockDialogEvent(false));
                    ToastUtils.showError(getContext());
                }
            });
        }
    }

    @OnClick(R.id.navigation)
    void navigation() {
        if (mOrderEntity == null || mOrderEntity.order == null) return;
        // Hands the order's GPS point to a map chooser for navigation to the car.
        OpenMapApp.showChooseMap(getActivity(), mOrderEntity.order.getGps());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the photo adapter once it exists.
        if (mAdapter != null) {
            mAdapter.onActivityResult(getContext(), requestCode, resultCode, data);
        }
    }

    private void img(int errorCode, String errorMsg) {
        EventBusManager.global().post(new BlockDialogEvent(false));
    }

    private boolean checkCarPic() {
        StringBuilder str = new StringBuilder();
        String msg = "";
        // Cleared first, so paths from an earlier attempt do not carry into this one.
        for (int i = 0; i < carPic.length; i++) {
            carPic[i] = "";
        }
        // Reads the adapter's current list, which requires mAdapter to exist.
        photoEntities = mAdapter.getData();
        for (PhotoEntity photoEntity : photoEntities) {
            String type = photoEntity.getType();
            String path = photoEntity.getPath();
            // A fixed cell with an empty path fails only when forceUpload is set. The first
            // failing cell shows its message and ends the check with false.
            if (!TextUtils.isEmpty(type) && !"OTHER_PIC".equals(type)) {
                msg = "";
                if ("LEFT_FONT_PIC".equals(type)) {
                    carPic[0] = path;
                    if (TextUtils.isEmpty(path)) {
                        if (forceUpload) msg = "请上传车辆左前方照片";
                    }
                } else if ("RIGHT_BACK_PIC".equals(type)) {
                    carPic[1] = path;
                    if (TextUtils.isEmpty(path)) {
                        if (forceUpload) msg = "请上传车辆右后方照片";
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(getContext(), msg);
                    return false;
                }
            } else {
                // Cells of type OTHER_PIC or with an empty type go into slot 2, joined by commas
                // and skipping empty paths. For example, a.jpg and b.jpg give "a.jpg,b.jpg".
                if (!TextUtils.isEmpty(path)) {
                    if (str.length() > 0) {
                        str.append(",");
                    }
                    str.append(path);
                }
            }
        }
        carPic[2] = str.toString();
        return true;
    }


    //是否强制上车前上传图片
    private boolean forceUpload = false;

    /**
     * 获取特殊规则配置
     */
    private void getRuleConfig() {
        // The rule key follows orderType: 1 gives "8", 2 gives "16", 3 gives "17", and any other
        // type keeps the default "8". forceUpload becomes true only if that entry's ruleVal1 is
        // "1". A missing entry sets it to false, while a null or empty response leaves it
        // unchanged.
        UserWebService.getInstance().ruleConfig(true, new MyAppServerCallBack<Map<String, Map<String, String>>>() {
            @Override
            public void onSucceed(Map<String, Map<String, String>> data) {
                if (data == null || data.isEmpty() || mOrderEntity == null) {
                    return;
                }
                String key = "8";
                switch (mOrderEntity.order.orderType) {
                    case 1:
                        key = "8";
                        break;
                    case 2:
                        key = "16";
                        break;
                    case 3:
                        key = "17";
                        break;
                }
                if (!TextUtils.isEmpty(key)) {
                    Map<String, String> map = data.get(key);
                    forceUpload = map != null && "1".equals(map.get("ruleVal1"));
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_control_car;
    }
}
