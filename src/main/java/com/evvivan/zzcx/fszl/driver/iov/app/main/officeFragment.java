/*
 * Shows an office car application form and a row that reports the driver's current order or
 * application. btn_next builds a web URL from the three input rows and opens it in a web view, or
 * sends the user to login when nobody is logged in. Each onResume starts a chain: shareOrder
 * queries orders in states "1,3", then "2,4", and only when both are empty does getApplyData look
 * for an approved application. The result sets the row's hint text and officeModel, which
 * orderRunOne later turns into extras for officeOrderActivity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.data.UserData;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.tipsRowButton;

import java.util.List;

public class officeFragment extends Fragment {

    @InjectView(R.id.txt_reason)
    FullListHorizontalButton txtReason;
    @InjectView(R.id.txt_number)
    FullListHorizontalButton txtNum;
    @InjectView(R.id.txt_dest)
    FullListHorizontalButton txtDest;
    @InjectView(R.id.orderRunOne)
    tipsRowButton runOne;

    /**
     * Set in onCreateView; the click handlers and navigation calls depend on it, so they assume
     * the view has already been created.
     */
    protected Activity mActivity;
    /**
     * Stays null until setOrderType or onCreateView fills it; a value given through setOrderType
     * before the view exists is kept.
     */
    private Integer mOrderType;
    /**
     * The approved application picked by getApplyData, or null; orderRunOne reads it for the
     * orderType and orderId extras.
     */
    private OfficeEntity officeModel;

    public static officeFragment newInstance() {
        officeFragment fragment = new officeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        String isIdentifyAuth = AppHelper.getInstance().getYesAuth();
        if (!TextUtils.isEmpty(isIdentifyAuth)) {
            isIdentifyAuth.equals("Y");
        }
        View view = inflater.inflate(R.layout.fragment_office, container, false);
        ButterKnife.inject(this, view);
        // The host is asked only when no type was set, and at that point it must be an
        // officeActivity or the cast fails.
        if (mOrderType == null)
            mOrderType = ((officeActivity) mActivity).getOrderType();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    @OnClick(R.id.btn_next)
    void btn_next() {
        if (!AppHelper.getInstance().existLoginUser()) {
            ActivityNav.user().startLoginByCode(mActivity, null);
            return;
        }
        String number = txtReason.getEditText();//事由
        String num = txtNum.getEditText();//人数
        String dest = txtDest.getEditText();//去向
        String skip = WebViewUrl.APPLY;//我的申请
        // Each typed value is escaped before it goes into the URL; for example, entries A, 3 and B
        // give APPLY?origin=A&num=3&line=B, with the reason row feeding origin.
        String finaUrl = String.format("%s?origin=%s&num=%s&line=%s", skip, UrlUtils.escapeQueryValue(number), UrlUtils.escapeQueryValue(num), UrlUtils.escapeQueryValue(dest));

        // 获取员工信息
        UserData userData = AppHelper.getInstance().getUserData();// 获取用户信息

        if (userData != null) {
            UserEntity driver = userData.getLoginUser();
            // Only a logged-in user whose infoState is 2 gets identity parameters appended; of
            // those, only the nickname is escaped, and the id and mobile are inserted as their
            // string forms.
            if (driver != null && driver.infoState == 2) {
                finaUrl = String.format("%s&userID=%s&userName=%s&userTel=%s", finaUrl, driver.userId, UrlUtils.escapeQueryValue(driver.userNickName), driver.userMobile);
            }
        }
        ActivityNav.common().startCommonWebView(mActivity, finaUrl);

    }

    @OnClick(R.id.orderRunOne)
    void orderRunOne() {
        Intent dIntent = new Intent(mActivity, officeOrderActivity.class);
        // The hint text set by shareOrder or getApplyData is the only state checked here: an
        // in-progress order gives pageDoing "2", and any other text gives "3".
        if (runOne.getHintText().equals("去控车")) {
            dIntent.putExtra("pageDoing", "2");

        } else {
            dIntent.putExtra("pageDoing", "3");
        }
        // With a picked application, orderType is its adjusted applyType (2 or 4) and orderId is
        // added; without one, orderType falls back to "2" and no orderId is sent.
        dIntent.putExtra("orderType", officeModel != null ? officeModel.applyType + "" : "2");
        if (officeModel != null)
            dIntent.putExtra("orderId", officeModel.orderId);//传入用车申请的orderId
        mActivity.startActivity(dIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        shareOrder("1,3");// 查询进行中的订单（1,3）
    }


    /**
     * Queries orders in the given comma-separated states; any non-empty result shows the row as an
     * in-progress order. An empty or null result for "1,3" retries with "2,4", and an empty result
     * for any other argument hides the row and calls getApplyData. Failures are ignored, so the
     * row keeps whatever it showed before.
     */
    public void shareOrder(final String states) {

        UserWebService.getInstance().order(states, new MyAppServerCallBack<List<OrderEntity>>() {
            @Override
            public void onFailed(Throwable ex) {
            }

            @Override
            public void onSucceed(List<OrderEntity> orders) {
                if (orders != null && orders.size() > 0) {
                    runOne.setHintText("去控车");
                    runOne.setTitleText("您有一个订单正在进行中");
                    ViewUtils.visible(runOne);
                } else {
                    // The retry depends on the exact string "1,3", so one refresh makes at most
                    // two order queries before moving on to applications.
                    if (states.equals("1,3")) {
                        shareOrder("2,4");
                    } else {
                        ViewUtils.gone(runOne);
                        getApplyData();
                    }
                }
            }
        });
    }

    private void getApplyData() {
        UserWebService.getInstance().myApply(true, "", new MyAppServerCallBack<PageDto<OfficeEntity>>() {
            @Override
            public void onFailed(Throwable ex) {
            }

            @Override
            public void onError(int state, String err) {
            }

            @Override
            public void onSucceed(PageDto<OfficeEntity> entities) {
                Log.i("LHLog", String.valueOf(entities));
                // Hiding the row and clearing officeModel first means a refresh with no match
                // leaves no stale row or stale extras for orderRunOne.
                ViewUtils.gone(runOne);
                officeModel = null;
                UserData userData = AppHelper.getInstance().getUserData();// 获取用户信息
                if (userData != null && entities != null) {
                    UserEntity driver = userData.getLoginUser();
                    // Without a logged-in user the method ends with the row hidden and officeModel
                    // null.
                    if (driver == null) {
                        // 没有登录的用户
                        return;
                    }
                    // Picks an application with applyState 2 assigned to this driver. One with
                    // applyType 0 replaces an earlier pick; otherwise the first match is kept.
                    // officeModel is cleared on each refresh, so an earlier pick does not survive.
                    for (OfficeEntity model : entities.records) {
                        if (model.applyState == 2 && model.driverId.equals(driver.userId)) {
                            if (officeModel == null || model.applyType == 0) {
                                officeModel = model;
                            }
                        }
                    }
                    if (officeModel != null) {
                        // Rewrites applyType in place: 0 becomes 2 and any other value becomes 4,
                        // so orderRunOne sends "2" or "4". The object comes from this response, so
                        // each fetch maps it once.
                        officeModel.applyType = officeModel.applyType == 0 ? 2 : 4;
                        runOne.setHintText("去选车");
                        runOne.setTitleText("您的用车申请已审核通过");
                        ViewUtils.visible(runOne);
                    }
                }
            }
        });

    }

}
