/*
 * Hosts the home screen: tab radio buttons switch one content area between four car fragments
 * (time-share map, government, operations and lease), alongside a city label, a message dot and a
 * user-center entry. onCreate binds the views and registers for bus events, and may show an
 * activity banner dialog. initView then picks which tabs are visible from login state and
 * permission codes, and initFragment chooses the first fragment; onResume refreshes server-driven
 * data through getData. Two mirrored tab rows are kept in step: each click handler checks the twin
 * button, then calls a to* method that records the tab in Configs.mFrgamentLabel, swaps the
 * visible row and calls changeFragment, which tracks the shown fragment in nowFragment. Started
 * with a page type, the same activity serves as a car or city selection page and hands results
 * back through onActivityResult.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.IActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BannerEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BlockDialogEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.GovernmentTipClickEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.TextLightEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.event.YunWeiTipClickEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.GovernmentCarFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.LeaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.MapCarFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.fragment.YWCarFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Version;
import com.evvivan.zzcx.fszl.driver.iov.app.home.util.TurnPicUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.push.jpush.TagAliasBean;
import com.evvivan.zzcx.fszl.driver.iov.app.push.jpush.TagAliasOperatorHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.CallPhoneUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DownloadAppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ErrorCodeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.QRCodeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.NetCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.AppActiveEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CityEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPic;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPicEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.ClearBaichMsgTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MsgRedDotTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UserCarTipTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.WorkUserCarTipTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.ImageDialog;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseCompatActivity implements IActivity {
    /**
     * These constants serve both as page types read from the launching intent and as request codes
     * matched in onActivityResult. Either page type hides the user center, personal tab and
     * message entry, and shows the back button.
     */
    public static final int TYPE_SELECT_CAR = 1001;
    public static final int TYPE_SELECT_NET = 1002;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.message_dot)
    View messageDot;
    @InjectView(R.id.personal_header)
    View personalHeader;
    @InjectView(R.id.personal_tab)
    RadioGroup mPersonalTab;
    @InjectView(R.id.un_personal_tab)
    View mUnPersonalTab;
    @InjectView(R.id.personal_car)
    RadioButton personalCar;
    @InjectView(R.id.lease_car)
    RadioButton leaseCar;
    @InjectView(R.id.government_car)
    RadioButton governmentCar;
    @InjectView(R.id.operation_car)
    RadioButton operationCar;
    @InjectView(R.id.un_personal_car)
    RadioButton un_personal_car;
    @InjectView(R.id.un_personal_government_car)
    RadioButton un_personal_government_car;
    @InjectView(R.id.un_personal_operation_car)
    RadioButton un_personal_operation_car;
    @InjectView(R.id.un_long_short_rent)
    RadioButton un_long_short_rent;
    @InjectView(R.id.user_center)
    View mUserCenter;
    @InjectView(R.id.message)
    View message;
    @InjectView(R.id.change_city)
    TextView mChangeCity;
    /**
     * Created once per activity in initFragment and kept for its lifetime, so switching tabs
     * reuses these instances. Callbacks such as user, location and clearBasicMsg call
     * mMapCarFragment directly; this holds because initFragment runs inside onCreate, before any
     * of them can fire.
     */
    private MapCarFragment mMapCarFragment;
    private GovernmentCarFragment mGovernmentCarFragment;
    private LeaseFragment mLeaseFragment;
    private YWCarFragment mYWCarFragment;
    private LocationClient mLocationClient;
    /**
     * The fragment currently shown; getData, onBackPressed and changeFragment compare it by
     * identity with the four fields above.
     */
    private Fragment nowFragment;
    /**
     * Window in milliseconds (3 * 1000 = 3000) within which a second back press exits.
     */
    private static int EXIT_DELAY_TIME = 3 * 1000;// 设置延时时间3s
    private String mPhoneNum;
    /**
     * mPageType is read from the launching intent in onCreate; orderType is read in initView and
     * only exposed through getOrderType.
     */
    private int mPageType, orderType;
    private boolean isActive = false;
    private boolean isFirst = true;
    /**
     * Static, so the pending-exit flag is shared by every HomeActivity instance and outlives any
     * one of them; a Timer thread clears it.
     */
    private static boolean isExit;


    //首页用车第一次加载
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Never returns null: it falls back to a new empty list. perms is replaced wholesale by
     * AppHelper's list each time permsDisplay runs.
     */
    public ArrayList<Integer> getPerms() {
        return perms == null ? new ArrayList<Integer>() : perms;
    }

    private ArrayList<Integer> perms = new ArrayList<>();

    public int getPageType() {
        return mPageType;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public String getCarModel() {
        return IntentExtra.getCarModel(getIntent());
    }

    /**
     * Needs mChangeCity bound, so it can only be called after onCreate has injected the views.
     */
    public void setCityName(String name) {
        this.mChangeCity.setText(name);
    }

    /**
     * Held so that onDestroy can dismiss them; mAlertDialog is the banner dialog built in
     * onCreate.
     */
    private AlertDialog mAlertDialog;
    private ImageDialog mQiandaoDialog;
    private ImageDialog mQuanDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        // Created before the bus registration below, because the BlockDialogEvent handler and the
        // QR scan result path use it directly.
        mBlockDialog = new BlockDialog(mActivity);

        // Paired with unregister in onDestroy; the onEventMainThread methods receive their posts
        // from this global bus.
        EventBusManager.global().register(this);

        mPageType = IntentExtra.getType(getIntent());
        isActive = IntentExtra.isActive(getIntent());

        // The banner request runs only when the intent flags the launch as active and a user is
        // logged in.
        if (isActive && AppHelper.getInstance().existLoginUser()) {
            UserWebService.getInstance().appActive(true,
                    new MyAppServerCallBack<ArrayList<AppActiveEntity>>() {
                        @Override
                        public void onSucceed(final ArrayList<AppActiveEntity> data) {
                            if (data != null && !data.isEmpty()) {

                                // The three lists are filled in data order, so a banner position
                                // passed to OnBannerClick indexes the same entry in data.
                                ArrayList<String> urls = new ArrayList<>();
                                ArrayList<String> indicators = new ArrayList<>();
                                ArrayList<String> imgs = new ArrayList<>();
                                for (AppActiveEntity banner : data) {
                                    urls.add(banner.activeName);
                                    indicators.add(banner.activeDes);
                                    imgs.add(banner.activePic);
                                }

                                mAlertDialog = DialogUtils.showBannerDialog(mActivity, urls, indicators, imgs, false, new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // position is bounds-checked against data before the
                                        // lookup. With no activeUrl, activeDiscountsType picks the
                                        // page: "2" formats the lucky-draw URL with activeType and
                                        // activeName, "1" appends activeId to the activity URL,
                                        // and any other value opens nothing. A non-empty activeUrl
                                        // is opened as is.
                                        if (data != null && position < data.size()) {
                                            AppActiveEntity activeEntity = data.get(position);
                                            if (TextUtils.isEmpty(activeEntity.activeUrl)) {
                                                if ("2".equals(activeEntity.activeDiscountsType)) {
                                                    ActivityNav.common().startCommonWebView(mActivity, String.format(WebViewUrl.ACTIVITY_LUCKY_DRAW, activeEntity.activeType, activeEntity.activeName));
                                                } else if ("1".equals(activeEntity.activeDiscountsType)) {
                                                    ActivityNav.common().startCommonWebView(mActivity, String.format(WebViewUrl.ACTIVITY + "%s", activeEntity.activeId));
                                                }
                                            } else {
                                                ActivityNav.common().startCommonWebView(mActivity, activeEntity.activeUrl);
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                        }

                        @Override
                        public void onFailed(Throwable exception) {
                        }
                    });
        }

        // initView must follow view injection and the page-type read above, since it branches on
        // mPageType and on login state; location then starts the device location lookup.
        initView();
        location();
    }


    /**
     * The last alias this instance sent to JPush. It starts null, so the first onResume of each
     * new activity sends one whenever a token exists.
     */
    private String alias = null;

    private void setJPushAlias() {
        String appToken = SharedPreferencesUtils.getAppToken(HomeActivity.this);
        // Skips when there is no stored token or the token equals the cached alias, so repeated
        // onResume calls do not resend the same alias. alias is cached before the action is handed
        // to TagAliasOperatorHelper.
        if (appToken != null) {
            if (!appToken.equals(alias)) {
                TagAliasBean tagAliasBean = new TagAliasBean();
                tagAliasBean.alias = appToken;
                alias = appToken;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().setDefault();
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),
                        TagAliasOperatorHelper.sequence, tagAliasBean);
            }
        }
    }

    private boolean isUpdateChecked = false;

    private void getNewVersion() {
        UserWebService.getInstance().getVersion(new MyAppServerCallBack<Version>() {

            @Override
            public void onSucceed(Version version) {
                int upgradeType = version.getUpgradeType();
                if (upgradeType > 0) {
                    isDownLoad = false;
                    String updateInstruction = String.format(getString(R.string.upgrade_content_template),
                            version.getConfig().getLatest_version(), version.getConfig().getUpdate_instructions());
                    //2强制更新只展示一个按钮
                    //1非强制更新展示取消和立即更新两个按钮
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                if (!isDownLoad) {
                                    isDownLoad = true;
                                    requestStoragePermission(HomeActivity.this,
                                            new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                    if (!allGranted) {
                                                        isDownLoad = false;
                                                        ToastUtils.show(HomeActivity.this, "授权被拒，请打开手机设置面板授予权限");
                                                        return;
                                                    }
                                                    String apkName = String.format("%s_%s.apk",
                                                            AppHelper.getInstance().getApplicationId(),
                                                            version.getConfig().getLatest_version());
                                                    DownloadAppUtils.downloadForAutoInstall(HomeActivity.this,
                                                            version.getConfig().getDownload_url(), apkName, "",
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ToastUtils.show(HomeActivity.this, "正在下载");
                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                                    isDownLoad = false;
                                                }
                                            });
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                        }
                    };
                    if (upgradeType == 2) {
                        DialogUtils.showOneBtn(HomeActivity.this, "升级提示", updateInstruction, "下载",
                                false, onClickListener);
                    } else {
                        DialogUtils.showTwoBtn(HomeActivity.this, "升级提示", updateInstruction,
                                "取消", "下载", false, onClickListener);
                    }
                }
                isUpdateChecked = true;
                getData();
            }


            @Override
            public void onError(int errCode, String errMsg) {
                isUpdateChecked = true;
                getData();
            }


            @Override
            public void onFailed(Throwable exception) {
                isUpdateChecked = true;
                getData();
            }
        });
    }

    private boolean isDownLoad;

    private void initView() {
        // Not logged in: the government, operations and message entries are hidden. Logged in:
        // permsDisplay(true) shows or hides the government and operations buttons from the
        // permission codes. The selection-page branch below runs afterwards and hides mPersonalTab
        // again, overriding anything permsDisplay made visible, so this order matters.
        if (!AppHelper.getInstance().existLoginUser()) {
            //没登录的隐藏 政企和运维
            ViewUtils.gone(governmentCar, operationCar, message);
        } else {
            //登录的权限校验
            permsDisplay(true);
        }
        orderType = IntentExtra.getOrderType(getIntent());
        boolean isUnPersonalTab = false;
        if (mPageType == TYPE_SELECT_CAR || mPageType == TYPE_SELECT_NET) {
            ViewUtils.gone(mUserCenter, mPersonalTab, message);
            ViewUtils.visible(back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackBtnClick();
                }
            });
            // Selection pages always open on the time-share map, because initFragment treats
            // isUnPersonalTab as a reason to force it.
            isUnPersonalTab = true;
        }
        initFragment(isUnPersonalTab);
    }

    /**
     * 强制显示 分时地图
     *
     * @param fragmentTransaction
     */
    private void forcePersonMap(FragmentTransaction fragmentTransaction) {
        // Only stages a replace on the caller's transaction; nothing shows until initFragment
        // commits it. The label stored in Configs is what initFragment falls back on when a later
        // HomeActivity is created.
        personalCar.setChecked(true);
        fragmentTransaction.replace(R.id.home_content, mMapCarFragment);
        Configs.mFrgamentLabel = FrgamentLabel.TIME_SHAR;
        nowFragment = mMapCarFragment;
    }

    /**
     * 强制显示 政企地图
     *
     * @param fragmentTransaction
     */
    private void forceOffcieMap(FragmentTransaction fragmentTransaction) {

        IntentExtra.getChildIndex(getIntent());
        // Checks both government buttons so the two tab rows agree, then swaps which row is shown:
        // personal row and header hidden, un-personal row visible.
        un_personal_government_car.setChecked(true);
        ViewUtils.gone(mPersonalTab, personalHeader);
        ViewUtils.visible(mUnPersonalTab);
        governmentCar.setChecked(true);
        fragmentTransaction.replace(R.id.home_content, mGovernmentCarFragment);
        Configs.mFrgamentLabel = FrgamentLabel.OFFICE;
        nowFragment = mGovernmentCarFragment;
    }

    /**
     * 强制显示租赁地图
     *
     * @param fragmentTransaction
     */
    private void forceLease(FragmentTransaction fragmentTransaction) {
        // Lease is the fallback for logged-out users and for any unrecognised forced tab or stored
        // label.
        leaseCar.setChecked(true);
        fragmentTransaction.replace(R.id.home_content, mLeaseFragment);
        Configs.mFrgamentLabel = FrgamentLabel.LEASE;
        nowFragment = mLeaseFragment;
    }

    private void initFragment(boolean isUnPersonalTab) {
        // All four fragments are created up front. Only the chosen one is placed now; the rest are
        // added on first visit by changeFragment.
        mMapCarFragment = MapCarFragment.newInstance();
        mGovernmentCarFragment = GovernmentCarFragment.newInstance();
        mLeaseFragment = LeaseFragment.newInstance();
        mYWCarFragment = YWCarFragment.newInstance();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        int timeShareOrderNo = SharedPreferencesUtils.getTimeShareOrderNo(HomeActivity.this);
        int officeOrderNo = SharedPreferencesUtils.getOfficeOrderNo(HomeActivity.this);
        boolean isLogin = AppHelper.getInstance().existLoginUser();
        if (isLogin) {
            String TAB = IntentExtra.getForceOpenTab(getIntent());
            if (!TextUtils.isEmpty(TAB)) {
                switch (TAB) {
                    case "PERSON":
                        forcePersonMap(fragmentTransaction);
                        break;
                    case "OFFICE":
                        forceOffcieMap(fragmentTransaction);
                        break;
                    default:
                        forceLease(fragmentTransaction);
                        break;
                }
            }

            // Priority: an open time-share order or a selection page gives the time-share map.
            // Otherwise an open office order gives the government map. Otherwise the label last
            // stored in Configs.mFrgamentLabel picks the tab, with lease for anything but
            // TIME_SHAR and OFFICE. Example: timeShareOrderNo 0 and officeOrderNo 2 give the
            // government map.
            if (timeShareOrderNo > 0 || isUnPersonalTab) {
                forcePersonMap(fragmentTransaction);
            } else {
                if (officeOrderNo > 0) {
                    forceOffcieMap(fragmentTransaction);
                } else {
                    switch (Configs.mFrgamentLabel) {
                        case TIME_SHAR:
                            forcePersonMap(fragmentTransaction);
                            break;
                        case OFFICE:
                            forceOffcieMap(fragmentTransaction);
                            break;
                        default:
                            forceLease(fragmentTransaction);
                            break;
                    }
                }
            }
        } else {
            forceLease(fragmentTransaction);
        }
        // A single commit for whatever replace calls were staged above.
        fragmentTransaction.commit();
        location();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setJPushAlias();
        // Runs on every resume, including the first one right after onCreate, so server data
        // refreshes each time the screen comes back.
        getData();

    }

    private void getData() {
        // The banner pictures refresh for everyone. The user, badge and permission refreshes
        // happen only for a logged-in user on the normal home page, not on the selection pages.
        turnPic();
        if (AppHelper.getInstance().existLoginUser() && mPageType != TYPE_SELECT_CAR && mPageType != TYPE_SELECT_NET) {
            user();
            dot();
            permsDisplay(false);

            // Of the four fragments, only government and operations are refreshed here, and only
            // the one currently shown.
            if (nowFragment == mGovernmentCarFragment) {
                mGovernmentCarFragment.refresh();
            } else if (nowFragment == mYWCarFragment) {
                mYWCarFragment.refresh();
            }
        }
    }

    private void permsDisplay(boolean isInit) {
        // On a refresh (isInit false), the fragments update their own permission views first.
        // Buttons are shown when code 270 or 269 is in the list but hidden only during init, so a
        // refresh only ever shows buttons. Example: init with [270] shows the government buttons
        // and hides the operations ones.
        if (!isInit) {
            if (mGovernmentCarFragment != null) {
                mGovernmentCarFragment.permsDisplay();
            }
            if (mYWCarFragment != null) {
                mYWCarFragment.permsDisplay();
            }
        }
        perms = AppHelper.getInstance().getPerms();
        if (perms.contains(270)) {
            ViewUtils.visible(governmentCar, un_personal_government_car);
        } else {
            if (isInit) {
                ViewUtils.gone(governmentCar, un_personal_government_car);
            }
        }
        if (perms.contains(269)) {
            ViewUtils.visible(operationCar, un_personal_operation_car);
        } else {
            if (isInit) {
                ViewUtils.gone(operationCar, un_personal_operation_car);
            }
        }
        // The personal tab row is revealed when either code is present, unless the un-personal row
        // is currently showing, so this method never makes both rows visible at once.
        if ((perms.contains(270) || perms.contains(269)) && mUnPersonalTab.getVisibility() != View.VISIBLE) {
            ViewUtils.visible(mPersonalTab);
        }
    }

    private void dot() {
        UserWebService.getInstance().messageRedDot(true, new MyAppServerCallBack<MsgRedDotTask.ResJO>() {
            @Override
            public void onSucceed(MsgRedDotTask.ResJO resJO) {
                if (resJO != null) {
                    // readNum 0 hides the dot, -1 shows it, and any other value leaves it as it
                    // was.
                    if (resJO.readNum == 0) {
                        // 无消息
                        ViewUtils.gone(messageDot);
                    } else if (resJO.readNum == -1) {
                        // 有消息
                        ViewUtils.visible(messageDot);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFailed(Throwable exception) {
            }
        });

        CarWebService.getInstance().userCarTip(true, new MyAppServerCallBack<UserCarTipTask.ResJO>() {
            @Override
            public void onSucceed(UserCarTipTask.ResJO resJO) {
                if (resJO != null) {
                    // A badge appears when either auditNum or disNum is positive. While the badge
                    // shows, the un-personal button also gets a left padding of 8dp, converted by
                    // dip2px; the padding returns to 0 when the badge clears.
                    if (resJO.auditNum > 0 || resJO.disNum > 0) {
                        governmentCar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_bottom_15_red_dot, 0);
                        un_personal_government_car.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_bottom_15_right_5_red_dot, 0);
                        un_personal_government_car.setPadding(ViewUtils.dip2px(mActivity, 8.0F), 0, 0, 0);
                    } else {
                        governmentCar.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        un_personal_government_car.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        un_personal_government_car.setPadding(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFailed(Throwable exception) {
            }
        });

        CarWebService.getInstance().workUserCarTip(true, new MyAppServerCallBack<WorkUserCarTipTask.ResJO>() {
            @Override
            public void onSucceed(WorkUserCarTipTask.ResJO resJO) {
                if (resJO != null) {
                    // Same rule as the government badge above, applied to the two operations
                    // buttons.
                    if (resJO.auditNum > 0 || resJO.disNum > 0) {
                        operationCar.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_bottom_15_red_dot, 0);
                        un_personal_operation_car.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_bottom_15_right_5_red_dot, 0);
                        un_personal_operation_car.setPadding(ViewUtils.dip2px(mActivity, 8.0F), 0, 0, 0);
                    } else {
                        operationCar.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        un_personal_operation_car.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        un_personal_operation_car.setPadding(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFailed(Throwable exception) {
            }
        });
    }

    private void turnPic() {
        UserWebService.getInstance().turnPic(true, new MyAppServerCallBack<TurnPicEntity>() {

            @Override
            public void onSucceed(TurnPicEntity turnPicEntity) {
                // Keeps only entries whose turnType contains the fixed label below, dropping
                // entries with a null type. The filtered set is saved only when TurnPicUtils
                // reports a version change.
                if (turnPicEntity != null && turnPicEntity.dto != null) {
                    ArrayList<TurnPic> turnPic = new ArrayList<>();
                    for (TurnPic pic : turnPicEntity.dto) {
                        if (pic.turnType != null) {
                            if (pic.turnType.contains("APP长短租")) {
                                turnPic.add(pic);
                            }
                        }
                    }
                    turnPicEntity.dto = turnPic;
                    boolean verUp = TurnPicUtils.isVerUp(mActivity, turnPicEntity.ver);
                    if (verUp) {
                        TurnPicUtils.upData(mActivity, turnPicEntity);
                    }
                }
                // Posted on every successful response, even an empty one, so listeners reload
                // banners from whatever is stored.
                EventBus.getDefault().post(new BannerEvent());
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }


            @Override
            public void onFailed(Throwable exception) {
            }
        });
    }

    private void user() {
        UserWebService.getInstance().user(true, new MyAppServerCallBack<UserEntity>() {
            @Override
            public void onSucceed(final UserEntity userEntity) {
                // Any successful user fetch lets the map fragment show its tip; the returned
                // entity is not read here.
                mMapCarFragment.showTip();
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFailed(Throwable exception) {
            }
        });
    }

    private void location() {
        // Location starts only when the stored authorization flag is exactly "Y"; an empty or
        // different value skips it silently.
        String yesAuth = AppHelper.getInstance().getYesAuth();
        if (!TextUtils.isEmpty(yesAuth)) {
            if (yesAuth.equals("Y")) {
                mLocationClient = new LocationClient(mActivity, false, false);
                mLocationClient.startLocation();
                mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {
                    @Override
                    public void onDeviceLocationLoaded(GpsLatLng gpsLatLng) {
                        if (gpsLatLng != null) {
                            // Waits 1000 ms, then reads the geocoded address from preferences and
                            // returns if none is stored yet. The callback's own coordinates are
                            // used only for the null check.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GeoCodingAddressDO data = SharedPreferencesUtils.getLocationData(mActivity);
                                    if (data == null) {
                                        return;
                                    }
                                    mCity = data.addressCity;
                                    mChangeCity.setText(mCity);
                                    UserWebService.getInstance().city(true,
                                            new MyAppServerCallBack<ArrayList<CityEntity>>() {
                                                @Override
                                                public void onSucceed(ArrayList<CityEntity> dto) {
                                                    // Matches by substring in either direction; for
                                                    // example, a stored city "Hangzhou City" matches a
                                                    // list entry "Hangzhou". The code is saved and
                                                    // passed to the map fragment only when it is
                                                    // non-empty and differs from the saved one. Because
                                                    // the saved code is re-read on each pass, a later
                                                    // matching entry with another code replaces an
                                                    // earlier one.
                                                    for (CityEntity entity : dto) {
                                                        if (entity.cityName.contains(mCity)
                                                                || mCity.contains(entity.cityName)) {
                                                            String cityCode = SharedPreferencesUtils.getCityCode(mActivity);
                                                            if (MyTextUtils.isNotEmpty(entity.cityCode) && !entity.cityCode.equals(cityCode)) {
                                                                SharedPreferencesUtils.saveCityCode(mActivity, entity.cityCode);
                                                                SharedPreferencesUtils.saveCityName(mActivity, entity.cityName);
                                                                mMapCarFragment.setCity(entity.cityCode, false);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(int errCode, String errMsg) {
                                                }


                                                @Override
                                                public void onFailed(Throwable exception) {
                                                }
                                            });
                                }
                            }, (1000));
                        } else {
                            ToastUtils.show(mActivity, "定位失败");
                        }

                    }
                });
            }
        }
    }

    private void changeFragment(Fragment from, Fragment to) {
        // Null fragments and a switch to the current fragment do nothing. The fragment's simple
        // class name is its tag: the first visit adds it under that tag and later visits only show
        // it. The previous fragment is hidden rather than removed, so its state survives. Example:
        // map to government the first time adds "GovernmentCarFragment"; going back to the map
        // shows the one initFragment already placed.
        if (to == null || from == null || from == to) {
            return;
        }
        if (nowFragment != to) {
            nowFragment = to;
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        String alias = to.getClass().getSimpleName();
        if (!to.isAdded() && getFragmentManager().findFragmentByTag(alias) == null) {
            fragmentTransaction.hide(from).add(R.id.home_content, to, alias).commit();
        } else {
            fragmentTransaction.hide(from).show(to).commit();
        }
    }

    @OnClick(R.id.user_center)
    void userCenter() {
        ActivityNav.home().startHomeFragment(mActivity);
    }

    @OnClick(R.id.message)
    void message() {
        ActivityNav.user().startMessageActivity(mActivity);
    }

    @OnClick(R.id.change_city)
    void changeCity() {
    }

    /**
     * Reads the support number from rule key "1", value "ruleVal1"; a missing map, entry or number
     * each ends with a failure toast. With a number, an explanation is shown first, and only its
     * callback requests CALL_PHONE. The call is placed only if every requested permission is
     * granted.
     */
    public void tell(final DialogInterface dialogInterface) {
        UserWebService.getInstance().ruleConfig(true, new MyAppServerCallBack<Map<String, Map<String, String>>>() {

            @Override
            public void onSucceed(Map<String, Map<String, String>> maps) {
                if (maps != null && !maps.isEmpty()) {
                    Map<String, String> map = maps.get("1");
                    if (map != null) {
                        mPhoneNum = map.get("ruleVal1");
                        if (MyTextUtils.isNotEmpty(mPhoneNum)) {
                            ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能联系客服等场景下使用。\n", new Callable<Void>() {

                                @Override
                                public Void call() {
                                    XXPermissions.with(mActivity)
                                            .permission("android.permission.CALL_PHONE")
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                    if (!allGranted) {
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
            public void onError(int errCode, String errMsg) {
                ToastUtils.showFailure(mActivity, errMsg);
            }


            @Override
            public void onFailed(Throwable exception) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    @OnClick(R.id.personal_car)
    void personal_car() {
        // Each tab appears in both rows, so clicking one checks its twin in the other row before
        // switching, which keeps the two rows in step.
        un_personal_car.setChecked(true);
        toPersonal();
    }

    @OnClick(R.id.government_car)
    void government_car() {
        un_personal_government_car.setChecked(true);
        toGovernment(0);
    }

    @OnClick(R.id.operation_car)
    void operation_car() {
        un_personal_operation_car.setChecked(true);
        toOperation();
    }

    @OnClick(R.id.un_personal_car)
    void un_personal_car() {
        // Also the target of onBackPressed from the government and operations tabs.
        personalCar.setChecked(true);
        toPersonal();
    }

    @OnClick(R.id.lease_car)
    void onLeaseCar() {
        leaseCar.setChecked(true);
        toLease();
    }

    @OnClick(R.id.un_personal_government_car)
    void un_personal_government_car() {
        governmentCar.setChecked(true);
        toGovernment(0);

    }

    @OnClick(R.id.un_long_short_rent)
    void un_long_short_rent() {
        leaseCar.setChecked(true);
        toLease();
    }

    @OnClick(R.id.un_personal_operation_car)
    void un_personal_operation_car() {
        operationCar.setChecked(true);
        toOperation();
    }

    private void toPersonal() {
        // Time-share and lease show the personal row and header; government and operations show
        // the un-personal row instead.
        Configs.mFrgamentLabel = FrgamentLabel.TIME_SHAR;
        ViewUtils.visible(mPersonalTab, personalHeader);
        ViewUtils.gone(mUnPersonalTab);
        changeFragment(nowFragment, mMapCarFragment);
    }

    private void toGovernment(int index) {
        Configs.mFrgamentLabel = FrgamentLabel.OFFICE;
        ViewUtils.gone(mPersonalTab, personalHeader);
        ViewUtils.visible(mUnPersonalTab);
        changeFragment(nowFragment, mGovernmentCarFragment);
    }

    private void toLease() {
        Configs.mFrgamentLabel = FrgamentLabel.LEASE;
        ViewUtils.visible(mPersonalTab, personalHeader);
        ViewUtils.gone(mUnPersonalTab);
        changeFragment(nowFragment, mLeaseFragment);
    }

    private void toOperation(int index) {
        Configs.mFrgamentLabel = FrgamentLabel.TIME_SHAR;
        ViewUtils.gone(mPersonalTab, personalHeader);
        ViewUtils.visible(mUnPersonalTab);
        // Sets the index the operations fragment should open on before it is shown; toOperation()
        // passes 1 and the tip event passes 2.
        mYWCarFragment.setShowIndex(index);
        changeFragment(nowFragment, mYWCarFragment);
    }

    private void toOperation() {
        toOperation(1);
    }

    /**
     * City name from the last stored geocoded address; the city-list match in location reads it.
     */
    private String mCity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the codes, results go to the map, lease and government fragments before the
        // activity handles them itself.
        if (mMapCarFragment != null) {
            mMapCarFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (mLeaseFragment != null) {
            mLeaseFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (mGovernmentCarFragment != null) {
            mGovernmentCarFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Only successful results are handled below; any other result stops after being forwarded
        // to the fragments.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TYPE_SELECT_CAR:
                    String content = IntentExtra.getContent(data);
                    // checkUrl turns the scanned content into a car ID; an empty ID means the code
                    // is not accepted.
                    final String id = QRCodeUtils.checkUrl(mActivity, content);
                    if (MyTextUtils.isNotEmpty(id)) {
                        // The blocking dialog covers the request and is dismissed in each of the
                        // three outcomes.
                        mBlockDialog.setText("加载中");
                        mBlockDialog.show();
                        CarWebService.getInstance().qrCar(true, id, new MyAppServerCallBack<NetCarEntity>() {
                            @Override
                            public void onSucceed(NetCarEntity qrCarEntity) {
                                mBlockDialog.dismiss();
                                // The confirm page gets a new entity built from the scanned ID,
                                // not the one the server returned.
                                ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.CONFIRM, new NetCarEntity(id));
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                mBlockDialog.dismiss();
                                // The server message is toasted only when ErrorCodeUtils.errorCode
                                // returns false.
                                if (!ErrorCodeUtils.errorCode(mActivity, errCode, errMsg)) {
                                    ToastUtils.showFailure(mActivity, errMsg);
                                }
                            }


                            @Override
                            public void onFailed(Throwable exception) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }
                        });
                    } else {
                        ToastUtils.show(mActivity, "错误二维码");
                    }
                    break;
                case TYPE_SELECT_NET:
                    String cityName = IntentExtra.getCityName(data);
                    String cityCode = IntentExtra.getCityCode(data);
                    this.mChangeCity.setText(cityName);
                    // Updates the label and the map with the chosen city. This path passes true;
                    // the location lookup passes false.
                    this.mMapCarFragment.setCity(cityCode, true);
                    break;
                case ActivityRequestCode.REQUEST_CODE_SELECT_CAR:
                    // Passes the scanned content back to whoever started this activity, then
                    // closes it.
                    Intent intent = new Intent();
                    IntentExtra.setContent(intent, IntentExtra.getContent(data));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that the global bus no longer delivers events to a destroyed activity.
        EventBusManager.global().unregister(this);
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
        if (mQuanDialog != null) {
            mQuanDialog.dismiss();
        }
        if (mQiandaoDialog != null) {
            mQiandaoDialog.dismiss();
        }
    }

    public void onEventMainThread(TextLightEvent event) {
    }


    public void onEventMainThread(BlockDialogEvent event) {
        // Lets other components drive the shared blocking dialog: isShow true sets the message and
        // shows the dialog, false dismisses it.
        if (event != null) {
            if (event.isShow) {
                mBlockDialog.setText(event.msg);
                mBlockDialog.show();
            } else {
                mBlockDialog.dismiss();
            }
        }
    }

    public void onEventMainThread(GovernmentTipClickEvent event) {
        if (event != null) {
            // Switches to the government tab with both rows' buttons checked, then asks the server
            // to clear message type 2.
            un_personal_government_car.setChecked(true);
            governmentCar.setChecked(true);
            toGovernment(2);
            clearBasicMsg(2);
        }
    }

    public void onEventMainThread(YunWeiTipClickEvent event) {
        if (event != null) {
            // Same pattern for operations: the fragment opens at index 2 and message type 3 is
            // cleared.
            un_personal_operation_car.setChecked(true);
            operationCar.setChecked(true);
            toOperation(2);
            clearBasicMsg(3);
        }
    }

    private void clearBasicMsg(final int messageType) {
        UserWebService.getInstance().clearBaichMsg(true, messageType, new MyAppServerCallBack<ClearBaichMsgTask.ResJO>() {
            @Override
            public void onSucceed(ClearBaichMsgTask.ResJO resJO) {
                // Runs only on success, so the map's tip stays when clearing fails.
                mMapCarFragment.hideTip(messageType);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onFailed(Throwable exception) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back from the government or operations tab returns to the time-share tab instead of
        // starting the exit sequence.
        if (nowFragment == mGovernmentCarFragment || nowFragment == mYWCarFragment) {
            un_personal_car();
        } else {
            // The first press sets the static flag and starts a Timer that clears it after 3000
            // ms, cancelling itself after that one run. A second press within that window falls
            // through to super and leaves.
            if (!isExit) {
                isExit = true;
                ToastUtils.show(mActivity, "再按一次退出 易租通");
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                        timer.cancel();
                    }
                }, EXIT_DELAY_TIME);
            } else {
                super.onBackPressed();
            }
        }
    }


}
