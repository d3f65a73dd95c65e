/*
 * Lists order bills from queryOrderBillList for "long_short_rent", loaded page by page. The user
 * can tick bills and cancel the ticked ones through billCancel. onInitComplete builds the adapter,
 * pull-up paging and a ViewTipModule, then calls getStartData, which resets selection and requests
 * the first page. getMoreData asks for the next page using the stored dyParams token. isStartData
 * decides whether results replace or extend the list, and whether failures show the tip module's
 * fail state or only a toast. A successful cancel reloads from the first page.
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

public class LSInvoiceListFragment extends BaseV4Fragment {
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    private BillItemAdapter mBillItemAdapter;

    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.all_check)
    CheckBox mAllCheckBox;
    @InjectView(R.id.delete)
    Button delete;

    @InjectView(R.id.delete_bill)
    View deleteBill;

    private ViewTipModule mViewTipModule;

    /**
     * Paging token. It is an empty string for the first page and is replaced only by a response
     * that contains records, so an empty or null response keeps the previous token.
     */
    private String dyParams = "";
    /**
     * True while the pending request is a first-page load, false for a pull-up load.
     */
    private boolean isStartData = true;
    private int pageType;

    @Override
    public void onInitComplete() {
        // The adapter has to exist before getStartData runs, because getStartData returns early
        // while it is null.
        mBillItemAdapter = new BillItemAdapter(getContext());
        mBillItemAdapter.setOnItemClickListener(new BillItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object p) {

                // The delete button is enabled only while at least one bill id is checked.
                if (mBillItemAdapter.getCheckId().isEmpty()) {
                    delete.setEnabled(false);
                } else {
                    delete.setEnabled(true);
                }
                mBillItemAdapter.setAll(false, false);
                // For example, 4 checked ids out of 4 rows ticks the all-check box, and 3 out of 4
                // unticks it.
                if (mBillItemAdapter.getCheckId().size() == mBillItemAdapter.getData().size()) {
                    mAllCheckBox.setChecked(true);
                } else {
                    mAllCheckBox.setChecked(false);
                }
            }

            // Fee changes reported by the adapter do not change anything on this screen.
            @Override
            public void onFeeChange(int fee) {


            }
        });


        mPullToRefreshListView.setAdapter(mBillItemAdapter);
        // 设置PullRefreshListView上提加载时的加载提示
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // In PULL_FROM_END mode, only pulling up at the list's end fires onRefresh, which loads
        // the next page.
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        getMoreData();
                    }
                });

        // Retrying from the tip module restarts from the first page.
        mViewTipModule = new ViewTipModule(getContext(), mMainLayout, mDataLayout, true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getStartData();
            }
        });

        getStartData();
    }

    private void getStartData() {
        // The guard skips the reset after the fragment is destroyed or before the adapter exists.
        if (!isDestory() && mBillItemAdapter != null) {
            delete.setEnabled(false);
            mAllCheckBox.setChecked(false);
            mBillItemAdapter.clear();

            isStartData = true;
            dyParams = "";
            // Only first-page loads show the loading state. Pull-up loads rely on the list's
            // refresh indicator.
            mViewTipModule.showLodingState();
            getBillData();
        }
    }

    private void getMoreData() {
        isStartData = false;
        getBillData();
    }

    private void getBillData() {

        // The results are routed to onRequestSucceed, onRequestError or onRequestFailed, with
        // dyParams supplying the page position.
        UserWebService.getInstance().queryOrderBillList(true, dyParams, new MyAppServerCallBack<PageDto<OrderBillEntity>>() {
            @Override
            public void onSucceed(PageDto<OrderBillEntity> data) {
                onRequestSucceed(data);
            }

            @Override
            public void onError(int e, String return_msg) {
                onRequestError(return_msg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                onRequestFailed();
            }
        }, "long_short_rent");

    }

    private void onRequestSucceed(PageDto<OrderBillEntity> dto) {

        if (dto != null) {
            // The success state is shown for any non-null response, even when the records later
            // turn out to be empty.
            mViewTipModule.showSuccessState();
            if (dto.records.isEmpty()) {
                onSucceedEmpty();
            } else {
                // On a first page, the list scrolls back to the top and the adapter's data is
                // replaced. Later pages are appended with addData.
                if (isStartData) {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mBillItemAdapter.setData(dto.records);
                } else {
                    mBillItemAdapter.addData(dto.records);
                }
                onViewRefreshComplete();
                dyParams = dto.dyParams;
            }
        } else {
            onSucceedNull();
        }
    }


    /**
     * A null response on the first page shows fail state "1001". On a later page the list stays,
     * the indicator stops and a toast is shown.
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
     * On a later page only the indicator stops and a toast is shown, since success state was
     * already set in onRequestSucceed.
     */
    private void onSucceedEmpty() {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            ToastUtils.show(getContext(),
                    "无更多数据");
        }
    }

    /**
     * Server-reported error. The first page shows fail state "1001", and the server's message is
     * toasted in both cases.
     */
    private void onRequestError(String return_msg) {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showFailure(getContext(), return_msg);
    }

    /**
     * Failure without a server reply. The first page shows "1002" instead of "1001", followed by a
     * generic error toast.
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
     * The refresh indicator is only completed while it is actually refreshing.
     */
    private void onViewRefreshComplete() {
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing())
            mPullToRefreshListView.onRefreshComplete();
    }


    @OnClick(R.id.all_check)
    void allCheck() {
        // Applies the toggled box state to every row through setAll. Unlike the invoice screen, no
        // summary text is updated here.
        boolean allCheck = mAllCheckBox.isChecked();
        mBillItemAdapter.setAll(allCheck, true);
        if (mBillItemAdapter.getCheckId().isEmpty()) {
            delete.setEnabled(false);
        } else {
            delete.setEnabled(true);
        }

    }


    @OnClick(R.id.delete)
    void delete() {
        // A loading dialog is shown before the request, and each of the three callback branches
        // calls finishLoadding so it is closed on every outcome.
        startLoadding();

        // The ids sent for cancelling are those checked in the adapter at click time.
        UserWebService.getInstance().billCancel(mBillItemAdapter.getCheckId(), new
                MyAppServerCallBack<BillCancelTask.ResJO>() {
                    @Override
                    public void onSucceed(BillCancelTask.ResJO data) {
                        finishLoadding();

                        // After a successful cancel the list reloads from the first page, which
                        // also clears the selection and disables delete.
                        getStartData();
                    }

                    @Override
                    public void onError(int i, String s) {
                        finishLoadding();
                        ToastUtils.showFailure(getContext(), s);

                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        finishLoadding();
                        ToastUtils.showError(getContext());
                    }
                });
    }

    /**
     * Layout inflated by BaseV4Fragment. It must contain every id bound by the view injector.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_list;

    }

}
