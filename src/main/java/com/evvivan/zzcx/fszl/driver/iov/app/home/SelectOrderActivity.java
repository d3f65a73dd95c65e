/*
 * Shows the orders passed in the launching intent as a selectable list and sends lock or unlock
 * commands for the selected ones. Selection lives in each Order's isSelect flag: row clicks toggle
 * it, the select-all checkbox overwrites it, and getOrderIds reads it when a command is sent.
 * onLock and onUnLock show the block dialog, send the comma-joined ids to CarWebService.ctrlCars
 * with code 3 or 2, and dismiss the dialog in every callback. On success they pass the returned
 * orders to loadCtrResult.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.OrderListAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderActivity extends BaseActivity {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.cb_select_all)
    CheckBox cbSelectAll;

    private OrderListAdapter mOrderListAdapter;
    /**
     * Read from the intent and possibly null, which every loop over it checks first.
     */
    private List<Order> mOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order);
        // Injection must come before initView, which uses mRecyclerView at once.
        ButterKnife.inject(this);
        bindHeaderView();
        initView();
    }

    private void initView() {
        mOrderListAdapter = new OrderListAdapter();
        mOrderList = IntentExtra.getOrderList(getIntent());
        mOrderListAdapter.setData(mOrderList);
        mOrderListAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener<Order>() {
            @Override
            public void onItemClick(View view, Order order, int viewType, int position) {

                // This flag is what getOrderIds later reads; the whole list is redrawn to show it.
                order.onSelect();
                mOrderListAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mOrderListAdapter);
        setHeaderTitle("选择车辆");
        // Created here, before any click can reach onLock or onUnLock, which show it.
        mBlockDialog = new BlockDialog(this);
    }

    /**
     * Joins the ids of selected orders with commas: selected ids A and C give "A,C". A null list
     * or no selection gives an empty string.
     */
    private String getOrderIds() {
        List<Order> temList = new ArrayList<>();


        if (mOrderList != null) {
            for (Order order : mOrderList) {
                if (order.isSelect) {
                    temList.add(order);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Order order : temList) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(order.orderId);
        }
        return builder.toString();
    }

    @OnClick(R.id.tv_lock)
    public void onLock() {
        // The dialog is shown before the request and dismissed in each of the three callbacks,
        // whatever the outcome.
        mBlockDialog.show();

        String ids = getOrderIds();
        // Code 3 is the value loadCtrResult reports with the lock-failure text.
        CarWebService.getInstance().ctrlCars(ids, 3, new MyAppServerCallBack<List<Order>>() {
            @Override
            public void onSucceed(List<Order> orders) {
                mBlockDialog.dismiss();

                loadCtrResult(orders, 3);
            }

            @Override
            public void onError(int statusCode, String msg) {
                mBlockDialog.dismiss();
                // onError carries a server message to show, while onFailed has only an exception,
                // so it gets a generic error toast.
                ToastUtils.showFailure(SelectOrderActivity.this, msg);
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(SelectOrderActivity.this);

            }
        });
    }

    @OnClick(R.id.tv_unlock)
    public void onUnLock() {

        mBlockDialog.show();

        String ids = getOrderIds();
        // Same flow as onLock, but with code 2, which loadCtrResult reports with the
        // unlock-failure text.
        CarWebService.getInstance().ctrlCars(ids, 2, new MyAppServerCallBack<List<Order>>() {
            @Override
            public void onSucceed(List<Order> orders) {
                mBlockDialog.dismiss();

                loadCtrResult(orders, 2);
            }

            @Override
            public void onError(int statusCode, String msg) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(SelectOrderActivity.this, msg);
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(SelectOrderActivity.this);

            }
        });
    }


    /**
     * Builds one toast that lists each returned order whose control did not succeed, as
     * plate:message joined by commas. Two failed locks give "P1:锁车失败,P2:锁车失败". Any control value
     * other than 3 gets the unlock text. Nothing is shown when the list is empty or every order
     * succeeded.
     */
    private void loadCtrResult(List<Order> orders, int control) {
        if (!Xutils.isEmpty(orders)) {
            StringBuilder builder = new StringBuilder();
            String msg = control == 3 ? "锁车失败" : "解锁失败";
            for (Order order : orders) {
                if (!order.isCtrSuccess()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(String.format("%s:%s", order.plateNumber, msg));
                }
            }
            if (builder.length() > 0) {
                ToastUtils.show(this, builder.toString());
            }
        }
    }

    @OnClick(R.id.cb_select_all)
    public void onSelectAll() {
        // A checkbox toggles its checked state before its click listener runs, so this reads the
        // new state and copies it to every order.
        boolean isSelect = cbSelectAll.isChecked();
        if (mOrderList != null) {
            for (Order order : mOrderList) {
                order.isSelect = isSelect;
            }
        }
        mOrderListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the given order to the caller as an OK result and closes the activity.
     */
    private void chooseCar(Order order) {
        Intent intent = new Intent();
        IntentExtra.setOrder(intent, order);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
