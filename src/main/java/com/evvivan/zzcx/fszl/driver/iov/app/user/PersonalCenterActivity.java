/*
 * Shows the user's personal center: profile, service hotline, red-dot indicators and entries that
 * open other screens. onCreate binds the views and asks UserWebService once for the hotline rule
 * and the activity list. onResume refreshes the profile, the orders and the unread-message dot
 * each time the screen returns. The callbacks write the shared fields mPhone and mOrderEntities,
 * which the tell and guZhang click handlers read later, so those handlers do nothing until the
 * matching request has succeeded.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.CallPhoneUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.ActivityListEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MsgRedDotTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PersonalCenterActivity extends BaseActivity {

    /**
     * Hotline number taken from the rule config; it stays null until ruleConfig succeeds, and tell
     * returns early while it is empty.
     */
    private String mPhone;

    /**
     * Reassigned from the cached login user on each successful profile refresh in onResume.
     */
    private UserEntity mUserEntity;

    @InjectView(R.id.user_icon)
    RoundedImageView mUserIcon;
    @InjectView(R.id.user_name)
    TextView mUserName;
    @InjectView(R.id.user_phone)
    TextView mUserPhone;


    /**
     * Latest order list from order(); null until the first successful response, which guZhang
     * checks before use.
     */
    private List<OrderEntity> mOrderEntities;
    @InjectView(R.id.travel_dot)
    View travelDot;
    @InjectView(R.id.money_dot)
    View moneyDot;
    @InjectView(R.id.fa_piao_dot)
    View faPiaoDot;
    @InjectView(R.id.message_dot)
    View messageDot;

    @InjectView(R.id.tell_phone)
    TextView mTellPhone;

    @InjectView(R.id.weizhang)
    LinearLayout weizhang;
    @InjectView(R.id.guzhang)
    LinearLayout guzhang;
    @InjectView(R.id.img_activity)
    ImageView imgActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persnal_center);
        // Must follow setContentView so the injector can find the ids; after this the @InjectView
        // fields are non-null.
        ButterKnife.inject(this);
        // Placeholder text that stays if the rule request errors, fails or returns no number.
        mTellPhone.setText("服务热线：--");

        UserWebService.getInstance().ruleConfig(true, new MyAppServerCallBack<Map<String, Map<String, String>>>() {

            @Override
            public void onSucceed(Map<String, Map<String, String>> data) {
                if (null == data || data.isEmpty()) {
                    return;
                }
                // Only the entry under key "1" is read, and only its ruleVal1 value becomes the
                // hotline; a missing key or an empty value leaves the placeholder.
                Map<String, String> ruleMap = data.get("1");
                if (null == ruleMap) {
                    return;
                }
                mPhone = ruleMap.get("ruleVal1");
                if (MyTextUtils.isNotEmpty(mPhone)) {
                    // The number is wrapped in a font tag so that only it is colored;
                    // Html.fromHtml turns the markup into styled text.
                    mTellPhone.setText(Html.fromHtml("服务热线：<font color='#00b2ff'>" + mPhone
                            + "<font/>"));
                }
            }

            // Errors and failures are ignored, so the placeholder text simply remains.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable ex) {

            }
        });

        String lastLoginUsername = SharedPreferencesUtils.getLastLoginUsername(this);
        // A fixed last-login username hides the violation entry. The check reads
        // SharedPreferences, so it follows the last saved login rather than the server profile.
        if (!TextUtils.isEmpty(lastLoginUsername) && lastLoginUsername.equals("13900000000")) {
            weizhang.setVisibility(View.GONE);
        }

        getActivityList();
    }

    /**
     * 活动列表
     */
    private void getActivityList() {
        // The banner image is made visible only when the returned list has entries; a failure
        // shows an error toast and leaves the image as the layout set it.
        UserWebService.getInstance().getActivityList(new MyAppServerCallBack<ActivityListEntity>() {
            @Override
            public void onSucceed(ActivityListEntity data) {
                if (!Xutils.isEmpty(data.getData())) {
                    ViewUtils.visible(imgActivity);
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is refetched on every resume. On success the views are filled from
        // AppHelper's cached login user rather than from the callback argument.
        UserWebService.getInstance().user(true, new MyAppServerCallBack<UserEntity>() {
            @Override
            public void onSucceed(UserEntity data) {
                mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
                ImageLoaderHelper.displayAvatar(mUserEntity.userHeadImg, mUserIcon);
                mUserName.setText(mUserEntity.userNickName);
                mUserPhone.setText(mUserEntity.userMobile);
            }

            @Override
            public void onFailed(Throwable ex) {
                ToastUtils.showError(mActivity);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

        // order and messageDot are sent right away without waiting, so the three responses may
        // arrive in any order; each one updates its own views.
        order();

        messageDot();

    }

    @OnClick(R.id.guzhang)
    void guZhang(){
        // The fault report opens only when exactly one order exists and its take flag is 1, the
        // same condition under which order() shows the guzhang entry. With two orders, or one
        // whose take is 0, the click does nothing.
        if (null != mOrderEntities) {
            if (mOrderEntities.size() == 1) {
                OrderEntity entity = mOrderEntities.get(0);
                if (entity.take == 1) {
                    ActivityNav.common().startCommonWebViewWithInfo(this, WebViewUrl.REQ_FAULT, entity.order);
                }
            }

        }
    }

    public void order() {

        // The status filter string is passed to the service as it stands.
        UserWebService.getInstance().order("1,2,3,4", new MyAppServerCallBack<List<OrderEntity>>() {

            @Override
            public void onSucceed(List<OrderEntity> data) {
                // A null response leaves the previous list and the dot states untouched.
                if (null == data)
                    return;

                mOrderEntities = data;

                boolean isHave = false;
                // The travel dot shows if any order has ret == 1: rets [0, 1, 0] stop at the
                // second item and show it, while [0, 0] or an empty list hide it.
                for (OrderEntity temp : data) {
                    if (temp.ret == 1) {
                        isHave = true;
                        break;
                    }
                }

                if (isHave) {
                    ViewUtils.visible(travelDot);
                } else {
                    ViewUtils.gone(travelDot);
                }

                // This is the same single-order check that guZhang repeats, so the visible entry
                // and the action behind it stay in agreement.
                if (data.size() == 1 && data.get(0).take == 1) {
                    ViewUtils.visible(guzhang);
                } else {
                    ViewUtils.gone(guzhang);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable ex) {

            }
        });
    }

    private void messageDot() {
        UserWebService.getInstance().messageRedDot(true, new MyAppServerCallBack<MsgRedDotTask.ResJO>() {
            @Override
            public void onSucceed(MsgRedDotTask.ResJO datas) {
                if (null != datas) {
                    // readNum 0 hides the dot and -1 shows it; any other value, or a null
                    // response, leaves the dot as it was.
                    if (datas.readNum == 0) {
                        //显示隐藏节点
                        ViewUtils.gone(messageDot);
                    } else if (datas.readNum == -1) {
                        ViewUtils.visible(messageDot);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailed(Throwable ex) {

            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        onBackBtnClick();
    }

    @OnClick(R.id.user_info)
    void userInfo() {
        ActivityNav.user().startUserInfoActivity(mActivity);
    }

    @OnClick(R.id.help)
    void help() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.HELP);
    }

    @OnClick(R.id.share)
    void share() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.DO_SHARE);
    }

    @OnClick(R.id.travel)
    void travel() {
        ActivityNav.car().startMyTravelActivity(mActivity);
    }

    @OnClick(R.id.money)
    void money() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.MY_MONEY);
    }

    @OnClick(R.id.fa_piao)
    void fa_piao() {
        ActivityNav.user().startMyBillActivity(mActivity);
    }

    @OnClick(R.id.message)
    void message() {
        ActivityNav.user().startMessageActivity(mActivity);
    }

    @OnClick(R.id.weizhang)
    void weizhang() {
        ActivityNav.user().startBreakRuleActivity(mActivity);
    }

    @OnClick(R.id.about)
    void about() {
        ActivityNav.user().startAboutActivity(mActivity);
    }

    @OnClick(R.id.tell_phone)
    void tell() {
        // The tap is ignored while no hotline has been loaded.
        if (MyTextUtils.isEmpty(mPhone)) {
            return;
        }
        // The permission request sits in a Callable handed to ToastUtils.showHuaWeiAuth along with
        // an explanation text, so it runs only when that helper invokes call.
        ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能联系客服等场景下使用\n", new Callable<Void>() {
            @Override
            public Void call() {
                XXPermissions.with(mActivity)
                        // 申请单个权限
                        .permission("android.permission.CALL_PHONE")
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                // all is false when only part of the requested permissions was
                                // granted; since only CALL_PHONE is requested, the call proceeds
                                // only once it is granted.
                                if (!all) {
                                    ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                    return;
                                }
                                // mPhone is read when permission is granted, not when the tap
                                // happened, so it reflects the latest rule config.
                                CallPhoneUtil.call(mActivity, mPhone);
                            }
                        });
                // Callable<Void> requires a return value, and null is the only value of type Void.
                return null;
            }
        });

    }

    @OnClick(R.id.img_activity)
    void goActivity(){
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.DISCOUNTS_ACTIVITY);
    }
}
