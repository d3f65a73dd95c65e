package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.makeramen.rounded.RoundedImageView;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.car.trace.MyTraceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.data.UserData;
import com.evvivan.zzcx.fszl.driver.iov.app.main.adapter.HomeFuncAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.adapter.MyAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.HomeFuncItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.MyItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavCommon;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.MsgRedDotTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * "My" tab: a user header, a vertical menu list and a horizontal function row. This fragment
 * handles clicks on menu items and on the scan, message and avatar icons.
 */
public class MyFragment extends BaseFragment implements BaseAdapter.OnItemClickListener<MyItem>, View.OnClickListener {
    private MyAdapter mAdapter;
    private RecyclerView mRvList;
    private RecyclerView mRvList1;
    private HomeFuncAdapter mHomeFuncAdapter;
    private RoundedImageView imgLogo;
    private ImageView mImgScan;
    private ImageView mImgMsg;
    private TextView tvUserName, tvUserPhone, tvNum;
    private UserEntity mUserEntity;
    private Gson mGson = new Gson();
    private RelativeLayout myOrders;
    @InjectView(R.id.img_scan) android.view.View scan;
    public long lastTime;

    @Override
    protected int layoutId() {
        return R.layout.fragment_my;
    }


    @Override
    protected void initView() {
        mImgScan = (ImageView) findViewById(R.id.img_scan);
        mImgScan.setOnClickListener(this);
        tvNum = (TextView) findViewById(R.id.tv_num);
        mImgMsg = (ImageView) findViewById(R.id.img_message);
        mImgMsg.setOnClickListener(this);
        // This is only a snapshot; getUrlParmas re-reads the login user on every call.
        mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();

        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList1 = (RecyclerView) findViewById(R.id.my_list1);
        imgLogo = (RoundedImageView) findViewById(R.id.img_logo);
        tvUserName = (TextView) findViewById(R.id.tv_name);
        tvUserPhone = (TextView) findViewById(R.id.tv_phone);
        myOrders = (RelativeLayout) findViewById(R.id.myOrders);// 我的订单（整体布局）

        // This must run after the findViewById calls, because loadData writes to mRvList,
        // tvUserName and tvUserPhone.
        loadData();
        imgLogo.bringToFront();
        imgLogo.setOnClickListener(this);
        // This registration is paired with the unregister in onDestroyView.
        receiveAdDownload();
        messageDot();

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvList1.setLayoutManager(manager);


        // Only created here. Items, attachment and the click listener are set in oneData, which
        // onResume calls.
        mHomeFuncAdapter = new HomeFuncAdapter();


    }

    /**
     * The type numbers match the ones assigned in oneData. Types 10 and 11 open the same trace
     * screen as type 5.
     */
    private BaseAdapter.OnItemClickListener<HomeFuncItem> mHomeItemOnItemClickListener = new BaseAdapter.OnItemClickListener<HomeFuncItem>() {
        @Override
        public void onItemClickListener(View view, HomeFuncItem data, int pos) {
            LogUtils.log(data.getTitle());
            // info 是个JSON格式的字符串
            UrlParmas urlParmas = getUrlParmas();
            // This is built on every click, including types that never use it.
            String urlExtras = "?info=" + UrlUtils.escapeQueryValue(mGson.toJson(urlParmas));
            switch (data.getType()) {
                case 1: //金融买车
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.jirongScheme + urlExtras);

                    break;
                case 5: // 运维
                    Intent carDefaultTraceIntent = new Intent(getContext(), MyTraceActivity.class); // 轨迹
                    getContext().startActivity(carDefaultTraceIntent);
                    break;
                case 10: //公务用车
                    Intent carDefaultTraceIntent1 = new Intent(getContext(), MyTraceActivity.class); // 轨迹
                    getContext().startActivity(carDefaultTraceIntent1);
                    break;
                case 11: //员工用车
                    Intent carDefaultTraceIntent2 = new Intent(getContext(), MyTraceActivity.class); // 轨迹
                    getContext().startActivity(carDefaultTraceIntent2);
                    break;
            }

        }
    };


    /**
     * Rebuilds the function row from the permission codes on every resume, so permission changes
     * show on return. Finance is always first. Code 270 adds types 10 and 11, and code 269 then
     * appends type 5.
     */
    private void oneData() {
        List<HomeFuncItem> funcItems = new ArrayList<>();

        funcItems.add(new HomeFuncItem(R.mipmap.buy_car, "金融购车", "", 1));

        ArrayList<Integer> perms = AppHelper.getInstance().getPerms();
        if (perms.contains(270)) { // 查看是否有权限270的功能
            funcItems.add(new HomeFuncItem(R.mipmap.long_pig, "公务用车", "", 10));

            funcItems.add(new HomeFuncItem(R.mipmap.long_pig, "员工用车", "", 11));

        }

        if (perms.contains(269)) {// 查看是否有权限269的功能
            funcItems.add(new HomeFuncItem(R.mipmap.operation, getString(R.string.func_yunwei), "", 5)); // 运维
        }


        // Items are set before the adapter is attached, so the first layout already has them.
        mHomeFuncAdapter.setItems(funcItems);
        mRvList1.setAdapter(mHomeFuncAdapter);
        mHomeFuncAdapter.setOnItemClickListener(mHomeItemOnItemClickListener);
    }


    /**
     * 页面数据记载
     */
    private void loadData() {
        // Logged-in users get four extra rows ahead of the three always-shown ones. Each row type
        // must match a case in onItemClickListener.
        List<MyItem> myItems = new ArrayList<>();

        if (AppHelper.getInstance().existLoginUser()) {
            myItems.add(new MyItem(R.mipmap.about_rz, R.mipmap.about_arrow, "设置", "", 2));
            myItems.add(new MyItem(R.mipmap.about_qb, R.mipmap.about_arrow, "钱包", "", 4));
            myItems.add(new MyItem(R.mipmap.about_qb, R.mipmap.about_arrow, "券包", "", 5));
            myItems.add(new MyItem(R.mipmap.about_fp, R.mipmap.about_arrow, "发票", "", 6));
        }

        myItems.add(new MyItem(R.mipmap.about_help, R.mipmap.about_arrow, "隐私政策", "", 0));
        myItems.add(new MyItem(R.mipmap.about_gy, R.mipmap.about_arrow, "关于", "", 1));
        myItems.add(new MyItem(R.mipmap.about_tel, R.mipmap.about_arrow, "客服", "", 9));


        // A new adapter on each call, so a broadcast refresh replaces the whole list.
        mAdapter = new MyAdapter();
        mAdapter.setItems(myItems);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        UserEntity userEntity = AppHelper.getInstance().getUserData().getLoginUser();
        // 用户 信息
        if (userEntity != null && userEntity.userMobile != null) {
            tvUserName.setText(userEntity.userNickName);
            tvUserPhone.setText(userEntity.userMobile);
        } else {
            tvUserName.setText("请登录");
            tvUserPhone.setText("");
        }
    }

    /**
     * With no login user, only isDriver and possibly location are filled. Location is added only
     * when the map flag is exactly "Y".
     */
    private UrlParmas getUrlParmas() {
        mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
        UrlParmas urlParmas = new UrlParmas();
        urlParmas.setIsDriver(AppHelper.getInstance().isDriver() ? "Y" : "N");
        // 未登录时没有用户信息
        if (mUserEntity != null) {
            urlParmas.setUserMobile(mUserEntity.userMobile);
            urlParmas.setUserNickName(mUserEntity.userNickName);
            urlParmas.setRealName(mUserEntity.realName);
            urlParmas.setUserId(mUserEntity.userId);
        }
        String mapAuth = AppHelper.getInstance().getMapAuth();
        if (!TextUtils.isEmpty(mapAuth) && mapAuth.equals("Y")) {
            // 地址消息已经定位
            urlParmas.setNowAddress(LocationManager.getInstance(getContext()).getAddress());
            urlParmas.setNowCity(LocationManager.getInstance(getContext()).getCity());
            urlParmas.setNowCityCode(LocationManager.getInstance(getContext()).getCityCode());
            urlParmas.setNowLat(LocationManager.getInstance(getContext()).getLat());
            urlParmas.setNowLng(LocationManager.getInstance(getContext()).getLng());
        }
        return urlParmas;
    }


    @Override
    public void onItemClickListener(View view, MyItem data, int pos) {
        LogUtils.log(data.getTitle());
        // info 是个JSON格式的字符串
        UrlParmas urlParmas = getUrlParmas();
        String urlExtras = "?info=" + UrlUtils.escapeQueryValue(mGson.toJson(urlParmas));

        switch (data.getType()) {
            case 2: // 用户信息
                ActivityNav.user().startUserInfoActivity(getContext());
                break;
            case 3: // 我的行程
                ActivityNav.car().startMyTravelActivity(getContext());
                break;
            case 4: // 我的钱包
                ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.MY_MONEY + urlExtras);
                break;
            case 5:// 我的券包
                ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.MY_JuanBao + urlExtras);
                break;
            case 6: // 我的发票
                ActivityNav.user().startMyBillActivity(getContext());
                break;

            case 1: // 关于
                ActivityNav.user().startAboutActivity(getContext());
                break;
            case 0: // 隐私政策
                // Unlike the other web pages, the privacy policy gets no info parameter.
                ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.PROTOCOL);
                break;

            case 7: // 我的消息
                ActivityNav.user().startMessageActivity(getContext());
                break;

            case 8: // 我的咨询
                ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.ZIXUN_JILU + urlExtras);
                break;

            case 9: // 客服

                // The permission request runs inside the callable, so it happens only when
                // showHuaWeiAuth invokes it.
                ToastUtils.showHuaWeiAuth(getContext(), "便于您使用该功能联系客服等场景下使用。\n",
                        new Callable<Void>() {
                            @Override
                            public Void call() {
                                XXPermissions.with(getContext())
                                        .permission("android.permission.CALL_PHONE")
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                // all is false when only part of the request was
                                                // granted. Dialing proceeds only when everything was
                                                // granted.
                                                if (!all) {
                                                    ToastUtils.show(getContext(), "授权被拒，请打开手机设置面板授予权限");
                                                    return;
                                                }
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                                                getContext().startActivity(intent);
                                            }

                                            @Override
                                            public void onDenied(@NonNull List<String> permissions, boolean never) {

                                                ToastUtils.show(getContext(), "缺少必要权限,请到手机设置界面赋予权限");

                                            }
                                        });
                                return null;
                            }
                        });
                break;

            default:
                break;
        }
    }

    /**
     * Counts above 1000 show "99⁺" and 1 to 1000 show literally, e.g. 1500 gives "99⁺" and 500
     * gives "500". Zero or less hides the badge. A null result leaves the badge as it was, and
     * errors or failures hide it.
     */
    private void messageDot() {
        UserWebService.getInstance().messageRedDot(true, new MyAppServerCallBack<MsgRedDotTask.ResJO>() {
            @Override
            public void onSucceed(MsgRedDotTask.ResJO result) {

                if (result != null) {
                    if (result.readNum > 0) {
                        ViewUtils.visible(tvNum);
                        if (result.readNum > 1000) {
                            tvNum.setText("99⁺");
                        } else {
                            tvNum.setText(result.readNum + "");
                        }
                    } else {
                        ViewUtils.gone(tvNum);
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ViewUtils.gone(tvNum);

            }

            @Override
            public void onFailed(Throwable e) {
                ViewUtils.gone(tvNum);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        messageDot();
        LogUtils.d(TAG, "onResume");
        // A fixed avatar is loaded first. A logged-in user with a mobile gets their own head image
        // below.
        ImageLoaderHelper.displayAvatar("https://app.example/sv-file-server/download/ali/d3949465-b4bf-4bdb-b29f-2b7406d9184b", imgLogo);

        String userName = "请登录";
        String userPhone = "";
        UserData userData = AppHelper.getInstance().getUserData();
        if (userData != null && userData.getLoginUser() != null) {
            UserEntity userEntity = userData.getLoginUser();
            if (userEntity.userMobile != null) {
                userName = userEntity.userNickName;
                userPhone = userEntity.userMobile;
                ImageLoaderHelper.displayAvatar(userEntity.userHeadImg, imgLogo);
                // These are raw pixel values. Logged in, the orders block is 310 high with a top
                // margin of 496 and side margins of 56. Otherwise it gets height 0, which hides
                // it. With no login user the layout params stay untouched.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 310);
                layoutParams.topMargin = 496;
                layoutParams.setMarginEnd(56);
                layoutParams.setMarginStart(56);
                myOrders.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                layoutParams.topMargin = 480;
                myOrders.setLayoutParams(layoutParams);
            }
        }
        tvUserName.setText(userName);
        tvUserPhone.setText(userPhone);

        // The function row is rebuilt after the header so it reflects the current permissions.
        oneData();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_scan) {
            // The scanner opens 3 s after a tap, and only if the previous tap was over 3 s
            // earlier. lastTime updates on every tap. Example: taps at 0 s and 2 s open once at 3
            // s, and a tap at 4 s is ignored because 4 − 2 = 2.
            if (System.currentTimeMillis() - lastTime > 3000) {//大于3秒
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 扫码最为二位码或者条形码
                        ActivityNavCommon.getInstance().startCaptureCodeForResult(MyFragment.this.getActivity(), 10);
                    }
                }, 3000);
            }
            lastTime = System.currentTimeMillis();
        } else if (v.getId() == R.id.img_message) {
            ActivityNav.user().startMessageActivity(getContext());
        } else if (v.getId() == R.id.img_logo) {
            if (!AppHelper.getInstance().existLoginUser()) {
                ActivityNav.user().startLoginByCode(getContext(), null);
            } else {
                ActivityNav.user().startUserInfoActivity(getContext());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        if (requestCode == 10) {
            // 来自扫一扫的结果
            if (resultCode == Activity.RESULT_OK) {
                String content = IntentExtra.getContent(data);
                LogUtils.d(TAG, "扫描结果 " + content);
                // Only URLs whose host passes isAppHostUrl are opened. Other scan content is just
                // logged.
                if (isAppHostUrl(content)) {
                    // 拼接在地址后面传出去
                    UrlParmas urlParmas = getUrlParmas();
                    String[] strings = content.split("\\?");

                    String urlExtras = strings[0] + "?info=" + UrlUtils.escapeQueryValue(mGson.toJson(urlParmas)) + (strings.length > 1 ? ("&" + strings[1]) : "");

                    ActivityNav.common().startCommonWebView(getContext(), urlExtras);

                }
            } else {
                LogUtils.d(TAG, "取消扫描");
            }
        }

    }

    /**
     * Accepts only the fixed IP or one of the listed domains or their subdomains. "m.app.example"
     * passes, but "notapp.example" fails because of the leading dot in the suffix test.
     */
    private static boolean isAppHostUrl(String url) {
        // Any backslash rejects the URL outright, so the host check never depends on how a
        // backslash would be parsed.
        if (TextUtils.isEmpty(url) || url.indexOf('\\') >= 0) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Locale.ROOT keeps the lowercase mapping independent of the device language.
        host = host.toLowerCase(Locale.ROOT);
        if (host.equals("192.168.1.168")) {
            return true;
        }
        String[] domains = {"main.example", "staging.example", "app.example"};
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private LocalBroadcastManager broadcastManager;

    /**
     * Listens for the local "long_short_rent" action. It refreshes only when the "resource" extra
     * equals "myFragmentRefresh".
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("long_short_rent");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A non-String extra here throws ClassCastException from the cast.
            String  mData = (String) intent.getSerializableExtra("resource");
            if(mData!=null && mData.equals("myFragmentRefresh")){
                // Only the menu list and the name and phone fields are refreshed. The function row
                // and the avatar are not.
                loadData();
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView. Without it the receiver would keep calling
        // loadData on a destroyed view.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }
}
