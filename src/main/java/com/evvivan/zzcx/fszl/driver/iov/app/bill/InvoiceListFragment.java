/*
 * Lists the user's invoice records page by page, lets them be selected, and deletes the selected
 * records. The paging follows InvoiceFragment: getStartData resets dyParams and the selection,
 * getMoreData continues from the last dyParams, and the callbacks use isStartData to replace or
 * append and to choose the failure display. Requests go through queryOrderBillList with the extra
 * "time_share_rent" argument. A successful delete reloads from the first page.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bill;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.BaseV4Fragment;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.adapter.BillItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderBillEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BillCancelTask;

//开具发票列表
public class InvoiceListFragment extends BaseV4Fragment {

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    @InjectView(R.id.all_check)
    CheckBox mAllCheckBox;
    @InjectView(R.id.delete)
    Button delete;
    @InjectView(R.id.delete_bill)
    View deleteBill;
    private BillItemAdapter mBillItemAdapter;

    private ViewTipModule mViewTipModule;
    private int pageType;

    /**
     * Paging value for queryOrderBillList: "" for a first page, then replaced by the dyParams of
     * each non-empty page.
     */
    private String dyParams = "";
    /**
     * True for a first-page load and false for a pull-up; the result handlers branch on it.
     */
    private boolean isStartData = true;

    @Override
    public void onInitComplete() {

        mBillItemAdapter = new BillItemAdapter(getContext());
        mBillItemAdapter.setOnItemClickListener(new BillItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // delete is enabled only while something is selected. The all-check box is set
                // only when the checked count equals the loaded count, for example 4 of 4.
                if(mBillItemAdapter.getCheckId().isEmpty()){
                    delete.setEnabled(false);
                }else {
                    delete.setEnabled(true);
                }
                mBillItemAdapter.setAll(false,false);
                if(mBillItemAdapter.getCheckId().size()==mBillItemAdapter.getData().size()){
                    mAllCheckBox.setChecked(true);
                }else{
                    mAllCheckBox.setChecked(false);
                }
            }

            // This screen shows no fee total, so fee changes need no handling.
            @Override
            public void onFeeChange(int totalFee) {

            }
        });
        mPullToRefreshListView.setAdapter(mBillItemAdapter);
        // Only pulling up at the bottom triggers a load, which always fetches the next page.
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
     * Returns early if the fragment is destroyed or not set up. Otherwise it disables delete,
     * clears the list and restarts paging, so that a reload after deleting shows fresh data.
     */
    private void getStartData() {
        if (isDestory())
            return;
        if (mBillItemAdapter == null)
            return;
        delete.setEnabled(false);
        mAllCheckBox.setChecked(false);
        mBillItemAdapter.clear();
        isStartData = true;
        dyParams = "";

        mViewTipModule.showLodingState();
        getBillData();

    }

    private void getMoreData() {
        isStartData = false;
        getBillData();
    }

    /**
     * The final "time_share_rent" argument goes with every page request, first or later.
     */
    private void getBillData() {
        UserWebService.getInstance().queryOrderBillList(true, dyParams, new MyAppServerCallBack<PageDto<OrderBillEntity>>() {
            @Override
            public void onSucceed(PageDto<OrderBillEntity> resultData) {
                onRequestSucceed(resultData);
            }

            @Override
            public void onError(int errorCode, String errorDes) {
                onRequestError(errorDes);
            }

            @Override
            public void onFailed(Throwable failed) {
                onRequestFailed();
            }
        },"time_share_rent");
    }


    /**
     * The success state is shown before the empty check. A first page scrolls to the top and
     * replaces the list; later pages append. dyParams advances only on a non-empty page.
     */
    private void onRequestSucceed(PageDto<OrderBillEntity> resultData) {
        if (resultData != null) {
            mViewTipModule.showSuccessState();
            if (resultData.records.isEmpty()) {
                onSucceedEmpty();
            } else {
                if (isStartData) {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    }
                    mBillItemAdapter.setData(resultData.records);
                } else {
                    mBillItemAdapter.addData(resultData.records);
                }
                onViewRefreshComplete();
                dyParams = resultData.dyParams;
            }
        } else {
            onSucceedNull();
        }
    }

    /**
     * A null first page shows fail state 1001; a null pull-up page keeps the list and shows a
     * toast saying the fetch failed.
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
     * An empty first page shows 1001; an empty pull-up page shows a "no more data" toast.
     */
    private void onSucceedEmpty() {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            ToastUtils.show(getContext(), "无更多数据");
        }
    }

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
     * A thrown failure shows fail state 1002 on a first page, and the generic error toast in both
     * cases.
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
     * Stops the pull-up indicator only when one is running.
     */
    private void onViewRefreshComplete() {
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @OnClick(R.id.all_check)
    void allCheck() {
        // The box has already toggled; its state is applied to all items, and delete follows
        // whether any id is now checked.
        boolean isCheck = mAllCheckBox.isChecked();
        mBillItemAdapter.setAll(isCheck, true);
        if(mBillItemAdapter.getCheckId().isEmpty()){
            delete.setEnabled(false);
        }else {
            delete.setEnabled(true);
        }
    }

    @OnClick(R.id.delete)
    void delete(){
        // The loading indicator brackets the request, and every callback calls finishLoadding. On
        // success the first page is reloaded, which clears the selection. On an error or failure
        // the list and selection stay as they are and a toast explains the problem.
        startLoadding();
        UserWebService.getInstance().billCancel(true, mBillItemAdapter.getCheckId(), new MyAppServerCallBack<BillCancelTask.ResJO>() {
            @Override
            public void onSucceed(BillCancelTask.ResJO result) {
                finishLoadding();
                getStartData();
            }

            @Override
            public void onError(int code, String message) {
                finishLoadding();
                ToastUtils.showFailure(getContext(),message);
            }

            @Override
            public void onFailed(Throwable throwable) {
                finishLoadding();
                ToastUtils.showError(getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_list;
    }

}
