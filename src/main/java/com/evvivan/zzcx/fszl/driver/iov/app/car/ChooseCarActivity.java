/*
 * Car-picking screen for one net. onCreate reads the net, filters and order data from the Intent
 * once, then getCarList sends those filters to CarWebService and moves ViewTipModule between
 * loading, success and fail states. A row tap reaches chooseCar, which opens the web confirm page
 * and, when the caller asked, also returns the car as a result.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.adapter.ChooseCarItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.NetCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;

/**
 * 选择车辆：列出网点下可用的车辆。
 * 选中车辆后进入下单确认页；isFinish 为 true 时还把选中车辆（JSON）作为 content 以 RESULT_OK 返回并关闭本页
 */
public class ChooseCarActivity extends BaseActivity {

    private ChooseCarItemAdapter mAdapter;
    private ViewTipModule mViewTipModule;

    /**
     * Request filters, fixed in onCreate and sent unchanged with every reload.
     */
    private String mNetId;
    private String mPlateNumber;
    private String mCarModel;
    private String mBusinessVariety;
    private String mOrderId;
    private int mOrderType;
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        bindHeaderView();
        setLeftTitle();

        Intent intent = getIntent();
        // 网点可能以实体或id传入
        NetEntity netEntity = IntentExtra.getNetEntity(intent);
        // A non-empty netId on the entity wins; only when it is empty is the separate net-id extra
        // used.
        mNetId = TextUtils.isEmpty(netEntity.netId) ? IntentExtra.getNetId(intent) : netEntity.netId;
        mPlateNumber = IntentExtra.getPlateNumber(intent);
        mCarModel = IntentExtra.getCarModel(intent);
        mBusinessVariety = IntentExtra.getBusinessVariety(intent);
        mOrderType = IntentExtra.getOrderType(intent);
        // Read by its raw key rather than through IntentExtra; used only when building the confirm
        // page's info.
        mOrderId = intent.getStringExtra("orderId");
        mIsFinish = IntentExtra.isFinish(intent);
        // With no net name the title falls back to the generic "选择车辆".
        setHeaderTitle(TextUtils.isEmpty(netEntity.netName) ? "选择车辆" : netEntity.netName);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseCarItemAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChooseCarItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NetCarEntity carEntity) {
                chooseCar(carEntity);
            }
        });

        // The retry path for the tip view calls getCarList again, so a reload resends the same
        // filters.
        mViewTipModule = new ViewTipModule(mActivity, (ViewGroup) findViewById(R.id.main_layout),
                findViewById(R.id.data_layout), true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getCarList();
            }
        });
        getCarList();
    }

    /**
     * 获取网点车辆列表
     */
    private void getCarList() {
        // Loading is shown first; each of the three callbacks replaces it with a success or fail
        // state.
        mViewTipModule.showLodingState();
        CarWebService.getInstance().getNetCarLst(true, mBusinessVariety, mNetId, mPlateNumber, mOrderType, mCarModel,
                new MyAppServerCallBack<ArrayList<NetCarEntity>>() {
                    @Override
                    public void onSucceed(ArrayList<NetCarEntity> data) {
                        // 空列表与服务器错误一样显示"1001"
                        if (data != null && !data.isEmpty()) {
                            mViewTipModule.showSuccessState();
                            mAdapter.setData(data);
                        } else {
                            mViewTipModule.showFailState("1001");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A server error also shows its message as a toast, which a transport
                        // failure does not.
                        ToastUtils.showFailure(mActivity, message);
                        mViewTipModule.showFailState("1001");
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A thrown failure gets a different state code than an error or empty
                        // reply.
                        mViewTipModule.showFailState("1002");
                    }
                });
    }

    private void chooseCar(NetCarEntity carEntity) {
        // 进入下单确认页，带上订单类型和订单号
        NetCarEntity info = new NetCarEntity(carEntity.vehicleNoNumber);
        info.orderType = mOrderType;
        info.orderId = mOrderId;
        // The page starts before any finish below, so the confirm page opens whether or not this
        // screen closes.
        ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.CONFIRM, info);
        if (mIsFinish) {
            // 返回给调用页，然后关闭
            Intent intent = new Intent();
            // The full clicked entity, not the trimmed info, is returned to the caller as JSON.
            IntentExtra.setContent(intent, MyJsonUtils.beanToJson(carEntity));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
