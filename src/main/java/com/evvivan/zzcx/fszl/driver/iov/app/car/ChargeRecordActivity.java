/*
 * Loads every charging record for one order and shows them in a plain ListView, with no paging.
 * The order id comes from the launching Intent. A ViewTipModule wraps the main and data layouts,
 * and its retry callback runs getRecordData again. A non-empty list shows the success state and
 * replaces the adapter's rows. A null or empty list, or a server error, shows the fail state with
 * "1001"; the server error also toasts its message. A failure without a server response shows
 * "1002".
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.ChargeRecordEntity;

import java.util.ArrayList;

public class ChargeRecordActivity extends BaseActivity {

    private ChargeRecordAdapter mAdapter;
    private ViewTipModule mViewTipModule;
    private String orderId;

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_record);
        bindHeaderView();
        // Has to run before mListView is used, since the injected fields are null until then.
        ButterKnife.inject(this);
        setLeftTitle();

        // Read once in onCreate; every retry sends this same id.
        orderId = IntentExtra.getOrderId(getIntent());

        mAdapter = new ChargeRecordAdapter(mActivity);
        mListView.setAdapter(mAdapter);

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout,true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getRecordData();
            }
        });

        getRecordData();
    }

    /**
     * 获取充电记录
     */
    private void getRecordData() {
        CarWebService.getInstance().chargeRecord(true,orderId, new MyAppServerCallBack<ArrayList<ChargeRecordEntity>>() {
            @Override
            public void onSucceed(ArrayList<ChargeRecordEntity> data) {
                // Null and empty results are treated the same, so an order with no records shows
                // the fail state rather than an empty list.
                if (data != null && !data.isEmpty()){
                    mViewTipModule.showSuccessState();
                    mAdapter.setData(data);
                }else {
                    mViewTipModule.showFailState("1001");
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showFailure(mActivity, message);
                mViewTipModule.showFailState("1001");
            }

            @Override
            public void onFailed(Throwable e) {
                mViewTipModule.showFailState("1002");
            }
        });
    }

}
