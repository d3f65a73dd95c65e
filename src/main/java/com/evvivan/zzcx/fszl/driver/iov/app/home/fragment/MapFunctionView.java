/*
 * A map overlay panel that loads the driver's current orders, shows one ControlCarFragment per
 * order in a paging view with a dot indicator, and offers location, refresh and bind/unbind
 * buttons. order() asks UserWebService for orders, and initOrderList rebuilds orders, fragments
 * and the dots from the reply. The pager's page listener keeps mSelectOrderIndex and the function
 * button in step with the visible page. orders, fragments and the dotGroup children are filled in
 * the same loop and share indices, and mSelectOrderIndex points into all three. Map actions go out
 * through the FunctionCallBack the host sets, push events from EventBus trigger a reload, and the
 * host must forward onActivityResult and call onDestroy.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.FzkHelperManager;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BlockDialogEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.GovernmentTipClickEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.YunWeiTipClickEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.home.SelectOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.adapter.ControlCarFragmentAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Action;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.push.model.PushExtraEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.CallPhoneUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MsgTypeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.AutoViewPager;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.TipView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFunctionView extends RelativeLayout {
    //底部view
    @InjectView(R.id.order_view)
    View mOrderView;
    @InjectView(R.id.person_location_btn)
    View mPersonLocation;
    @InjectView(R.id.car_location_btn)
    View mCarLocation;
    @InjectView(R.id.car_net_refresh_1)
    View mCarNetRefresh1;
    @InjectView(R.id.car_net_refresh)
    View mCarNetRefresh;
    @InjectView(R.id.user_tip)
    TipView mUserTip;
    @InjectView(R.id.government_tip)
    TipView mGovernmentTip;
    @InjectView(R.id.operation_tip)
    TipView mOperationTip;
    @InjectView(R.id.order_view_pager)
    AutoViewPager mOrderViewPager;
    @InjectView(R.id.dot_group)
    RadioGroup dotGroup;
    @InjectView(R.id.tv_func)
    TextView tvFunc;

    /**
     * One page per entry of orders, at the same index; the adapter and the dot row are built from
     * this list.
     */
    private List<ControlCarFragment> fragments;
    private Action mAction;

    private ControlCarFragmentAdapter mControlCarFragmentAdapter;
    /**
     * Read by order()'s success path to choose whether the order count is saved as official or
     * time-share, and once in init.
     */
    private int mOrderType;

    /**
     * Last page index the pager reported as selected; it is not reset when the list is rebuilt, so
     * every user checks it against orders.size() first.
     */
    private int mSelectOrderIndex;
    private List<OrderEntity> mOrderEntities;
    private FunctionCallBack mFunctionCallBack;

    /**
     * Customer service number, filled by tell() from rule config entry "1"; once set, the hotline
     * tip dials it directly instead of fetching it again.
     */
    private String mPhoneNum;
    /**
     * Set when a page reports toAuth, so the next order(true, ...) from a resume reloads even
     * though pages already exist; order() clears it again.
     */
    private boolean isClickAuth = false;

    /**
     * Request code for SelectOrderActivity, checked first in onActivityResult.
     */
    private final int SELECT_ORDER = 257;

    private AppCompatActivity mActivity;

    public void setOrderType(int type) {
        mOrderType = type;
    }

    /**
     * True when the selected index falls inside orders; with an empty list and index 0 this is
     * false.
     */
    public boolean hasOrder() {
        return orders != null && orders.size() > mSelectOrderIndex;
    }

    /**
     * True only for a selected order whose orderState is 0, 1 or 2; with no selected order, or any
     * other state, it is false.
     */
    public boolean showNetArea() {
        Order order = null;
        if (orders != null && orders.size() > mSelectOrderIndex) {
            order = orders.get(mSelectOrderIndex);
        }
        return order != null && (order.orderState == 0 || order.orderState == 1 || order.orderState == 2);
    }

    public void setFunctionCallBack(FunctionCallBack l) {
        mFunctionCallBack = l;
    }

    public MapFunctionView(Context context) {
        this(context, null);
    }

    public MapFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to AppCompatActivity, so this view can only be built from such an
     * activity. The layout is inflated straight into this view and injected before init runs,
     * because init uses mOrderViewPager.
     */
    public MapFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (AppCompatActivity) context;
        ButterKnife.inject(this, ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_func_view, this, true));
        init();
    }

    private void init() {
        orders = new ArrayList<>();
        fragments = new ArrayList<>();
        mControlCarFragmentAdapter = new ControlCarFragmentAdapter(mActivity.getSupportFragmentManager(), fragments);
        mOrderViewPager.setAdapter(mControlCarFragmentAdapter);
        Random random = new Random();
        // Replaces the pager's layout id with a random one from nextInt, lowered by mOrderType,
        // which still holds the field's default here since setOrderType can only run after
        // construction.
        mOrderViewPager.setId(random.nextInt(Integer.MAX_VALUE) - mOrderType);
        mOrderViewPager.addOnPageChangeListener(new PagerChangeListener());
        // Registration is needed for onPushEvent; onDestroy unregisters it, and until then the bus
        // holds a reference to this view.
        EventBus.getDefault().register(this);
    }

    public class PagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int index) {
            // Keeps the selected index, checks the matching dot and redraws the function button
            // for this order. The cast assumes dotGroup holds one RadioButton per page, which
            // initOrderList ensures.
            mSelectOrderIndex = index;
            ((RadioButton) dotGroup.getChildAt(index)).setChecked(true);
            mOrderViewPager.requestLayout();
            loadOnlineVehicleState(index);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Orders behind the pages, in page order. initOrderList copies take, authFlag, depositFlag and
     * deposit from each entity onto its order, so code that only has the Order, such as
     * SelectOrderActivity, still sees those values.
     */
    private List<Order> orders;

    /**
     * A null list only hides the panel and the dots, keeping the old orders and pages. A non-null
     * list first clears orders and dots and cancels each old page's timer, then adds a page and a
     * dot for each entity that has an order. Example: entities [a, null, b without an order] yield
     * one page, a hidden dot row and a visible panel.
     */
    private void initOrderList(List<OrderEntity> orderEntities) {
        if (orderEntities != null) {
            orders.clear();
            for (ControlCarFragment temp : fragments) {
                if (temp != null) {
                    temp.cancelTimer();
                }
            }
            dotGroup.removeAllViews();
            fragments.clear();

            for (OrderEntity orderEntity : orderEntities) {
                if (orderEntity != null && orderEntity.order != null && orderEntity.haveOrder()) {
                    orderEntity.order.take = orderEntity.take;
                    orderEntity.order.authFlag = orderEntity.authFlag;
                    orderEntity.order.depositFlag = orderEntity.depositFlag;
                    orderEntity.order.deposit = orderEntity.deposit;
                    orders.add(orderEntity.order);
                    ControlCarFragment controlCarFragment = new ControlCarFragment();
                    controlCarFragment.setOrderEntity(orderEntity);
                    controlCarFragment.setFunctionCallBack(mFunctionCallBack);
                    controlCarFragment.setFunctionListener(new MyFunctionListener());
                    fragments.add(controlCarFragment);

                    RadioButton dot = new RadioButton(getContext());
                    dot.setButtonDrawable(R.drawable.radio_btn_style);
                    dot.setScaleX(.6f);
                    dot.setScaleY(.6f);
                    dot.setClickable(false);
                    dotGroup.addView(dot);
                }
            }
            // Setting the offscreen limit to the page count keeps every order page alive at once,
            // so swiping back and forth does not recreate them; the pager then returns to the
            // first page.
            if (fragments.size() > 0) {
                animVisibile();
                mControlCarFragmentAdapter.setMlist(fragments);
                mControlCarFragmentAdapter.notifyDataSetChanged();
                mOrderViewPager.setOffscreenPageLimit(fragments.size());
                mOrderViewPager.setCurrentItem(0);
            } else {
                // With no pages the panel is hidden and the host is told to clear its car marker
                // by passing null.
                animInVisibile();
                if (mFunctionCallBack != null) {
                    mFunctionCallBack.onCarMarker(null);
                }
            }
            // The dot row is shown only with two or more pages; a single page or none hides it.
            if (fragments.size() > 1) {
                if (dotGroup != null) {
                    dotGroup.setVisibility(VISIBLE);
                    if (dotGroup.getChildCount() > 0)
                        ((RadioButton) dotGroup.getChildAt(0)).setChecked(true);
                }
            } else {
                dotGroup.setVisibility(GONE);
            }
        } else {
            animInVisibile();
            dotGroup.setVisibility(GONE);
        }
    }

    /**
     * Given to every page so it can ask this view to reload orders, read the order count, open the
     * order picker or mark that authentication was started.
     */
    private class MyFunctionListener implements ControlCarFragment.FunctionListener {

        @Override
        public void onFreshOrder() {
            order(false, null);
        }

        @Override
        public int getOrderSize() {
            return orders.size();
        }

        @Override
        public void onSelectOrder() {
            MapFunctionView.this.onSelectOrder();
        }

        @Override
        public void toAuth() {
            isClickAuth = true;
        }

        @Override
        public void fragmentHeight(int height) {
        }
    }

    /**
     * Opens the picker with the current orders; its result only arrives if the host activity
     * forwards onActivityResult, and it is matched by SELECT_ORDER there.
     */
    private void onSelectOrder() {
        Intent intent = new Intent(getContext(), SelectOrderActivity.class);
        IntentExtra.setOrderList(intent, orders);
        mActivity.startActivityForResult(intent, SELECT_ORDER);
    }

    /**
     * With no orders, the panel, pager, car button and second refresh button are hidden, and the
     * person-location and refresh buttons fade back in.
     */
    private void animInVisibile() {
        // 动画
        ViewUtils.gone(mOrderViewPager, mCarLocation, mCarNetRefresh1, mOrderView);
        // Both fades start from alpha 0, so the two buttons always fade in from fully transparent,
        // even if they were already showing.
        ObjectAnimator anim3 = new ObjectAnimator();
        anim3 = ObjectAnimator.ofFloat(mPersonLocation, "alpha", 0f, 1f);
        anim3.setDuration(100);

        ObjectAnimator anim4 = new ObjectAnimator();
        anim4 = ObjectAnimator.ofFloat(mCarNetRefresh, "alpha", 0f, 1f);
        anim4.setDuration(100);
        anim3.start();
        anim4.start();
    }

    private void animVisibile() {
        ViewUtils.visible(mOrderViewPager, mCarLocation);
        // The slide-in and fade-out run only when the panel was hidden before, so a reload while
        // orders are already shown does not replay them.
        if (mOrderView.getVisibility() != VISIBLE) {
            ObjectAnimator anim1 = new ObjectAnimator();
            anim1 = ObjectAnimator.ofFloat(mPersonLocation, "alpha", 1f, 0f);
            anim1.setDuration(100);

            ObjectAnimator anim4 = new ObjectAnimator();
            anim4 = ObjectAnimator.ofFloat(mCarNetRefresh, "alpha", 1f, 0f);
            anim4.setDuration(100);
            anim1.start();
            anim4.start();

            // 动画
            ViewUtils.visible(mOrderView);
            ObjectAnimator anim2 = new ObjectAnimator();
            // Slides the panel up from one panel height below its place to its resting position;
            // before layout its height is 0 and it just appears.
            anim2 = ObjectAnimator.ofFloat(mOrderView, "translationY",
                    mOrderView.getHeight(), 0);
            anim2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The second refresh button appears only after the slide finishes, since it
                    // was hidden while the panel was gone.
                    ViewUtils.visible(mCarLocation, mCarNetRefresh1);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            anim2.setDuration(500);
            anim2.start();

        }
    }

    /**
     * 展示个人用车，合规公务，运维相关的提示
     */
    public void showUserTip() {
        // infoState 0 asks for real-name verification, 1 says verification is in progress and
        // offers a hotline button, and 2 or any other value hides the tip.
        switch (AppHelper.getInstance().getUserData().getLoginUser().infoState) {
            case 0: {
                ViewUtils.visible(mUserTip);
                mUserTip.display("您尚未实名认证，无法正常用车。", "立即认证", new TipView.Callback() {
                    @Override
                    public void onClick() {
                        ActivityNav.user().startInfoEditActivity(mActivity, null);
                    }
                });
            }
            break;
            case 1: {
                ViewUtils.visible(mUserTip);
                mUserTip.display("预计1-3小时完成认证，暂时无法用车。", "客服热线", new TipView.Callback() {
                    @Override
                    public void onClick() {
                        // With a known number it shows the explanation dialog, asks for CALL_PHONE
                        // and dials; without one, tell() fetches the number first and then takes
                        // the same steps.
                        if (MyTextUtils.isNotEmpty(mPhoneNum)) {
                            ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能联系客服等场景下使用\n", new Callable<Void>() {
                                @Override
                                public Void call() {
                                    XXPermissions.with(mActivity)
                                            .permission(Manifest.permission.CALL_PHONE)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                    // all is false when only some of the requested
                                                    // permissions were granted; the call is then skipped
                                                    // and the user is told to grant it in settings.
                                                    if (!all) {
                                                        ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                                        return;
                                                    }
                                                    CallPhoneUtil.call(mActivity, mPhoneNum);
                                                }
                                            });
                                    return null;
                                }
                            });
                        } else {
                            tell();
                        }
                    }
                });
            }
            break;
            case 2:
            default: {
                ViewUtils.gone(mUserTip);
            }
        }
        // The government and operation tips are only ever shown here, for msgType 2 and 3 entries.
        // A successful reply without those types leaves the tips as they were, while an error or
        // failure hides both.
        UserWebService.getInstance().msgTypeList(true, new MyAppServerCallBack<ArrayList<MsgTypeEntity>>() {
            @Override
            public void onSucceed(ArrayList<MsgTypeEntity> entities) {
                boolean showGovernment = false;
                boolean showOperation = false;
                if (entities != null) {
                    for (MsgTypeEntity msgTypeEntity : entities) {
                        if (msgTypeEntity.msgType == 2) {
                            showGovernment = true;
                        }
                        if (msgTypeEntity.msgType == 3) {
                            showOperation = true;
                        }
                    }
                }
                if (showGovernment) {
                    ViewUtils.visible(mGovernmentTip);
                    mGovernmentTip.display("您的公务申请已审批通过。", "立即查看", new TipView.Callback() {
                        @Override
                        public void onClick() {
                            EventBusManager.global().post(new GovernmentTipClickEvent());
                        }
                    });
                }

                if (showOperation) {
                    ViewUtils.visible(mOperationTip);
                    mOperationTip.display("您的运维申请已审批通过。", "立即查看", new TipView.Callback() {
                        @Override
                        public void onClick() {
                            EventBusManager.global().post(new YunWeiTipClickEvent());
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                ViewUtils.gone(mGovernmentTip, mOperationTip);
            }

            @Override
            public void onFailed(Throwable t) {
                ViewUtils.gone(mGovernmentTip, mOperationTip);
            }
        });
    }

    /**
     * Reads the hotline from rule config entry "1", field ruleVal1, and keeps it in mPhoneNum for
     * later taps, then asks for CALL_PHONE and dials. A missing map, entry or number shows a
     * failure toast instead.
     */
    public void tell() {
        UserWebService.getInstance().ruleConfig(true, new MyAppServerCallBack<Map<String, Map<String, String>>>() {
            @Override
            public void onSucceed(Map<String, Map<String, String>> entity) {
                if (null != entity && !entity.isEmpty()) {
                    Map<String, String> ru = entity.get("1");
                    if (null != ru) {
                        mPhoneNum = ru.get("ruleVal1");
                        if (MyTextUtils.isNotEmpty(mPhoneNum)) {
                            ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能联系客服等场景下使用。\n", new Callable<Void>() {
                                @Override
                                public Void call() {
                                    XXPermissions.with(mActivity)
                                            .permission(Manifest.permission.CALL_PHONE)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                    if (!all) {
                                                        ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                                        return;
                                                    }
                                                    CallPhoneUtil.call(mActivity, mPhoneNum);
                                                }
                                            });
                                    return null;
                                }
                            });
                        } else {
                            ToastUtils.show(mActivity, "拨打失败");
                        }
                    } else {
                        ToastUtils.show(mActivity, "拨打失败");
                    }


                } else {
                    ToastUtils.show(mActivity, "拨打失败");
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showFailure(mActivity, message);
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtils.showError(mActivity);
            }

        });
    }

    /**
     * type uses the same codes as msgType: 2 hides the government tip, 3 the operation tip, and
     * any other value does nothing.
     */
    public void hideTip(int type) {
        switch (type) {
            case 2:
                ViewUtils.gone(mGovernmentTip);
                break;
            case 3:
                ViewUtils.gone(mOperationTip);
                break;
        }
    }

    /**
     * Delivered on the main thread; push types "1", "2" and "3" trigger a full reload with the
     * loading dialog, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushExtraEntity entity) {
        if (entity != null) {
            switch (entity.getPushType()) {
                case "1":
                case "2":
                case "3":
                    refresh();
                    break;
            }
        }
    }

    //===================================界面UI 相关逻辑 end===================================//

    //===================================订单相关逻辑 start===================================//

    private String orderTypeStr;
    public static final int REQUEST_CAR_LEFT_IMG = 0x2711;
    public static final int REQUEST_CAR_RIGHT_IMG = 0x2712;
    public static final int REQUEST_CAR_BACK_IMG = 0x2713;

    public static final String TAKE = "take";
    public static final String RETURN = "return";
    public static final String PAY = "pay";
    public static final String CANCEL = "cancel";
    public static final String COMMIT = "commit";
    public static final String OVER = "over";

    /**
     * A call from resume reloads only when there are no pages yet or authentication was started;
     * any other call always reloads. It requests types "1,3" unless orderType is given, and if
     * that default request returns null or an empty list it asks once more with "2,4". Example:
     * order(false, null) with no 1,3 orders becomes order(false, "2,4"), and an empty reply there
     * stops because its type is not "1,3".
     */
    public void order(boolean onResume, String orderType) {
        if (!onResume || fragments.size() <= 0 || isClickAuth) {
            isClickAuth = false;
            orderTypeStr = "1,3";
            if (orderType != null) {
                orderTypeStr = orderType;
            }

            // requestType fixes the type used by this request, because orderTypeStr is a field
            // that a later call can overwrite before this callback runs.
            final String requestType = orderTypeStr;
            // The function button stays hidden until loadOnlineVehicleState decides again after
            // the reply.
            ViewUtils.gone(tvFunc);
            UserWebService.getInstance().order(orderTypeStr, new MyAppServerCallBack<List<OrderEntity>>() {

                @Override
                public void onSucceed(List<OrderEntity> orderEntities) {
                    // Every outcome posts BlockDialogEvent(false), closing the loading dialog that
                    // refresh() opened.
                    EventBusManager.global().post(new BlockDialogEvent(false));
                    // 保存公务类型，订单数量，存入本地
                    if (mOrderType == Configs.OFFICIAL_ORDERTYPE || mOrderType == Configs.OFFICIAL_EMPLOYEE_ORDERTYPE) {
                        // A null reply is saved as a count of 0.
                        SharedPreferencesUtils.putOfficeOrderNo(getContext(), null == orderEntities ? 0 : orderEntities.size());
                    } else {
                        SharedPreferencesUtils.putTimeShareOrderNo(getContext(), null == orderEntities ? 0 : orderEntities.size());
                    }
                    if (orderEntities != null) {
                        FzkHelperManager.getInstance().remove(orderEntities);
                        mOrderEntities = orderEntities;
                        initOrderList(orderEntities);
                        // Index 0 matches the page initOrderList just selected, so the button
                        // reflects the first order.
                        loadOnlineVehicleState(0);

                        // 分时表姐门店没有订单
                        if (orderEntities.size() == 0 && requestType.equals("1,3")) {
                            order(onResume, "2,4");
                        }
                    } else {
                        if (requestType.equals("1,3")) {// 分时表姐门店没有订单
                            order(onResume, "2,4");
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    EventBusManager.global().post(new BlockDialogEvent(false));
                    ToastUtils.showFailure(mActivity, message);
                }

                @Override
                public void onFailed(Throwable t) {
                    EventBusManager.global().post(new BlockDialogEvent(false));
                    ToastUtils.showError(mActivity);
                }

            });
        }
    }

    @OnClick({R.id.person_location_btn, R.id.person_location})
    void locationPerson() {
        // Only forwards to the host; without a callback the tap does nothing.
        if (mFunctionCallBack != null) {
            mFunctionCallBack.onPersonLocation();
        }
    }

    //===================================用户相关逻辑 start===================================//

    @OnClick(R.id.car_location_btn)
    void onCarLocation() {
        // Starts an order reload and, without waiting for it, moves the map to the lat and lnt of
        // the currently stored selected order.
        order(false, null);
        if (orders != null && orders.size() > mSelectOrderIndex) {
            Order order = orders.get(mSelectOrderIndex);
            if (order != null) {
                mFunctionCallBack.onCarLocation(new GpsLatLng(order.lat, order.lnt));
            }
        }
    }

    //===================================用户相关逻辑 end===================================//

    //===================================地图相关逻辑 start===================================//

    @OnClick({R.id.car_net_refresh_1, R.id.car_net_refresh})
    void netRefresh() {
        // The host refreshes its map first, then orders are reloaded with the loading dialog
        // shown.
        if (mFunctionCallBack != null) {
            mFunctionCallBack.onNetRefresh();
        }
        refresh();
    }

    void refresh() {
        // Opens the loading dialog that order()'s callbacks close in every outcome.
        EventBusManager.global().post(new BlockDialogEvent("加载中", true));
        order(false, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SELECT_ORDER results are handled here and never reach a page; every other request code
        // goes to the selected page's fragment if that index exists, so the host must forward all
        // results to this method.
        if (requestCode == SELECT_ORDER) {
            if (resultCode == Activity.RESULT_OK) {
                onSelectOrder(IntentExtra.getOrder(data));
            }
            return;
        }

        if (fragments.size() > mSelectOrderIndex) {
            fragments.get(mSelectOrderIndex).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finds the first order with the same non-empty orderId and moves the pager to it;
     * onPageSelected then updates the index and the button. A null order or no match leaves the
     * page unchanged.
     */
    private void onSelectOrder(Order orderSelected) {
        if (orderSelected != null) {
            for (int i = 0; i < orders.size(); i++) {
                Order order = orders.get(i);
                if (!TextUtils.isEmpty(order.orderId) && order.orderId.equals(orderSelected.orderId)) {
                    mOrderViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    //===================================地图相关逻辑 end===================================//

    //===================================功能相关逻辑 start===================================//

    private void loadOnlineVehicleState(int index) {
        // The button appears only for an online vehicle whose car has been taken. It offers
        // binding while the order is unbound and unbinding once it is bound, and mAction remembers
        // which so onClickFunc knows what to send.
        if (orders != null && orders.size() > index) {
            Order order = orders.get(index);
            if (order.isOnlineVehicle()
                    && order.isTakeCar()) {
                ViewUtils.visible(tvFunc);
                if (!order.isBindZhaoZhao()) {
                    mAction = Action.BIND_ZHAOZHAO;
                } else {
                    mAction = Action.UNBIND_ZHAOZHAO;
                }
                tvFunc.setText(mAction.getTitle());
            } else {
                ViewUtils.gone(tvFunc);
            }
        } else {
            ViewUtils.gone(tvFunc);
        }
    }

    @OnClick(R.id.tv_func)
    void onClickFunc() {
        // Does nothing when the selected index is out of range; with no action set yet it reads
        // the order but sends nothing.
        if (orders == null || orders.size() <= mSelectOrderIndex) {
            return;
        }
        Order order = orders.get(mSelectOrderIndex);
        if (mAction != null) {
            switch (mAction) {
                case BIND_ZHAOZHAO: {
                    bindOnlineVehicle(order);
                }
                break;
                case UNBIND_ZHAOZHAO: {
                    unBindOnlineVehicle(order);
                }
                default:
                    break;
            }

        }
    }

    /**
     * On a reply with status true it marks the order bound locally and redraws the button for the
     * selected page, so the button switches to unbind without reloading orders. A false status
     * shows the server's message instead.
     */
    void bindOnlineVehicle(final Order order) {
        UserWebService.getInstance().bindOnlineVehicle(order.orderId, new MyAppServerCallBack<Result>() {

            @Override
            public void onSucceed(Result entity) {
                if (entity.isStatus()) {
                    order.bindZhaoZhao();
                    loadOnlineVehicleState(mSelectOrderIndex);
                    toast("绑定成功");
                } else {
                    toast(entity.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailed(Throwable t) {

            }
        });
    }

    /**
     * Mirror of bindOnlineVehicle: a status-true reply marks the order unbound and redraws the
     * button, which then offers binding again.
     */
    void unBindOnlineVehicle(final Order order) {
        UserWebService.getInstance().unBindOnlineVehicle(order.orderId, new MyAppServerCallBack<Result>() {

            @Override
            public void onSucceed(Result entity) {
                if (entity.isStatus()) {
                    order.unBindZhaoZhao();
                    loadOnlineVehicleState(mSelectOrderIndex);
                    toast("取消绑定成功");
                } else {
                    toast(entity.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailed(Throwable t) {

            }
        });
    }

    /**
     * Empty or null messages are dropped, so callbacks can pass server messages without checking
     * them.
     */
    private void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getContext(), message, false);
        }
    }

    //===================================功能相关逻辑 end===================================//

    //===================================回调函数 start===================================//
    public interface FunctionCallBack {
        void onPersonLocation();

        void onCarLocation(GpsLatLng gpsLatLng);

        /**
         * Receives null when a reload leaves no orders to show.
         */
        void onCarMarker(GpsLatLng gpsLatLng);

        void onNetRefresh();

        void removePolygon();
    }
    /**
     * The host must call this: it destroys every page and unregisters from EventBus, which init
     * registered, so push events stop reaching this view.
     */
    public void onDestroy() {
        for (ControlCarFragment temp : fragments) {
            if (temp != null) {
                temp.onDestroy();
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
