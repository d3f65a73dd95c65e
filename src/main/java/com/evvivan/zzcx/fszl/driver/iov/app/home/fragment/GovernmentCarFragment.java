/*
 * Drives a tabbed screen with a paged pull-to-refresh list of OfficeEntity records and a map view
 * held in a child fragment. permsDisplay reads the host activity's perms to decide which top tabs
 * show and which one starts selected. Each tab method relabels the shared MainTab bar, sets
 * mRequestType and starts a first-page load. List loads are posted one at a time on mHandler,
 * fetched from UserWebService, and paged through the dyParams cursor that each response returns.
 * mRequestType selects the endpoint and the web view mode used when an item is clicked, and
 * isStartData decides whether results replace the list or are appended. The fragment also matches
 * the device location to a saved city code and refreshes the tab badge counts whenever it resumes.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.data.UserData;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.HomeItemAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.HomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CheckTab;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.MainTab;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CityEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserCarTipTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;

public class GovernmentCarFragment extends BaseFragment {

    /**
     * Request-type codes are kept in mRequestType and set as MainTab tags. The 1xxx codes belong
     * to the approval tab, 2000 to my applications and the 3xxx codes to dispatch. getStartData,
     * getMoreData and the item click handler all switch on these values.
     */
    private static final int TAB_MY_DISPATCH_WAIT = 3001;// 待处理
    private static final int TAB_MY_DISPATCH_PAIQIANG = 3002;//派单/派抢
    private static final int TAB_MY_DISPATCH_YIPAIDAN = 3003;//已派单
    private static final int TAB_APPROVAL_PENDING_ING = 1001;//待审批
    private static final int TAB_APPROVAL_PENDING_ALL = 1002;//全部
    private static final int TAB_MY_APPLICATION = 2000;//我的申请

    @InjectView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.data_layout)
    LinearLayout mDataLayout;
    @InjectView(R.id.list_view)
    PullToRefreshListView mPullToRefreshListView;
    HomeItemAdapter mHomeItemAdapter;
    @InjectView(R.id.approval_pending)
    CheckTab mTab1;
    @InjectView(R.id.my_application)
    CheckTab mTab2;
    @InjectView(R.id.my_dispatch)
    CheckTab mTab3;
    @InjectView(R.id.seeNet_car)
    CheckTab mTabSeeNet;

    @InjectView(R.id.add_application)
    TextView addApplication;

    @InjectView(R.id.main_tab_one)
    MainTab mMainTab1;
    @InjectView(R.id.main_tab_two)
    MainTab mMainTab2;
    @InjectView(R.id.main_tab_three)
    MainTab mMainTab3;

    @InjectView(R.id.apply_fragment)
    FrameLayout mApplyContainer;
    private officeFragment applyFragment;
    @InjectView(R.id.map_fragment)
    FrameLayout mMapContainer;
    private seeOfficeNetFragment mMapCarFragment;



    private ViewTipModule mViewTipModule;

    /**
     * Preferred top tab for permsDisplay: 0 for the map, 1 for approval, 2 for applications and 3
     * for dispatch. onViewCreated reads it through permsDisplay, so setShowIndex must run before
     * then to take effect on the first display.
     */
    private int showIndex = 0;//显示哪个菜单
    public void setShowIndex(int index){
        showIndex = index;
    }

    /**
     * True while the current request loads a first page, which replaces the list and uses the
     * full-screen fail state. False for a pull-up load-more, which appends rows and only shows a
     * toast on failure. isCurrentAnswer resets it from the answering request before the result
     * handlers read it.
     */
    private boolean isStartData = true;
    /**
     * Stays 0 until a tab sets it. Until then getStartData and getMoreData match no case and do
     * nothing.
     */
    private int mRequestType;

    /**
     * Paging cursor that the server echoes back. It is cleared for every first page and replaced
     * from each non-empty response, so the next load-more asks for the page after the last one
     * received.
     */
    private String dyParams = "";

    /**
     * Every list request is posted here. Each post first removes all five runnables, so at most
     * one list request is waiting to start at any time.
     */
    private Handler mHandler = new Handler();

    /**
     * Each runnable reads the dyParams field when it runs, not when it was posted. This runnable
     * passes auditType 4, which is used for TAB_APPROVAL_PENDING_ING, and the next one passes 5,
     * which is used for TAB_APPROVAL_PENDING_ALL.
     */
    private Runnable mAuditType1Runnable = new Runnable() {
        @Override
        public void run() {
            getAuditListData(dyParams, 4);
        }
    };
    private Runnable mAuditType2Runnable = new Runnable() {
        @Override
        public void run() {
            getAuditListData(dyParams, 5);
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

    public static GovernmentCarFragment newInstance() {
        return new GovernmentCarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.government_car_fragment, container, false);
        // Binds every @InjectView field and @OnClick handler, and onViewCreated depends on them
        // already being set.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeItemAdapter = new HomeItemAdapter(mActivity);
        // 设置刷新器
        mPullToRefreshListView.setAdapter(mHomeItemAdapter);

        // With PULL_FROM_END, only a pull-up at the bottom of the list fires onRefresh, which
        // loads the next page. First-page reloads come from the tabs, the ViewTipModule retry
        // callback or refresh().
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreData();
            }
        });
        mHomeItemAdapter.setOnItemClickListener(new HomeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                if (object instanceof OfficeEntity) {
                    OfficeEntity dto = (OfficeEntity) object;
                    // An entry with applyState 5 opens the ORDER_INFO page. Every other state
                    // opens APPLY_VIEW with a mode chosen from the list type currently shown.
                    if (dto.applyState == 5) {
                        ActivityNav.common().startCommonWebViewWithInfo(mActivity,
                                WebViewUrl.ORDER_INFO, dto);
                    } else {
                        String mode = null;
                        // Both approval lists map to "1", my applications to "2", and the waiting
                        // and dispatched lists to "3". Any other mRequestType leaves mode null.
                        switch (mRequestType) {
                            case TAB_APPROVAL_PENDING_ING:
                                mode = "1";
                                break;
                            case TAB_APPROVAL_PENDING_ALL:
                                mode = "1";
                                break;
                            case TAB_MY_APPLICATION:
                                mode = "2";
                                break;
                            case TAB_MY_DISPATCH_WAIT:
                                mode = "3";
                                break;
                            case TAB_MY_DISPATCH_YIPAIDAN:
                                mode = "3";
                                break;
                        }
                        ActivityNav.common().startCommonWebViewWithInfoAndMode(mActivity,
                                WebViewUrl.APPLY_VIEW, dto, mode);
                    }
                }
            }
        });
        // 页面状态处理
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {

            // Retry path of the tip view: it reloads the first page of the current list.
            @Override
            public void getData() {
                getStartData();
            }
        });

        // Choosing a tab starts a load straight away, and that load uses mViewTipModule and
        // mHomeItemAdapter. This call therefore has to come after both have been created.
        permsDisplay();

        // Both child fragments go through getFragmentManager, so results are forwarded to
        // both in onActivityResult.
        applyFragment = officeFragment.newInstance();
        applyFragment.setOrderType(Configs.OFFICIAL_EMPLOYEE_ORDERTYPE);
        // commit only schedules the transaction, so the child fragments are attached after this
        // method returns, not at this line.
        getFragmentManager().beginTransaction().add(R.id.apply_fragment, applyFragment).commit();

        // 地图 模式
        mMapCarFragment = seeOfficeNetFragment.newInstance();
        getFragmentManager().beginTransaction().add(R.id.map_fragment, mMapCarFragment).commit();
        location();
    }

    private LocationClient mLocationClient;
    private String mCity;
    // 定位
    private void location() {
        // Location runs only when getYesAuth returns exactly "Y". A null or empty value skips it.
        String yesAuth = AppHelper.getInstance().getYesAuth();
        if(!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")){
            mLocationClient = new LocationClient(mActivity, false, false);
            mLocationClient.startLocation();
            mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
                @Override
                public void onDeviceLocationLoaded(GpsLatLng gpsLatLng) {
                    if (gpsLatLng != null) {
                        // Waits 1000 ms before reading the cached address from
                        // SharedPreferencesUtils. The new Handler posts to the looper of the
                        // thread that delivers this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GeoCodingAddressDO addressDO = SharedPreferencesUtils.getLocationData(mActivity);
                                // Without a cached address there is no city to match, so no city
                                // request is sent.
                                if (addressDO == null) return;
                                mCity = addressDO.addressCity;
                                // 通过定位城市，更新用户所在的城市
                                UserWebService.getInstance().city(true, new MyAppServerCallBack<ArrayList<CityEntity>>() {
                                    @Override
                                    public void onSucceed(ArrayList<CityEntity> entityDOs) {
                                        // Names match by substring in either direction, so a
                                        // located "AB City" matches an entry "AB", and the reverse
                                        // also matches. Every entry is checked, so when several
                                        // entries match, the last one whose code differs from the
                                        // stored code is the one left saved.
                                        for (CityEntity entity : entityDOs) {
                                            if (entity.cityName.contains(mCity) || mCity.contains(entity.cityName)) {
                                                String cityCode = SharedPreferencesUtils.getCityCode(mActivity);
                                                // Saves only a non-empty code that differs from the
                                                // stored one, and writes the name together with the
                                                // code.
                                                if (MyTextUtils.isNotEmpty(entity.cityCode) && !entity.cityCode.equals(cityCode)) {
                                                    SharedPreferencesUtils.saveCityCode(mActivity, entity.cityCode);
                                                    SharedPreferencesUtils.saveCityName(mActivity, entity.cityName);
                                                }
                                            }
                                        }
                                    }

                                    // Errors and failures of the city lookup are ignored, and the
                                    // stored city stays as it was.
                                    @Override
                                    public void onError(int e, String errorMessage) { }

                                    @Override
                                    public void onFailed(Throwable e) { }
                                });
                            }
                        }, 1000);
                    } else {
                        // A null location only produces a toast, and no city update happens.
                        ToastUtils.show(mActivity, "定位失败");
                    }
                }
            });
        }
    }

    /**
     * The host is an officeActivity or HomeActivity (its government tab). Each tab is shown
     * only if perms contains its value. The tab chosen by showIndex wins if it is visible.
     * Otherwise the first visible one of tab1, tab2 and tab3 is used. If none is visible, nothing
     * is selected and no data is loaded. mTabSeeNet is not hidden here, so showIndex 0 picks the
     * map view whenever that tab is visible in the layout.
     */
    public void permsDisplay() {
        if (mActivity == null)
            return;
        // perms is kept in a field so that tab2 and tab3 can check it later for 185 and 192.
        perms = mActivity instanceof HomeActivity ? ((HomeActivity) mActivity).getPerms() : ((officeActivity) mActivity).getPerms();
        mTab1.setVisibility(perms.contains(180) ? View.VISIBLE : View.GONE);
        mTab2.setVisibility(perms.contains(181) ? View.VISIBLE : View.GONE);
        mTab3.setVisibility(perms.contains(183) ? View.VISIBLE : View.GONE);
        if (mTabSeeNet.getVisibility() == View.VISIBLE && showIndex == 0) {
            tab0();
        } else if (mTab1.getVisibility() == View.VISIBLE && showIndex == 1) {
            tab1();
        } else if (mTab2.getVisibility() == View.VISIBLE && showIndex == 2) {
            tab2();
        } else if (mTab3.getVisibility() == View.VISIBLE && showIndex == 3) {
            tab3();
        } else if (mTab1.getVisibility() == View.VISIBLE) {
            tab1();
        } else if (mTab2.getVisibility() == View.VISIBLE) {
            tab2();
        } else if (mTab3.getVisibility() == View.VISIBLE) {
            tab3();
        }
    }

    // 审批开始记载
    private void auditStartDataType_1() {
        // Every *StartData method shows the loading state, marks a first page and clears the
        // cursor before posting. They differ only in which runnable they post.
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postAudit_1();
    }

    private void auditStartDataType_2() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postAudit_2();
    }

    private void myApplyStartData() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postMyApply();
    }

    private void carStayStartData() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postCarStay();
    }

    private void dispCarStartData() {
        mViewTipModule.showLodingState();
        isStartData = true;
        dyParams = "";
        postDispCar();
    }

    private void postDispCar() {
        // Removing all pending runnables first means a fast tab switch drops a request for the
        // previous list that has not started yet.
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
        // Ends the spinner only while a pull is active, so calling it after a first-page load does
        // nothing.
        if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Reloads page one of the list that mRequestType names. TAB_MY_DISPATCH_PAIQIANG has no case,
     * because that tag opens a web page instead of a list.
     */
    private void getStartData() {
        switch (mRequestType) {
            case TAB_APPROVAL_PENDING_ING:
                auditStartDataType_1();
                break;
            case TAB_APPROVAL_PENDING_ALL:
                auditStartDataType_2();
                break;
            case TAB_MY_APPLICATION:
                myApplyStartData();
                break;
            case TAB_MY_DISPATCH_WAIT:
                carStayStartData();
                break;
            case TAB_MY_DISPATCH_YIPAIDAN:
                dispCarStartData();
                break;
        }
    }

    /**
     * Keeps dyParams so the server returns the page after the last one loaded, and sets
     * isStartData to false so the rows are appended.
     */
    private void getMoreData() {
        switch (mRequestType) {
            case TAB_APPROVAL_PENDING_ING:
                isStartData = false;
                postAudit_1();
                break;
            case TAB_APPROVAL_PENDING_ALL:
                isStartData = false;
                postAudit_2();
                break;
            case TAB_MY_APPLICATION:
                isStartData = false;
                postMyApply();
                break;
            case TAB_MY_DISPATCH_WAIT:
                isStartData = false;
                postCarStay();
                break;
            case TAB_MY_DISPATCH_YIPAIDAN:
                isStartData = false;
                postDispCar();
                break;
        }
    }

    // 获取审批数据
    private void getAuditListData(String dyParams, int auditType) {
        // The type and start flag are captured at send time. If the user pulls for more on the
        // in-approval list and then taps the all list, this answer still carries
        // TAB_APPROVAL_PENDING_ING, no longer equals mRequestType, and is dropped.
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService.getInstance().auditList(true, dyParams, auditType, new MyAppServerCallBack<PageDto<OfficeEntity>>() {

            @Override
            public void onSucceed(PageDto<OfficeEntity> dto) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(dto);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errorMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }
        });
    }

    // 我的申请
    private void getApplyData(String dyParams) {
        // Same capture-and-check pattern as getAuditListData, applied to the myApply endpoint.
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService.getInstance().myApply(true, dyParams, new MyAppServerCallBack<PageDto<OfficeEntity>>() {

            @Override
            public void onSucceed(PageDto<OfficeEntity> dto) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(dto);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errorMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }
        });
    }

    // 待处理车辆申请列表
    private void getMyCarStayData(String dyParams) {
        // Same capture-and-check pattern, applied to the carStay endpoint for
        // TAB_MY_DISPATCH_WAIT.
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService.getInstance().carStay(true, dyParams, new MyAppServerCallBack<PageDto<OfficeEntity>>() {

            @Override
            public void onSucceed(PageDto<OfficeEntity> dto) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(dto);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errorMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }

        });
    }

    // 派单
    private void getdispCarData(String dyParams) {
        // Same capture-and-check pattern, applied to the dispCar endpoint for
        // TAB_MY_DISPATCH_YIPAIDAN.
        final int requestType = mRequestType;
        final boolean startData = isStartData;
        UserWebService.getInstance().dispCar(true, dyParams, new MyAppServerCallBack<PageDto<OfficeEntity>>() {

            @Override
            public void onSucceed(PageDto<OfficeEntity> dto) {
                if (isCurrentAnswer(requestType, startData)) onRequestSucceed(dto);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isCurrentAnswer(requestType, startData)) onRequestError(errorMsg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (isCurrentAnswer(requestType, startData)) onRequestFailed();
            }

        });
    }

    /**
     * An answer counts only while its list type is still shown. It then gets back the start flag
     * of its own request, so a reload that overlapped a load-more still replaces the list.
     */
    private boolean isCurrentAnswer(int requestType, boolean startData) {
        if (requestType != mRequestType) {
            return false;
        }
        isStartData = startData;
        return true;
    }

    /**
     * A null page is handled by onSucceedNull and an empty page by onSucceedEmpty. Otherwise a
     * first page replaces the rows and scrolls to the top, while a load-more appends its rows.
     */
    private void onRequestSucceed(PageDto<OfficeEntity> dto) {
        if (dto != null) {
            mViewTipModule.showSuccessState();
            if (dto.records.isEmpty()) {
                onSucceedEmpty();
            } else {
                if (isStartData) {
                    mPullToRefreshListView.getRefreshListView().smoothScrollToPosition(0);
                    mHomeItemAdapter.setOfficeEntityData(dto.records);
                } else {
                    mHomeItemAdapter.addOfficeEntityData(dto.records);
                }
                onViewRefreshComplete();
                // The cursor advances only on a non-empty page, so after an empty load-more the
                // next pull sends the same dyParams again.
                dyParams = dto.dyParams;
            }
        } else {
            onSucceedNull();
        }
    }

    private void onSucceedNull() {
        if (isStartData) {
            // On a first page, a null answer shows the full-screen fail state. On a load-more, the
            // current rows stay and only a toast appears.
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
            ToastUtils.show(mActivity, "数据获取失败");
        }
    }

    private void onSucceedEmpty() {
        // An empty first page shows the fail state with the same "1001" code as a null answer. An
        // empty load-more only shows a toast saying there is no more data.
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            ToastUtils.show(mActivity, "无更多数据");
        }
    }

    /**
     * The server message is shown as a toast in both cases. A failed load-more leaves the existing
     * rows visible.
     */
    private void onRequestError(String message) {
        if (isStartData) {
            mViewTipModule.showFailState("1001");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showFailure(mActivity, message);
    }

    private void onRequestFailed() {
        if (isStartData) {
            // Transport failures pass "1002" to showFailState, while null, empty and server-error
            // answers pass "1001".
            mViewTipModule.showFailState("1002");
        } else {
            onViewRefreshComplete();
            mViewTipModule.showSuccessState();
        }
        ToastUtils.showError(mActivity);
    }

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

    @OnClick(R.id.seeNet_car)
    void onSeeNetCar() {
        tab0();
    }

    @OnClick(R.id.add_application)
    void addApplication() {
        // The APPLY page gets userID, the escaped nickname and the mobile number only when
        // infoState is 2. Otherwise it opens without parameters. A missing user data object or
        // login user shows a toast asking the user to log in again.
        UserData userData = AppHelper.getInstance().getUserData();
        if (userData != null) {
            UserEntity user = userData.getLoginUser();
            if (user != null) {
                if (user.infoState == 2) {
                    String url = String.format("%s?userID=%s&userName=%s&userTel=%s", WebViewUrl.APPLY, user.userId, UrlUtils.escapeQueryValue(user.userNickName), user.userMobile);
                    ActivityNav.common().startCommonWebView(mActivity, url);
                } else {
                    ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.APPLY);
                }
            } else {
                ToastUtils.show(getActivity(), "数据异常请重新登录");
            }
        } else {
            ToastUtils.show(getActivity(), "数据异常请重新登录");
        }
    }

    @OnClick(R.id.main_tab_one)
    public void mainTab1() {
        mMainTab1.setChecked(true);
        // The tag is TAB_APPROVAL_PENDING_ING when tab1 set it and TAB_MY_DISPATCH_WAIT when tab3
        // set it. Any other tag only checks the tab.
        final int tag = (int) mMainTab1.getTag();
        switch (tag) {
            case TAB_APPROVAL_PENDING_ING:
                mRequestType = TAB_APPROVAL_PENDING_ING;
                auditStartDataType_1();
                break;
            case TAB_MY_DISPATCH_WAIT:
                mRequestType = TAB_MY_DISPATCH_WAIT;
                carStayStartData();
                break;
        }
    }

    @OnClick(R.id.main_tab_two)
    public void mainTab2() {
        // Checking and reloading happen only for the approval "all" list. With the dispatch tag,
        // this button opens the ADD_CAR web page and leaves the current list and checks untouched.
        final int tag = (int) mMainTab2.getTag();
        switch (tag) {
            case TAB_APPROVAL_PENDING_ALL:
                mMainTab2.setChecked(true);
                mRequestType = TAB_APPROVAL_PENDING_ALL;
                auditStartDataType_2();
                break;
            case TAB_MY_DISPATCH_PAIQIANG:
                ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.ADD_CAR);
                break;
        }
    }

    @OnClick(R.id.main_tab_three)
    public void mainTab3() {
        // mMainTab3 is checked whatever its tag is, but it loads data only when the tag is
        // TAB_MY_DISPATCH_YIPAIDAN.
        mMainTab3.setChecked(true);
        final int tag = (int) mMainTab3.getTag();
        if (tag == TAB_MY_DISPATCH_YIPAIDAN) {
            mRequestType = TAB_MY_DISPATCH_YIPAIDAN;
            dispCarStartData();
        }
    }

    private void tab0() {
        // Returns early when the map is already shown, so repeated taps do not redo the view swap.
        if (mTabSeeNet.isCheck()) return;
        mTabSeeNet.check(true);

        mTab1.check(false);
        mTab2.check(false);
        mTab3.check(false);

        // Shows the map and makes the list layout and apply container invisible. The add button
        // and the MainTab bar become gone.
        ViewUtils.visible(mMapContainer);

        ViewUtils.invisible(mMainLayout, mApplyContainer);
        ViewUtils.gone(addApplication, mMainTab1, mMainTab2, mMainTab3);
    }

    private ArrayList<Integer> perms = new ArrayList<>();

    private void tab1() {
        // Returning when this tab is already checked avoids a reload on repeated taps. It also
        // means that selecting an already checked tab from permsDisplay loads nothing.
        if (mTab1.isCheck()) return;

        mTabSeeNet.check(false);

        mTab1.check(true);
        mTab2.check(false);
        mTab3.check(false);

        // Relabels and retags the shared MainTab views for the approval lists, so that mainTab1
        // and mainTab2 route their clicks by these tags.
        mMainTab1.setText("审批中");
        mMainTab1.setTag(TAB_APPROVAL_PENDING_ING);//待审批
        mMainTab1.setDrawable(getResources().getDrawable(R.drawable.affair_approval));
        mMainTab2.setText("全部");
        mMainTab2.setTag(TAB_APPROVAL_PENDING_ALL);//全部
        mMainTab2.setDrawable(getResources().getDrawable(R.drawable.affair_alll));

        mMainTab1.setChecked(true);
        mMainTab2.setChecked(false);
        ViewUtils.visible(mMainTab1, mMainTab2);
        ViewUtils.gone(mMainTab3, addApplication);

        // Always starts on the in-approval list, which matches mMainTab1 being the checked tab.
        mRequestType = TAB_APPROVAL_PENDING_ING;
        auditStartDataType_1();

        ViewUtils.gone(mMapContainer, mApplyContainer);
        ViewUtils.visible(mMainLayout);
    }

    private void tab2() {
        if (mTab2.isCheck()) return;

        mTabSeeNet.check(false);

        mTab1.check(false);
        mTab2.check(true);
        mTab3.check(false);

        // The add button appears only when perms contains 185. Otherwise it keeps the gone state
        // that tab0, tab1 and tab3 each set.
        if(perms.contains(185)) ViewUtils.visible(addApplication);
        ViewUtils.gone(mMainTab1, mMainTab2, mMainTab3);

        mRequestType = TAB_MY_APPLICATION;
        myApplyStartData();
        ViewUtils.gone(mMapContainer, mApplyContainer);
        ViewUtils.visible(mMainLayout);
    }

    private void tab3() {
        if (mTab3.isCheck()) return;

        mTabSeeNet.check(false);

        mTab1.check(false);
        mTab2.check(false);
        mTab3.check(true);

        mMainTab1.setText("待处理");
        mMainTab1.setTag(TAB_MY_DISPATCH_WAIT);//待处理
        mMainTab1.setDrawable(getResources().getDrawable(R.drawable.affair_approval));
        mMainTab2.setText("公务派遣");
        mMainTab2.setTag(TAB_MY_DISPATCH_PAIQIANG);//派单/派抢
        mMainTab2.setDrawable(getResources().getDrawable(R.drawable.affair_paiqian));
        mMainTab3.setText("已派单");
        mMainTab3.setTag(TAB_MY_DISPATCH_YIPAIDAN);//已派单
        mMainTab3.setDrawable(getResources().getDrawable(R.drawable.affair_paidan));

        mMainTab1.setChecked(true);
        mMainTab2.setChecked(false);
        mMainTab3.setChecked(false);
        // mMainTab1 and mMainTab3 stay hidden here. mMainTab2 shows only when perms contains 192,
        // and its tag makes it open the ADD_CAR page.
        mMainTab1.setVisibility(View.GONE);
        mMainTab2.setVisibility(perms.contains(192) ? View.VISIBLE : View.GONE);
        mMainTab3.setVisibility(View.GONE);

        ViewUtils.gone(addApplication);

        // The dispatched list is the one loaded, even though mMainTab1 is the tab marked checked.
        mRequestType = TAB_MY_DISPATCH_YIPAIDAN;
        dispCarStartData();
        ViewUtils.gone(mMapContainer, mApplyContainer);
        ViewUtils.visible(mMainLayout);
    }

    /**
     * Reloads page one of the current list. Before any list tab has been chosen, it does nothing.
     */
    public void refresh() {
        getStartData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge counts are fetched again on every resume, not only on the first display.
        userCarTip();
    }

    public void userCarTip() {
        CarWebService.getInstance().userCarTip(true, new MyAppServerCallBack<UserCarTipTask.ResJO>() {
            @Override
            public void onSucceed(UserCarTipTask.ResJO result) {
                if (null != result) {
                    // auditNum sets the dot on the approval tab and disNum the dot on the dispatch
                    // tab. A null result, an error or a failure leaves both dots unchanged.
                    mTab1.setTabDot(result.auditNum);
                    mTab3.setTabDot(result.disNum);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailed(Throwable e) {
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child fragments stay null until onViewCreated creates them, so results that arrive
        // earlier are not forwarded.
        if (applyFragment != null) {
            applyFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mMapCarFragment != null) {
            mMapCarFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
