/*
 * Shows a tabbed screen for vehicle-use work with a map tab and three list tabs: approvals, the
 * user's own applications and dispatch. The approval and dispatch tabs switch between sub-lists
 * through up to three bottom tabs. permsDisplay shows the top tabs allowed by the host activity's
 * permission codes and opens one. tab1, tab2 and tab3 then configure the bottom tabs, set
 * mRequestType and start a first-page load. Every load is queued on mHandler and calls a
 * UserWebService list method with the paging string dyParams. isCurrentAnswer drops answers meant
 * for another list; the rest replace or extend the adapter data according to isStartData.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.data.UserData;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.HomeItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.operationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CheckTab;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.MainTab;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.MainTabBar;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkUserCarTipTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;

/**
 * 用车申请审批
 * 用车申请
 * 用车调度调度
 */
public class YWCarFragment extends BaseFragment {

    /**
     * Request-type codes held in mRequestType and also stored as tags on the bottom MainTab views.
     * The thousands digit follows the top tab: 1xxx belong to tab1, 2000 to tab2 and 3xxx to tab3.
     */
    private static final int TAB_APPROVAL_PENDING_ING = 1001;//审批中
    private static final int TAB_APPROVAL_PENDING_ALL = 1002;//全部
    private static final int TAB_MY_APPLICATION = 2000;//我的申请
    private static final int TAB_MY_DISPATCH_WAIT = 3001;//待处理
    /**
     * Used only as a tag. mainTab2 opens a web page for it and never stores it in mRequestType, so
     * no list is loaded for it.
     */
    private static final int TAB_MY_DISPATCH_PAIQIANG = 3002;//运维派遣
    private static final int TAB_MY_DISPATCH_YIPAIDAN = 3003;//已派单
    @InjectView(R.id.operationMap_content)
    FrameLayout mapContent;
    @InjectView(R.id.approval_pending)
    CheckTab mTab1;
    @InjectView(R.id.my_application)
    CheckTab mTab2;
    @InjectView(R.id.my_dispatch)
    CheckTab mTab3;
    @InjectView(R.id.main_tab_one)
    MainTab mMainTab1;
    @InjectView(R.id.main_tab_two)
    MainTab mMainTab2;
    @InjectView(R.id.main_tab_three)
    MainTab mMainTab3;
    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * Both fields are bound to the same tab_bottom view and are always shown or hidden together.
     */
    @InjectView(R.id.tab_bottom)
    View taBottomLine;
    @InjectView(R.id.tab_bottom)
    MainTabBar taBottom;
    @InjectView(R.id.approval_map)
    CheckTab mTab0;
    @InjectView(R.id.add_application)
    TextView addApplication;
    /**
     * Created in onViewCreated. setWorkOfficeEntityData replaces its items for a first page, and
     * addWorkOfficeEntityData appends a later page.
     */
    HomeItemAdapter mHomeItemAdapter;


    /**
     * The list currently shown and requested. It is 0 until a list tab is opened, and while it is
     * 0 getStartData and getMoreData do nothing because no case matches. Answers are checked
     * against it, so changing it discards replies still in flight for the old list.
     */
    private int mRequestType;
    private int showIndex = 0;//0-地图1-审批2-申请3-调度

    /**
     * Takes effect only if permsDisplay runs afterwards, because that is the only place the index
     * is read.
     */
    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    private ViewTipModule mViewTipModule;

    /**
     * True while the next answer should replace the list, and false for a load-more whose answer
     * is appended. isCurrentAnswer restores the value captured when the request was sent.
     */
    private boolean isStartData = true;
    /**
     * Paging string sent with each list request. The start methods clear it, and onRequestSucceed
     * overwrites it from each non-empty page. The runnables read this field when they run, not
     * when they are posted.
     */
    private String dyParams = "";
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment. Posting
     * defers each request to a later pass of that looper, which lets removeAllCallBack cancel a
     * request replaced by a quicker tab switch.
     */
    private Handler mHandler = new Handler();

    /**
     * One runnable per list request. Keeping them as fields lets removeAllCallBack remove exactly
     * these instances from the queue. Audit types 1 and 2 serve the 审批中 and 全部 lists.
     */
    private Runnable mAuditType1Runnable = new Runnable() {
        @Override
        public void run() {
            getAuditListData(dyParams, 1);
        }
    };
    private Runnable mAuditType2Runnable = new Runnable() {
        @Override
        public void run() {
            getAuditListData(dyParams, 2);
        }
    };

    private Runnable mApplyRunnable = new Runnable() {
        @Override
        public void run() {
            getApplyData(dyParams);
        }
    };

    private Runnable mCarStayRunnable = new Runnable() {
        @Override
        public void run() {
            getMyCarStayData(dyParams);
        }
    };

    private Runnable mDispCarRunnable = new Runnable() {
        @Override
        public void run() {
            getdispCarData(dyParams);
        }
    };

    public static YWCarFragment newInstance() {
        YWCarFragment fragment = new YWCarFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to container, because the fragment framework adds the
        // returned view itself. ButterKnife.inject then fills the @InjectView fields and wires the
        // @OnClick methods, so those fields are usable only after this call.
        View view = inflater.inflate(R.layout.y_w_car_fragment, container, false);
        ButterKnife.inject(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mActivity comes from BaseFragment. The list pulls only from its end, so a pull at the
        // bottom calls getMoreData and there is no pull-down reload.
        mHomeItemAdapter = new HomeItemAdapter(mActivity);
        mPullToRefreshListView.setAdapter(mHomeItemAdapter);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉加载更多
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });
        mHomeItemAdapter.setOnItemClickListener(new HomeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                // Only WorkOfficeEntity items open a detail page; any other object is ignored. The
                // entity passed in is changed in place before it is handed on.
                if (object != null && object instanceof WorkOfficeEntity) {
                    WorkOfficeEntity entity = (WorkOfficeEntity) object;

                    // isSuperMain is cleared first so that a value from an earlier click cannot
                    // carry over. It becomes 1 only when the logged-in user's roleIdS contains
                    // "8"; a null anywhere along that chain leaves it null.
                    entity.isSuperMain = null;

                    UserData userData = AppHelper.getInstance().getUserData();
                    if (userData != null && userData.getLoginUser() != null && userData.getLoginUser().roleIdS != null && userData.getLoginUser().roleIdS.contains("8")) {
                        entity.isSuperMain = 1;
                    }

                    // activityType follows the current list: both approval lists give "1", my
                    // applications "2", 待处理 "3" and 已派单 "4". Any other mRequestType leaves it
                    // null, and null is passed on as is.
                    String activityType = null;
                    switch (mRequestType){
                        case TAB_APPROVAL_PENDING_ING:
                        case TAB_APPROVAL_PENDING_ALL:
                            activityType = "1";
                            break;
                        case TAB_MY_APPLICATION:
                            activityType = "2";
                            break;
                        case TAB_MY_DISPATCH_WAIT:
                            activityType = "3";
                            break;
                        case TAB_MY_DISPATCH_YIPAIDAN:
                            activityType = "4";
                            break;
                    }

                    ActivityNav.common().startCommonWebViewWithInfoAndMode(mActivity, WebViewUrl.WORK_APPLY_VIEW, entity, activityType);
                }
            }
        });

        // ViewTipModule switches between loading, success and fail states over mMainLayout and
        // mDataLayout. When it asks for data, the current list is reloaded from its first page
        // through getStartData.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getStartData();
            }
        });


        // A new map fragment replaces whatever operationMap_content holds each time this view is
        // created.
        mapFragment = mapOperationFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.operationMap_content, mapFragment);
        ft.commit();

        // Runs last, after the adapter and mViewTipModule exist, because it may open a list tab
        // that starts a load through them at once.
        permsDisplay();
    }

    private mapOperationFragment mapFragment;

    /**
     * Public so the host can call it again. It does nothing while mActivity is null.
     */
    public void permsDisplay() {
        if(mActivity==null)return;
        // The host is an operationActivity or HomeActivity (its operations tab). mTab0 is not gated
        // by perms.
        perms = mActivity instanceof HomeActivity ? ((HomeActivity) mActivity).getPerms() : ((operationActivity) mActivity).getPerms();
        // Each list tab is shown only if perms contains its code (200, 201 or 203). mTab0 keeps
        // the visibility the layout gave it.
        mTab1.setVisibility(perms.contains(200) ? View.VISIBLE : View.GONE);
        mTab2.setVisibility(perms.contains(201) ? View.VISIBLE : View.GONE);
        mTab3.setVisibility(perms.contains(203) ? View.VISIBLE : View.GONE);


        // Opens the tab named by showIndex if that tab is visible, otherwise the first visible of
        // tab1, tab2 and tab3; with none visible, nothing opens. Example: showIndex 2 without code
        // 201 but with code 200 opens tab1. The map is never the fallback. Each tab method returns
        // early when its tab is already checked, so a repeat call leaves an open tab untouched.
        if (mTab0.getVisibility() == View.VISIBLE && showIndex == 0) {
            approval_map();
        } else if (mTab1.getVisibility() == View.VISIBLE && showIndex == 1) {
            tab1();
        } else if (mTab2.getVisibility() == View.VISIBLE && showIndex == 2) {
            tab2();
        } else if (mTab3.getVisibility() == View.VISIBLE && showIndex == 3) {
            tab3();
        } else {
            if (mTab1.getVisibility() == View.VISIBLE) {
                tab1();
            } else if (mTab2.getVisibility() == View.VISIBLE) {
                tab2();
            } else if (mTab3.getVisibility() == View.VISIBLE) {
                tab3();
            }
        }

    }

    /**
     * 审批中
     */
    private void auditStartDataType_1() {
        // Every start method follows the same order: show the loading state, mark the next answer
        // as a first page, clear the paging string, then queue the request. dyParams must be
        // cleared before posting because the runnable reads it only when it runs.
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postAudit_1();
    }

    /**
     * 审批全部
     */
    private void auditStartDataType_2() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postAudit_2();
    }

    /**
     * 我的申请
     */
    private void myApplyStartData() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postMyApply();
    }

    /**
     * 待处理
     */
    private void carStayStartData() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postCarStay();
    }

    /**
     * 已派单
     */
    private void dispCarStartData() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postDispCar();
    }

    private void postDispCar() {
        // Cancelling first means at most one of the five requests waits in the queue at a time. A
        // request that has already run is not stopped; its answer is filtered later by
        // isCurrentAnswer.
        removeAllCallBack();
        mHandler.post(mDispCarRunnable);
    }

    private void postCarStay() {
        removeAllCallBack();
        mHandler.post(mCarStayRunnable);
    }

    private void postMyApply() {
        removeAllCallBack();
        mHandler.post(mApplyRunnable);
    }

    private void postAudit_1() {
        removeAllCallBack();
        mHandler.post(mAuditType1Runnable);
    }

    private void postAudit_2() {
        removeAllCallBack();
        mHandler.post(mAuditType2Runnable);
    }

    private void removeAllCallBack() {
        mHandler.removeCallbacks(mAuditType1Runnable);
        mHandler.removeCallbacks(mAuditType2Runnable);
        mHandler.removeCallbacks(mApplyRunnable);
        mHandler.removeCallbacks(mCarStayRunnable);
        mHandler.removeCallbacks(mDispCarRunnable);
    }

    private void onViewRefreshComplete() {
        // onRefreshComplete is called only while the pull view is refreshing, so a first-page
        // answer that arrives without a pull leaves the indicator alone.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Reloads the current list from its first page. With mRequestType at 0, as on a fresh
     * fragment, nothing loads.
     */
    private void getStartData() {
        switch (mRequestType) {
            case TAB_APPROVAL_PENDING_ING://审批中
                auditStartDataType_1();
                break;
            case TAB_APPROVAL_PENDING_ALL://全部
                auditStartDataType_2();
                break;
            case TAB_MY_APPLICATION://我的申请
                myApplyStartData();
                break;
            case TAB_MY_DISPATCH_WAIT://待处理
                carStayStartData();
                break;
            case TAB_MY_DISPATCH_YIPAIDAN://已派单
                dispCarStartData();
                break;
        }
    }

    /**
     * Unlike the start methods, this keeps dyParams and shows no loading state. The request
     * therefore asks for the page after the last one received, and its answer is appended.
     */
    private void getMoreData() {
        switch (mRequestType) {
            case TAB_APPROVAL_PENDING_ING://审批中
                isStartData = false;
                postAudit_1();
                break;
            case TAB_APPROVAL_PENDING_ALL://全部
                isStartData = false;
                postAudit_2();
                break;
            case TAB_MY_APPLICATION://我的申请
                isStartData = false;
                postMyApply();
                break;
            case TAB_MY_DISPATCH_WAIT://待处理
                isStartData = false;
                postCarStay();
                break;
            case TAB_MY_DISPATCH_YIPAIDAN://已派单
                isStartData = false;
                postDispCar();
                break;
        }
    }

    /**
     * requestType and isStartData are captured when the runnable runs, before the asynchronous
     * call, so the callbacks can tell whether the screen has since moved to another list. type 1
     * or 2 selects the audit list to fetch.
     */
    private void getAuditListData(String dyParams, int type) {
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService webService = UserWebService.getInstance();
        webService.workAuditList(true, dyParams, type, new MyAppServerCallBack<PageDto<WorkOfficeEntity>>() {
            @Override
            public void onSucceed(PageDto<WorkOfficeEntity> result) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(result);
            }

            @Override
            public void onError(int errcode, String errstr) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errstr);
            }

            @Override
            public void onFailed(Throwable e) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }
        });
    }

    /**
     * Uses the same capture-and-filter pattern as getAuditListData, for the user's own
     * applications.
     */
    private void getApplyData(String dyParams) {
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService webService = UserWebService.getInstance();
        webService.workMyApply(true, dyParams, new MyAppServerCallBack<PageDto<WorkOfficeEntity>>() {
            @Override
            public void onSucceed(PageDto<WorkOfficeEntity> result) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(result);
            }

            @Override
            public void onError(int errcode, String errstr) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errstr);
            }

            @Override
            public void onFailed(Throwable e) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }
        });
    }

    /**
     * Uses the same capture-and-filter pattern, for the 待处理 dispatch list.
     */
    private void getMyCarStayData(String dyParams) {
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService webService = UserWebService.getInstance();
        webService.workCarStay(true, dyParams, new MyAppServerCallBack<PageDto<WorkOfficeEntity>>() {
            @Override
            public void onSucceed(PageDto<WorkOfficeEntity> result) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(result);
            }

            @Override
            public void onError(int errcode, String errstr) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errstr);
            }

            @Override
            public void onFailed(Throwable e) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }
        });
    }

    /**
     * Uses the same capture-and-filter pattern, for the 已派单 dispatch list.
     */
    private void getdispCarData(String dyParams) {
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService webService = UserWebService.getInstance();
        webService.workDispCar(true, dyParams, new MyAppServerCallBack<PageDto<WorkOfficeEntity>>() {
            @Override
            public void onSucceed(PageDto<WorkOfficeEntity> result) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(result);
            }

            @Override
            public void onError(int errcode, String errstr) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errstr);
            }

            @Override
            public void onFailed(Throwable e) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }
        });
    }

    /**
     * An answer counts only while its list type is still shown. It then gets back the start flag
     * of its own request, so a reload that overlapped a load-more still replaces the list.
     */
    private boolean isCurrentAnswer(int requestType, boolean startData) {
        // Example: a load-more for 审批中 (1001) is sent, then the user opens 全部 and mRequestType
        // becomes 1002. The old answer still carries 1001, so it is dropped without touching the
        // list.
        if (requestType != mRequestType) {
            return false;
        }
        isStartData = startData;
        return true;
    }

    /**
     * A null result counts as a failed fetch. A non-empty page first shows the success state, then
     * either scrolls to the top and replaces the list for a first page or appends to it for a
     * later page.
     */
    private void onRequestSucceed(PageDto<WorkOfficeEntity> result) {
        if (result != null) {
            mViewTipModule.showSuccessState();
            if (result.records.isEmpty()) {
                onSucceedEmpty();
            } else {
                if (isStartData) {
                    mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mHomeItemAdapter.setWorkOfficeEntityData(result.records);
                } else {
                    mHomeItemAdapter.addWorkOfficeEntityData(result.records);
                }
                onViewRefreshComplete();
                // dyParams advances only on a non-empty page, so after an empty page the next pull
                // asks for the same page again.
                dyParams = result.dyParams;
            }
        } else {
            onSucceedNull();
        }
    }

    /**
     * 返回数据内容为空
     */
    private void onSucceedNull() {
        // A first page with no result shows the fail state with code "1001" over the data area.
        // For a load-more, the list already on screen stays, the pull indicator closes and a toast
        // reports the failure.
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
            ToastUtils.show(mActivity, "数据获取失败");
        }
    }

    /**
     * 返回数据内容长度为空
     */
    private void onSucceedEmpty() {
        // An empty first page shows the fail state. An empty later page only ends the pull and
        // tells the user there is no more data; the success state already set by onRequestSucceed
        // remains.
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            ToastUtils.show(mActivity, "无更多数据");
        }
    }

    /**
     * Server errors follow the same split between first page and load-more. The server's message
     * is always shown as a toast, even when the fail state is displayed.
     */
    private void onRequestError(String str) {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showFailure(mActivity, str);
    }

    /**
     * Transport failures use code "1002" instead of "1001" for the first-page fail state.
     * Otherwise they behave like onRequestError, but with a generic error toast.
     */
    private void onRequestFailed() {
        if (isStartData) {
            mViewTipModule.showFailState("1002");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showError(mActivity);
    }


    @OnClick(R.id.approval_map)
    void approval_map() {
        // Returns when the map is already shown. Showing the map hides the list area and the
        // bottom bar but leaves mRequestType unchanged, so refresh still reloads the last list
        // behind the map.
        if(mTab0.isCheck())return;

        ViewUtils.visible(mapContent);
        ViewUtils.gone(mMainLayout);
        ViewUtils.gone(taBottomLine);
        ViewUtils.gone(taBottom);
        mTab0.check(true);
        mTab1.check(false);
        mTab2.check(false);
        mTab3.check(false);
    }

    /**
     * The three top-tab click handlers only forward to tab1, tab2 and tab3, which permsDisplay
     * also calls directly.
     */
    @OnClick(R.id.approval_pending)
    void approval_pending() {
        tab1();
    }

    @OnClick(R.id.my_application)
    void my_application() {
        tab2();
    }

    @OnClick(R.id.my_dispatch)
    void my_dispatch() {
        tab3();
    }

    /**
     * There is no early return, so tapping an already checked tab reloads its first page. The
     * Integer tag, set by tab1 or tab3, selects 审批中 or 待处理; any other tag only checks the tab.
     */
    @OnClick(R.id.main_tab_one)
    public void mainTab1() {
        mMainTab1.setChecked(true);
        int type = (int) mMainTab1.getTag();
        switch (type) {
            case TAB_APPROVAL_PENDING_ING://审批中
                mRequestType = TAB_APPROVAL_PENDING_ING;
                auditStartDataType_1();
                break;
            case TAB_MY_DISPATCH_WAIT://待处理
                mRequestType = TAB_MY_DISPATCH_WAIT;
                carStayStartData();
                break;
        }
    }

    @OnClick(R.id.main_tab_two)
    public void mainTab2() {
        // The tab is checked only for 全部. The 运维派遣 tag opens the add-car web page and leaves the
        // checked tab, mRequestType and the list as they were.
        int type = (int) mMainTab2.getTag();
        switch (type) {
            case TAB_APPROVAL_PENDING_ALL://全部
                mMainTab2.setChecked(true);
                mRequestType = TAB_APPROVAL_PENDING_ALL;
                auditStartDataType_2();
                break;
            case TAB_MY_DISPATCH_PAIQIANG:
                ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WORK_ADD_CAR);
                break;
        }
    }

    @OnClick(R.id.main_tab_three)
    public void mainTab3() {
        // Only the 已派单 tag set by tab3 starts a load. Any other tag just checks the tab.
        mMainTab3.setChecked(true);
        int type = (int) mMainTab3.getTag();
        switch (type) {
            case TAB_MY_DISPATCH_YIPAIDAN://已派单
                mRequestType = TAB_MY_DISPATCH_YIPAIDAN;
                dispCarStartData();
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.add_application)
    void addApplication() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WORK_APPLY);
    }

    /**
     * The permission codes taken from the host in permsDisplay. tab2 and tab3 read them again to
     * show their sub-controls, so they reflect the last permsDisplay call.
     */
    private ArrayList<Integer> perms = new ArrayList<>();

    /**
     * Returns when already checked, so repeated calls do not restart the load. Otherwise it
     * switches from map to list, turns the first two bottom tabs into the approval sub-lists by
     * text, tag and icon, hides the third tab and the add button, and loads 审批中.
     */
    private void tab1() {
        if(mTab1.isCheck())return;
        
        ViewUtils.gone(mapContent);
        ViewUtils.visible(mMainLayout);
        ViewUtils.visible(taBottomLine);
        ViewUtils.visible(taBottom);
        mTab0.check(false);
        mTab1.check(true);
        mTab2.check(false);
        mTab3.check(false);


        mMainTab1.setText("审批中");
        mMainTab1.setTag(TAB_APPROVAL_PENDING_ING);
        mMainTab1.setDrawable(getResources().getDrawable(R.drawable.affair_approval));
        mMainTab2.setText("全部");
        mMainTab2.setTag(TAB_APPROVAL_PENDING_ALL);
        mMainTab2.setDrawable(getResources().getDrawable(R.drawable.affair_alll));
        mMainTab1.setChecked(true);
        mMainTab2.setChecked(false);

        ViewUtils.visible(mMainTab1, mMainTab2);
        ViewUtils.gone(mMainTab3, addApplication);

        mRequestType = TAB_APPROVAL_PENDING_ING;
        auditStartDataType_1();
    }

    /**
     * The applications list has no sub-tabs, so all three bottom tabs are hidden. The add button
     * appears only when perms contains 205.
     */
    private void tab2() {
        if(mTab2.isCheck())return;
        ViewUtils.gone(mapContent);
        ViewUtils.visible(mMainLayout);
        ViewUtils.visible(taBottomLine);
        ViewUtils.visible(taBottom);
        mTab0.check(false);
        mTab1.check(false);
        mTab2.check(true);
        mTab3.check(false);

        if (perms.contains(205)) {
            ViewUtils.visible(addApplication);
        } else {
            ViewUtils.gone(addApplication);
        }
        ViewUtils.gone(mMainTab1, mMainTab2, mMainTab3);
        mRequestType = TAB_MY_APPLICATION;
        myApplyStartData();
    }

    /**
     * All three bottom tabs are retagged for dispatch and shown according to codes 203, 210 and
     * 202. 待处理 is checked and loaded whether or not its tab is visible.
     */
    private void tab3() {
        if(mTab3.isCheck())return;
        ViewUtils.gone(mapContent);
        ViewUtils.visible(mMainLayout);
        ViewUtils.visible(taBottomLine);
        ViewUtils.visible(taBottom);
        mTab0.check(false);
        mTab1.check(false);
        mTab2.check(false);
        mTab3.check(true);

        mMainTab1.setText("待处理");
        mMainTab1.setTag(TAB_MY_DISPATCH_WAIT);
        mMainTab1.setDrawable(getResources().getDrawable(R.drawable.affair_approval));
        mMainTab2.setText("运维派遣");
        mMainTab2.setTag(TAB_MY_DISPATCH_PAIQIANG);
        mMainTab2.setDrawable(getResources().getDrawable(R.drawable.affair_paiqian));
        mMainTab3.setText("已派单");
        mMainTab3.setTag(TAB_MY_DISPATCH_YIPAIDAN);
        mMainTab3.setDrawable(getResources().getDrawable(R.drawable.affair_paidan));
        mMainTab1.setChecked(true);
        mMainTab2.setChecked(false);
        mMainTab3.setChecked(false);

        mMainTab1.setVisibility(perms.contains(203) ? View.VISIBLE : View.GONE);
        mMainTab2.setVisibility(perms.contains(210) ? View.VISIBLE : View.GONE);
        mMainTab3.setVisibility(perms.contains(202) ? View.VISIBLE : View.GONE);
        ViewUtils.gone(addApplication);

        mRequestType = TAB_MY_DISPATCH_WAIT;
        carStayStartData();
    }
    

    /**
     * 刷新界面
     */
    public void refresh() {
        // Public entry for the host to reload the current list from its first page. Nothing loads
        // while no list tab has been opened.
        getStartData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge counts are fetched again each time the fragment resumes.
        userCarTip();
    }

    /**
     * Sets the dots on the approval and dispatch tabs from auditNum and disNum. A null answer, a
     * server error or a failure leaves the current dots unchanged.
     */
    public void userCarTip() {
        CarWebService webService = CarWebService.getInstance();
        webService.workUserCarTip(true, new MyAppServerCallBack<WorkUserCarTipTask.ResJO>() {

            @Override
            public void onSucceed(WorkUserCarTipTask.ResJO o) {

                if (o != null) {
                    mTab1.setTabDot(o.auditNum);
                    mTab3.setTabDot(o.disNum);
                }

            }

            @Override
            public void onError(int errcode, String errstr) {

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

}
