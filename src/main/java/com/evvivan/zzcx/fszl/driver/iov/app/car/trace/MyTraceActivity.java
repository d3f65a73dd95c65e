/*
 * Shows trace records and order lists under a row of tabs, keeping one of two lists visible at a
 * time. The two order tabs fill a RecyclerView page by page through LoadMoreHelper, share pageNo,
 * and reset it to 1 on each tab click. The four trace tabs fill a pull-to-refresh ListView through
 * myTrace, which pages with the cursor in mDyParams instead of a page number. mRequestType records
 * the current mode and decides what the ViewTipModule retry reloads. isStartData separates a fresh
 * load, which replaces the list and shows a fail state when nothing comes back, from a pull, which
 * appends or shows a toast. Trace requests go through a Handler, so repeated taps collapse into
 * one pending call.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.trace;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.DefaultAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.HomeItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.LeaseOrderAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.longPigOrderAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.op.SpacesItemDecoration;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CheckTab;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.longPigTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class MyTraceActivity extends BaseActivity {
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    FrameLayout mDataLayout;
    @InjectView(R.id.use_car_layout)
    View mLayout;
    @InjectView(R.id.lease_use_car)
    CheckTab mLeaseUseCar;
    @InjectView(R.id.longPig_use_car)
    CheckTab mLongPigUseCar;
    @InjectView(R.id.owner_use_car)
    CheckTab mOwner;
    @InjectView(R.id.government_use_car)
    CheckTab mGoverment;
    @InjectView(R.id.yuan_gong_use_car)
    CheckTab mYuangong;
    @InjectView(R.id.yun_wei_use_car)
    CheckTab mYunWei;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Adapter of the pull-to-refresh list. Trace results either replace or extend its data,
     * depending on isStartData.
     */
    HomeItemAdapter mHomeItemAdapter;
    private ViewTipModule mViewTipModule;
    /**
     * Created while the activity is constructed, so it posts traceDataRunnable to that thread's
     * queue, which is the UI thread for an activity.
     */
    private Handler mHandler = new Handler();
    /**
     * 车辆动态消息参数
     */
    private String mDyParams;
    /**
     * True for the first load of a trace tab and false for a pull from the list's end. myTrace
     * reads it when the response arrives, to choose between replacing and appending.
     */
    private boolean isStartData = true;
    /**
     * 车辆动态消息类型，私家-1、政府-2、运维-3、员工-4,租约车与长租车订单-->273
     */
    private int mRequestType;
    /**
     * Reloaded from AppHelper on every permsDisplay call.
     */
    private ArrayList<Integer> perms;
    /**
     * 租约车的Order
     */
    private LeaseTask mLeaseTask;
    private List<OrderEntity> mLeaseOrderList;
    private LeaseOrderAdapter mLeaseOrderAdapter;//租约车的订单

    //长租车的Order
    private List<longPigTask.longOrderModel> mLongPigOrderList;//长租车的订单
    private longPigOrderAdapter mLongPigOrderAdapter;

    /**
     * One-based page of the current order list, shared by both order tabs. Load-more increments it
     * before fetching, and a failed fetch steps it back, never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trace);
        bindHeaderView();
        setLeftTitle();
        // ButterKnife.inject looks up views in the content set above, and permsDisplay needs the
        // injected tabs, so these calls must stay in this order.
        ButterKnife.inject(this);
        permsDisplay(true);
        mHomeItemAdapter = new HomeItemAdapter(mActivity);
        mHomeItemAdapter.setOnItemClickListener(new HomeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                if (o instanceof TraceEntity) {

                    TraceEntity mTraceEntity = (TraceEntity) o;
                    // Any orderState other than 2 or 3 opens TRACE_INFO with a title. For example,
                    // orderState 3 opens ORDER_INFO instead.
                    if (mTraceEntity.orderState != 3 && mTraceEntity.orderState != 2) {
                        ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.TRACE_INFO, "充电记录", mTraceEntity);
                    } else {
                        ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.ORDER_INFO, mTraceEntity);
                    }
                }

            }
        });
        mPullToRefreshListView.setAdapter(mHomeItemAdapter);
        // Only pulling past the end of the list triggers a refresh, and the listener treats it as
        // a request for the next page, not a reload.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isStartData = false;
                postTraceData();
            }
        });

        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout,
                true, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                // Retry reloads whatever mRequestType selects at the time of the tap.
                getStartData();
            }
        });

        mLeaseTask = new LeaseTask();
        mLeaseOrderList = new ArrayList<>();
        mLeaseOrderAdapter = new LeaseOrderAdapter();
        mLeaseOrderAdapter.setData(mLeaseOrderList);

        mLongPigOrderList = new ArrayList<>();
        mLongPigOrderAdapter = new longPigOrderAdapter();
        mLongPigOrderAdapter.setData(mLongPigOrderList);

        ViewUtils.setLayoutManagerV(this, rvList);
        rvList.addItemDecoration(new SpacesItemDecoration(0, ViewUtils.dip2px(this, 10.0F), 1));

        // Runs last because it sets the lease adapter on rvList and calls getOrderList, which need
        // mLeaseTask, mLeaseOrderList, the adapters and mViewTipModule created above.
        lease_use_car();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With false, tabs can only be shown here, never hidden, so a tab shown earlier stays
        // shown.
        permsDisplay(false);
    }

    /**
     * With isInit true, tabs whose permission is absent are hidden. mLayout is only ever made visible
     * here, when 270 or 269 is present.
     */
    private void permsDisplay(boolean isInit) {
        perms = AppHelper.getInstance().getPerms();
        // perms.contains autoboxes the int and compares by equals. For example, perms holding only
        // 269 shows mYunWei and mLayout, and with isInit true it hides mGoverment and mYuangong.
        if (perms.contains(270)) {
            ViewUtils.visible(mGoverment, mYuangong);
        } else if (isInit) {
            ViewUtils.gone(mGoverment, mYuangong);
        }
        if (perms.contains(269)) {
            ViewUtils.visible(mYunWei);
        } else if (isInit) {
            ViewUtils.gone(mYunWei);
        }
        if (perms.contains(270) || perms.contains(269)) {
            ViewUtils.visible(mLayout);
        }
    }

    private void getStartData() {
        // Types 1 to 4 reload the trace list from its first page. 273 calls getOrderList with the
        // loading state and pageNo as it stands. Any other value, such as the field's initial 0,
        // does nothing.
        switch (mRequestType) {
            case 1:
                getStartData(1);
                break;
            case 2:
                getStartData(2);
                break;
            case 3:
                getStartData(3);
                break;
            case 4:
                getStartData(4);
                break;
            case 273:
                getOrderList(true);
                break;
        }
    }

    /**
     * Reads mDyParams and mRequestType when it runs, not when it is posted, so a tab switch before
     * it runs changes what it requests.
     */
    private Runnable traceDataRunnable = new Runnable() {
        @Override
        public void run() {
            myTrace(mDyParams, mRequestType);
        }
    };

    private void getStartData(int type) {
        mViewTipModule.showLodingState();
        isStartData = true;
        // An empty cursor makes myTrace ask for the first page. Together with isStartData set to
        // true, the response replaces the list.
        mDyParams = "";
        mRequestType = type;
        // Only the lease tab is unchecked here. The tab methods that call this check and uncheck
        // the other tabs themselves.
        mLeaseUseCar.check(false);
        ViewUtils.invisible(rvList);
        ViewUtils.visible(mPullToRefreshListView);
        postTraceData();
    }

    private void postTraceData() {
        // Removing first keeps at most one request queued, so two quick taps before the queue runs
        // produce a single call to myTrace.
        mHandler.removeCallbacks(traceDataRunnable);
        mHandler.post(traceDataRunnable);
    }

    /**
     * 获取长租车的订单数据
     *
     * @param isShow 是否显示加载状态
     */
    private void getLongPigOrderList(boolean isShow) {
        if (isShow) {
            mViewTipModule.showLodingState();
        }
        LoadMoreHelper.setIsLoaddingData(true);
        // Page 1 starts a new list, so earlier rows are dropped before the request is sent. Later
        // pages append to the list.
        if (pageNo == 1) {
            mLongPigOrderList.clear();
        }
        UserWebService.getInstance().getLongList(pageNo, new MyAppServerCallBack<longPigTask.ResJO>() {
            @Override
            public void onSucceed(longPigTask.ResJO result) {
                LoadMoreHelper.setHasLoadedAllItems(result.data.isLastPage());
                if (!Xutils.isEmpty(result.data.records)) {
                    ArrayList<longPigTask.longOrderModel> list = result.data.records;
                    for (int i = 0; i < list.size(); i++) {
                        longPigTask.longOrderModel model = list.get(i);
                        // Records whose leaseStatus is "draft" are skipped, so a page may add
                        // fewer rows than it returned, or none at all.
                        if (!model.leaseStatus.equals("draft")) {//跳过草稿
                            mLongPigOrderList.add(model);
                        }
                    }
                }
                mLongPigOrderAdapter.setData(mLongPigOrderList);
                mLongPigOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int resultCode, String message) {
                // Stepping back lets the next load-more retry the same page. At page 1 there is
                // nothing to step back.
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils.showError(mActivity);
            }


            @Override
            public void onFinal() {
                // Runs after success and failure alike, hiding the loading state and letting
                // LoadMoreHelper request the next page again.
                super.onFinal();
                mViewTipModule.showSuccessState();
                LoadMoreHelper.setIsLoaddingData(false);
            }
        });

    }

    /**
     * 点击长租车
     */
    @OnClick(R.id.longPig_use_car)
    void longPig_use_car() {

        // Each tab click points rvList and LoadMoreHelper at this tab's adapter and callback, so
        // the tab clicked last decides what scrolling to the end loads.
        rvList.setAdapter(mLongPigOrderAdapter);
        //加载更多
        LoadMoreHelper.init(rvList, new LoadMoreHelper.LoadMoreCallBack() {
            @Override
            public void onLoadMore() {
                pageNo++;
                getLongPigOrderList(false);
            }
        });
        mLongPigOrderAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int viewType, int position) {
                if (o != null && o instanceof longPigTask.longOrderModel) {
                    ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.LongPig_ORDER_DETAIL, o);
                }
            }
        });
        setRightTitle("");
        // Reset before fetching so getLongPigOrderList clears the list and rows from an earlier
        // visit do not remain.
        pageNo = 1;
        ViewUtils.invisible(mPullToRefreshListView);
        ViewUtils.visible(rvList);

        mLeaseUseCar.check(false);
        mLongPigUseCar.check(true);
        mOwner.check(false);
        mGoverment.check(false);
        mYunWei.check(false);
        mYuangong.check(false);

        mRequestType = 273;
        getLongPigOrderList(true);
    }

    /**
     * 点击租约车
     */
    @OnClick(R.id.lease_use_car)
    void lease_use_car() {
        // Same steps as longPig_use_car, but with the lease adapter, detail page and getOrderList.
        rvList.setAdapter(mLeaseOrderAdapter);
        //加载更多
        LoadMoreHelper.init(rvList, new LoadMoreHelper.LoadMoreCallBack() {
            @Override
            public void onLoadMore() {
                pageNo++;
                getOrderList(false);
            }
        });
        mLeaseOrderAdapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int viewType, int position) {
                if (o != null && o instanceof OrderEntity) {
                    ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.LEASE_ORDER_DETAIL, o);
                }
            }
        });
        setRightTitle("");
        pageNo = 1;
        ViewUtils.invisible(mPullToRefreshListView);
        ViewUtils.visible(rvList);

        mLeaseUseCar.check(true);
        mLongPigUseCar.check(false);
        mOwner.check(false);
        mGoverment.check(false);
        mYunWei.check(false);
        mYuangong.check(false);

        // Marks the RecyclerView mode, which getStartData() maps to getOrderList.
        mRequestType = 273;
        getOrderList(true);
    }

    /**
     * 点击私家
     */
    @OnClick(R.id.owner_use_car)
    void owner_use_car() {
        // Only this tab gives the header a non-empty right title; the other tabs clear it. The
        // click handler on that title stays bound either way.
        setRightTitle("开发票");
        mOwner.check(true);
        mLongPigUseCar.check(false);
        mGoverment.check(false);
        mYunWei.check(false);
        mLeaseUseCar.check(false);
        mYuangong.check(false);

        getStartData(1);

    }

    /**
     * 点击政府
     */
    @OnClick(R.id.government_use_car)
    void government_use_car() {
        setRightTitle("");
        mOwner.check(false);
        mLongPigUseCar.check(false);
        mGoverment.check(true);
        mLeaseUseCar.check(false);
        mYunWei.check(false);
        mYuangong.check(false);
        getStartData(2);
    }

    /**
     * 员工
     */
    @OnClick(R.id.yuan_gong_use_car)
    void yuan_gong_use_car() {
        setRightTitle("");
        mOwner.check(false);
        mLongPigUseCar.check(false);
        mGoverment.check(false);
        mLeaseUseCar.check(false);
        mYunWei.check(false);
        mYuangong.check(true);
        // Passes 4, while yun_wei_use_car passes 3.
        getStartData(4);
    }

    /**
     * 运维
     */
    @OnClick(R.id.yun_wei_use_car)
    void yun_wei_use_car() {
        setRightTitle("");
        mOwner.check(false);
        mLongPigUseCar.check(false);
        mGoverment.check(false);
        mLeaseUseCar.check(false);
        mYunWei.check(true);
        mYuangong.check(false);
        getStartData(3);
    }

    private void getOrderList(boolean isShow) {
        if (isShow) {
            mViewTipModule.showLodingState();
        }
        LoadMoreHelper.setIsLoaddingData(true);
        if (pageNo == 1) {
            mLeaseOrderList.clear();
        }
        // Asks for page pageNo with pageSize rows, that is 20, and null as the first argument.
        mLeaseTask.getOrderList(null, pageNo, pageSize, new MyAppServerCallBack<PageDto<OrderEntity>>() {
            @Override
            public void onSucceed(PageDto<OrderEntity> result) {
                // isLastPage tells LoadMoreHelper to stop asking. An empty records list adds
                // nothing, but the adapter is still refreshed.
                LoadMoreHelper.setHasLoadedAllItems(result.isLastPage());
                if (!Xutils.isEmpty(result.records)) {
                    mLeaseOrderList.addAll(result.records);
                }
                mLeaseOrderAdapter.setData(mLeaseOrderList);
                mLeaseOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int resultCode, String message) {
                if (pageNo > 1) {
                    pageNo--;
                }
                // Unlike the other failure callbacks, this one leaves showing the message to the
                // base class after stepping the page back.
                super.onError(resultCode, message);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                mViewTipModule.showSuccessState();
                LoadMoreHelper.setIsLoaddingData(false);
            }
        });
    }
    /*点击开发票按钮*/
    @OnClick(R.id.header_right_title)
    void headerRightTitle() {
        // Opens the bill screen from any tab, because the header click is bound once regardless of
        // the right title's text.
        ActivityNav.user().startDoBillActivity(mActivity);
    }

    /**
     * 车辆动态消息
     *
     * @param DyParams 分页参数（第一页可不传）（递进参数）
     */
    private void myTrace(String DyParams, int type) {
        // The first argument is always true here. DyParams is the cursor from the previous
        // response, and is empty for a first page.
        CarWebService.getInstance().trace(true, DyParams, type, new MyAppServerCallBack<PageDto<TraceEntity>>() {
            @Override
            public void onSucceed(PageDto<TraceEntity> result) {
                if (result != null) {
                    mViewTipModule.showSuccessState();
                    // Four outcomes: an empty first load shows a fail state, an empty pull shows a
                    // no-more-data toast, a non-empty first load replaces the list and scrolls to
                    // the top, and a non-empty pull appends.
                    if (result.records.isEmpty()) {
                        if (isStartData) {
                            mViewTipModule.showFailState("1001");
                        } else {
                            onViewRefreshComplete();
                            ToastUtils.show(mActivity, "无更多数据");
                        }
                    } else {
                        if (isStartData) {
                            mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                            mHomeItemAdapter.setTraceEntityData(result.records);
                        } else {
                            mHomeItemAdapter.addTraceEntityData(result.records);
                        }
                        onViewRefreshComplete();
                        // The cursor advances only when records arrive, so a pull after an empty
                        // page asks again with the same cursor.
                        mDyParams = result.dyParams;
                    }
                } else {
                    // A null result on a pull keeps the current list, stops the refresh indicator
                    // and shows a toast.
                    if (isStartData) {
                        mViewTipModule.showFailState("1001");
                    } else {
                        onViewRefreshComplete();
                        mViewTipModule.showSuccessState();
                        ToastUtils.show(mActivity, "数据获取失败");
                    }
                }
            }

            @Override
            public void onError(int resultCode, String message) {
                // "1001" here and "1002" in onFailed are passed to ViewTipModule as they stand. On
                // a pull, the list stays and only the refresh indicator is stopped.
                if (isStartData) {
                    mViewTipModule.showFailState("1001");
                } else {
                    onViewRefreshComplete();
                    mViewTipModule.showSuccessState();
                }
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (isStartData) {
                    mViewTipModule.showFailState("1002");
                } else {
                    onViewRefreshComplete();
                    mViewTipModule.showSuccessState();
                }
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void onViewRefreshComplete() {
        // Checking isRefreshing means a first load, which never started a pull, does not call
        // onRefreshComplete. The null check covers a call after the fields were cleared.
        if (mPullToRefreshListView != null&& mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
