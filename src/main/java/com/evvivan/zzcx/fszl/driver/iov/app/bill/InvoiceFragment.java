/*
 * Shows a paged list of trips the user can select for an invoice, keeps a running count and fee
 * total of the selection, and opens the invoice-details screen with the chosen ids and fee.
 * onInitComplete builds the adapter, the pull-up listener and the ViewTipModule, then calls
 * getStartData. getStartData and getMoreData set isStartData and both call getTraceBillData. Its
 * callbacks use that flag and dyParams to decide whether a page replaces or extends the list, and
 * how a failure is shown. An OK result from the details screen reloads from the first page.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.BaseV4Fragment;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.BillItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AmountUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;

//开具发票
public class InvoiceFragment extends BaseV4Fragment {

    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    @InjectView(R.id.all_check)
    CheckBox mAllCheckBox;
    @InjectView(R.id.check_des)
    TextView mCheckDes;
    @InjectView(R.id.next)
    Button next;
    @InjectView(R.id.do_dill)
    LinearLayout doDill;


    private BillItemAdapter mBillItemAdapter;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Switches mMainLayout between loading, data and failure views; its retry callback calls
     * getStartData.
     */
    private ViewTipModule mViewTipModule;

    /**
     * Paging value sent with every traceBill request. It is "" for a first page, then replaced by
     * the dyParams of each non-empty page returned.
     */
    private String dyParams = "";
    /**
     * True when the pending request is a first-page load (initial, retry or reload after
     * invoicing) and false for a pull-up. The result handlers read it to choose between replacing
     * and appending, and between a full-screen failure and a toast.
     */
    private boolean isStartData = true;

    @Override
    public void onInitComplete() {

        mBillItemAdapter = new BillItemAdapter(getContext());
        mBillItemAdapter.setOnItemClickListener(new BillItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // After an item toggle, next is enabled only while at least one id is selected.
                // The all-check box mirrors whether every loaded item is selected: 3 of 3 checks
                // it, 2 of 3 clears it.
                if(mBillItemAdapter.getCheckId().isEmpty()){
                    next.setEnabled(false);
                }else {
                    next.setEnabled(true);
                }
                mBillItemAdapter.setAll(false, false);
                if (mBillItemAdapter.getCheckId().size() == mBillItemAdapter.getData().size()) {
                    mAllCheckBox.setChecked(true);
                } else {
                    mAllCheckBox.setChecked(false);
                }
            }

            @Override
            public void onFeeChange(int totalFee) {
                // The adapter's fee is updated first, so displayBottom reads the new total.
                mBillItemAdapter.changeCheckFee(totalFee);
                displayBottom();
            }
        });
        mPullToRefreshListView.setAdapter(mBillItemAdapter);
        // Only a pull at the bottom of the list triggers the listener, so it always loads the next
        // page; full reloads go through getStartData.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });
        mViewTipModule = new ViewTipModule(getContext(), mMainLayout, mDataLayout, true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getStartData();
            }
        });
        getStartData();
    }

    /**
     * Returns early if the fragment is destroyed or the adapter is not built yet. Otherwise it
     * clears the selection UI and the list and shows 0 trips, 0 yuan. dyParams must be reset so
     * that the request starts from the first page and does not continue after the last page
     * loaded.
     */
    private void getStartData() {
        if (isDestory())
            return;
        if (mBillItemAdapter == null)
            return;
        next.setEnabled(false);
        mAllCheckBox.setChecked(false);
        mBillItemAdapter.clear();
        mCheckDes.setText(Html.fromHtml("<font color='#ff4242'>" + 0 + "</font>个行程，共0元"));
        isStartData = true;
        dyParams = "";

        mViewTipModule.showLodingState();
        getTraceBillData();

    }

    /**
     * The count comes from the checked ids and the fee from the adapter, passed through
     * AmountUtils.changeF2Y. With 2 items checked, the text reads 2 in red followed by "个行程，共",
     * the converted fee and "元".
     */
    private void displayBottom() {
        int checkNum = mBillItemAdapter.getCheckId().size();
        String checkFee = mBillItemAdapter.getCheckFee();
        mCheckDes.setText(Html.fromHtml("<font color='#ff4242'>" + checkNum + "</font>个行程，共" + AmountUtils.changeF2Y(checkFee) + "元"));
    }

    /**
     * dyParams is left as is, so the request continues from the last page received.
     */
    private void getMoreData() {
        isStartData = false;
        getTraceBillData();
    }

    /**
     * Routes three outcomes: a result that may be null, a server error with a description, and a
     * thrown failure.
     */
    private void getTraceBillData() {
        UserWebService.getInstance().traceBill(true, dyParams, new MyAppServerCallBack<PageDto<TraceEntity>>() {
            @Override
            public void onSucceed(PageDto<TraceEntity> resultData) {
                onRequestSuc(resultData);
            }

            @Override
            public void onError(int errorCode, String errorDes) {
                onRequestError(errorDes);
            }

            @Override
            public void onFailed(Throwable failed) {
                onRequestFailed();
            }
        });

    }

    /**
     * showSuccessState runs before the empty check, so an empty pull-up page leaves the list on
     * screen. A first page scrolls to the top and replaces the list; later pages append. dyParams
     * changes only on a non-empty page, so after an empty page the next pull-up sends the same
     * value again.
     */
    private void onRequestSuc(PageDto<TraceEntity> resultData) {
        if (resultData != null) {
            mViewTipModule.showSuccessState();
            if (resultData.records.isEmpty()) {
                onSucceedEmpty();
            } else {
                if (isStartData) {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    }
                    mBillItemAdapter.setTraceEntityData(resultData.records);
                } else {
                    mBillItemAdapter.addTraceEntityData(resultData.records);
                }
                onViewRefreshComplete();
                dyParams = resultData.dyParams;
            }
        } else {
            onSucceedNull();
        }
    }

    /**
     * A null first page shows fail state 1001 with retry. A null pull-up page stops the spinner,
     * keeps the list and shows a toast saying the data fetch failed.
     */
    private void onSucceedNull() {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
            ToastUtils.show(getContext(), "数据获取失败");
        }
    }

    /**
     * An empty first page gets the same 1001 fail state as a null one. An empty pull-up page shows
     * a "no more data" toast; the caller has already shown the success state.
     */
    private void onSucceedEmpty() {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            ToastUtils.show(getContext(), "无更多数据");
        }
    }

    /**
     * Both cases show the server's description in a toast.
     */
    private void onRequestError(String errorDes) {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showFailure(getContext(), errorDes);
    }

    /**
     * A thrown failure uses fail state 1002 instead of 1001 and a generic error toast.
     */
    private void onRequestFailed() {
        if (isStartData) {
            mViewTipModule.showFailState("1002");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showError(getContext());
    }

    /**
     * Ends the indicator only if one is running, since a first-page load never starts it.
     */
    private void onViewRefreshComplete() {
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }


    /**
     * Passes the currently checked fee and ids. The result returns to onActivityResult under
     * REQUEST_CODE_BILL_INFO.
     */
    @OnClick(R.id.next)
    void next() {
        BillApplyEntity billApplyEntity = new BillApplyEntity();
        billApplyEntity.totalFee = mBillItemAdapter.getCheckFee();
        billApplyEntity.ids = mBillItemAdapter.getCheckId();
        ActivityNav.user().startBillInfoActivity(getActivity(),billApplyEntity,ActivityRequestCode.REQUEST_CODE_BILL_INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for that request reloads, which also clears the selection just submitted.
        if(requestCode==ActivityRequestCode.REQUEST_CODE_BILL_INFO&&resultCode==Activity.RESULT_OK){
            getStartData();
        }
    }

    @OnClick(R.id.all_check)
    void allCheck() {
        // The box has already toggled when this runs. Its new state is applied to every item, next
        // is enabled if any id is now checked, and the count and fee text is redrawn.
        boolean isCheck = mAllCheckBox.isChecked();
        mBillItemAdapter.setAll(isCheck, true);
        if(mBillItemAdapter.getCheckId().isEmpty()){
            next.setEnabled(false);
        }else {
            next.setEnabled(true);
        }
        displayBottom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice;
    }
}
