/*
 * Runs the home screen. It works out the current city, then uses it to fetch the promo banner, a
 * vehicle carousel and a news grid. It also builds a function grid whose entries depend on driver
 * status and permission codes. onResume is the main entry point: for a logged-in user it loads
 * driver state, rotating notices and ongoing orders, and it always rebuilds the grid and refreshes
 * the city. Most taps open web pages whose URL carries an escaped JSON info parameter built by
 * getParmas. A main-looper handler rotates the notice text every ten seconds until onDestroy, and
 * onActivityResult handles city picks and scan results.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cc680.http.model.ListDto;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Version;
import com.evvivan.zzcx.fszl.driver.iov.app.main.adapter.HomeFuncAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.adapter.HomeWritingsAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.BannerItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.HomeFuncItem;
import com.evvivan.zzcx.fszl.driver.iov.app.main.bean.UrlParmas;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.main.common.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.op.Spannable;
import com.evvivan.zzcx.fszl.driver.iov.app.other.DownLoadManagerReceiver;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNavCommon;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DownloadAppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.ChooseCityActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.OnResponseCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.indexPICEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online.CaveatList;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online.DriverEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online.VirtuaList;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPic;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPicEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.LeaseTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.indexNewsTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only the first time the stored download-receiver flag is empty; later fragments leave it
     * null and do not register again.
     */
    private BroadcastReceiver downLoadManagerReceiver;
    private HomeFuncAdapter mHomeFuncAdapter;
    private HomeWritingsAdapter mHomeWriteAdapter;
    /**
     * Image loader for the vehicle carousel, created anew each time loadIndexPic gets a non-empty
     * list.
     */
    private ImageAdapter mCarAdapter;

    private Banner carBanner;
    private Banner mBanner;
    private TextView mTvMore;

    private RecyclerView mRvListFunc;
    private RecyclerView mRvListMai;
    private TextView tvCity;
    private ImageView cityArrow;
    private ImageView mImgScan;
    /**
     * Request code for the capture screen; it matches the literal case 10 in onActivityResult, so
     * both must change together.
     */
    private int mRequestCode = 10;
    private ImageAdapter mImageAdapter;
    /**
     * Banner entries from the latest picture response; the banner click listener reads this list
     * to turn a position into a link.
     */
    private List<BannerItem> mBannerItems;
    /**
     * Carousel entries whose linkUrl holds a vehicle type, not a URL; the carousel click handler
     * builds the page address from it.
     */
    private List<BannerItem> mCarItems;
    private EditText editText;

    private UserEntity mUserEntity;
    /**
     * News records from the first page of the city's news list, kept so loadContentData can
     * shorten titles before handing them to the adapter.
     */
    private ArrayList<indexNewsTask.NewsModel> waterData;

    private RelativeLayout mLLNotice;
    private RelativeLayout rLNotice;
    private TextView mTvNotice, mTvContent;
    /**
     * Latest notice list; while it is non-null, the handler loop keeps cycling through its
     * messages.
     */
    private CaveatList mCaveatList;
    /**
     * The only message code the handler acts on; removeMessages uses it so at most one rotation is
     * pending.
     */
    private final int MSG_UPDATE_MSG = 1;
    /**
     * Delay between notice rotations: 10 × 1000 = 10000 ms.
     */
    private final long UPDATE_MSG_TIME = 10 * 1000;
    /**
     * City name sent with news queries, search JSON and the "more" link; it holds the
     * location-failed text when no city could be resolved.
     */
    private String nowCity;
    private LeaseTask mLeaseTask;
    /**
     * Running order chosen by getOrderList; a non-null value makes the notice tap open that
     * order's detail page instead of the order list.
     */
    private OrderEntity orderEntity;

    /**
     * Opens a news item's content page, passing the item's id as the contentId query value.
     */
    private BaseAdapter.OnItemClickListener<indexNewsTask.NewsModel> mMaiItemOnItemClickListener = new BaseAdapter.OnItemClickListener<indexNewsTask.NewsModel>() {
        @Override
        public void onItemClickListener(View v, indexNewsTask.NewsModel item, int position) {
            String url = WebViewUrl.contentUrl + "?contentId=" + item.id;
            ActivityNav.common().startCommonWebView(getActivity(), url);
        }
    };


    /**
     * Count of reservations waiting on a reply, set by getVirtuaNum and passed into the
     * reservation grid item on the next loadData.
     */
    private int tag_yc = 0;
    /**
     * Bound to the main looper, so notice updates run on the UI thread no matter which thread
     * posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_MSG) {
                updateMessage();

                // Dropping any pending rotation before scheduling keeps a single ten-second cycle,
                // even when loadNotice fires an immediate message while a delayed one is still
                // queued.
                mHandler.removeMessages(MSG_UPDATE_MSG);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MSG, UPDATE_MSG_TIME);
            }
        }
    };

    /**
     * Index of the next notice message to show; updateMessage wraps it to the list size.
     */
    private int mMsgIndex = 0;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        tvCity = (TextView) findViewById(R.id.tv_city);
        // The city label and the arrow beside it both open the city picker; the request code is
        // handled in onActivityResult.
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentCity = new Intent(getActivity(), ChooseCityActivity.class);
                IntentExtra.setCityCode(intentCity, "cityCode");
                getActivity().startActivityForResult(intentCity, ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
            }
        });
        cityArrow = (ImageView) findViewById(R.id.tv_cityArrow);
        cityArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentCity = new Intent(getActivity(), ChooseCityActivity.class);
                IntentExtra.setCityCode(intentCity, "cityCode");
                getActivity().startActivityForResult(intentCity, ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
            }
        });

        // Stores a city before the first refreshCity. A successful query saves the returned name,
        // and an error or failure saves a fixed default city, so the city label is always filled
        // from storage.
        UserWebService.getInstance().queryOutCity(true, new MyAppServerCallBack<String>() {
            @Override
            public void onSucceed(String o) {
                SharedPreferencesUtils.saveLocationCity(getActivity(), o);
                Log.e("LHLog", "取当前城市，直接存在缓存，onSucceed");
                refreshCity();
            }

            @Override
            public void onError(int code, String error) {
                SharedPreferencesUtils.saveLocationCity(getActivity(), "重庆");
                Log.e("LHLog", "取当前城市，直接存在缓存，onError");
                refreshCity();
            }

            @Override
            public void onFailed(Throwable e) {
                SharedPreferencesUtils.saveLocationCity(getActivity(), "重庆");
                Log.e("LHLog", "取当前城市，直接存在缓存，onFailed");
                refreshCity();
            }
        });

        mImgScan = (ImageView) findViewById(R.id.tv_saosao);
        mImgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture screen opens 3000 ms after the tap, through a handler on the thread
                // that handled the click.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavCommon.getInstance().startCaptureCodeForResult(getActivity(), mRequestCode);
                    }
                }, 3000);
            }
        });

        carBanner = (Banner) findViewById(R.id.banner_one);

        mBanner = (Banner) findViewById(R.id.banner);
        mTvMore = (TextView) findViewById(R.id.tv_more);
        mLLNotice = (RelativeLayout) findViewById(R.id.ll_notice);
        rLNotice = (RelativeLayout) findViewById(R.id.rl_notice);
        rLNotice.setOnClickListener(HomeFragment.this);
        mTvMore.setOnClickListener(HomeFragment.this);
        mRvListFunc = (RecyclerView) findViewById(R.id.rl_list1);
        mRvListMai = (RecyclerView) findViewById(R.id.rl_list2);
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLeaseTask = new LeaseTask();
        mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();


        // The DownloadManager completion receiver is registered only when the stored flag is null
        // or empty; storing "Y" first means later creations skip registration.
        String downReceiver = AppHelper.getInstance().getDownReceiver();
        if ((downReceiver == null || downReceiver.isEmpty()) && !"Y".equals(downReceiver)) {
            AppHelper.getInstance().saveDownReceiver(getActivity(), "Y");
            downLoadManagerReceiver = new DownLoadManagerReceiver();
            getActivity().registerReceiver(downLoadManagerReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
        // Starts the version check at view setup, so the upgrade dialog can appear before onResume
        // loads anything.
        getNewVersion();
        editText = (EditText) findViewById(R.id.mSearchView);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        // Only the IME search action is consumed. It hides the keyboard and opens the content list
        // with a JSON info holding the typed label and nowCity. Other actions return false so
        // default handling runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(editText);
                    //搜索功能
                    String info = "{\"label\":\"" + textView.getText() + "\"" + "," +
                            "\"city\":\"" + nowCity + "\"}";
                    ActivityNav.common().startCommonWebViewWithInfo(getActivity(), WebViewUrl.contentListUrl, info);
                    return true;
                }
                return false;
            }
        });
        // The function grid uses 5 columns and the news grid 3. Both listeners are set here once,
        // while loadData later only replaces the function items.
        mHomeFuncAdapter = new HomeFuncAdapter();
        mRvListFunc.setAdapter(mHomeFuncAdapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRvListFunc.setLayoutManager(manager);

        GridLayoutManager manager2 = new GridLayoutManager(getContext(), 3);
        mRvListMai.setLayoutManager(manager2);
        mHomeWriteAdapter = new HomeWritingsAdapter();
        //设置固定大小
        mRvListMai.setHasFixedSize(true);
        mRvListMai.setAdapter(mHomeWriteAdapter);
        //点击事件
        mHomeWriteAdapter.setOnItemClickListener(mMaiItemOnItemClickListener);
        mHomeFuncAdapter.setOnItemClickListener(mHomeItemOnItemClickListener);
    }

    /**
     * Hides the soft keyboard using the given view's window token; the view must be attached for
     * the token to be valid.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*
     * 准备数据
     * */

    private void loadData() {

        // Rebuilds the whole function list on every call. Four entries are always present, drivers
        // get two more, and each matching permission code adds its own entries. The numeric last
        // argument picks the branch in mHomeItemOnItemClickListener.
        List<HomeFuncItem> mInitDataList = new ArrayList<>();
        mInitDataList.add(new HomeFuncItem(R.mipmap.buy_car, "特惠购车", "", 1));
        mInitDataList.add(new HomeFuncItem(R.mipmap.long_pig, "惠租畅享", "", 2));
        mInitDataList.add(new HomeFuncItem(R.mipmap.finance, "金融助手", "", 3));
        mInitDataList.add(new HomeFuncItem(R.mipmap.maintain, "维修保养", "", 4));
        if (AppHelper.getInstance().isDriver()) {

            mInitDataList.add(new HomeFuncItem(R.mipmap.index_office, "生活服务", "", 16));
            // Carries tag_yc, so the reservation entry reflects the waiting count from the most
            // recent getVirtuaNum.
            mInitDataList.add(new HomeFuncItem(R.mipmap.about_yc, "预约用车", "", 6, tag_yc));
        }

        // Entries are appended in the order the checks run. For example, a non-driver holding
        // codes 269 and 270 gets 4 + 2 + 1 = 7 items.
        ArrayList<Integer> perms = AppHelper.getInstance().getPerms();
        if (perms.contains(269)) {
            mInitDataList.add(new HomeFuncItem(R.mipmap.operation, getString(R.string.func_yunwei), "", 5));
            mInitDataList.add(new HomeFuncItem(R.mipmap.index_office, "外呼司机", "", 14));
        }
        if (perms.contains(3008481)) {
            mInitDataList.add(new HomeFuncItem(R.mipmap.index_waring, "预警工单", "", 15));
        }
        if (perms.contains(270)) {
            mInitDataList.add(new HomeFuncItem(R.mipmap.index_office, "公务用车", "", 7));
        }


        // setItems replaces the earlier list, so calling loadData repeatedly from onResume, the
        // driver-state callback and getVirtuaNum does not duplicate entries.
        mHomeFuncAdapter.setItems(mInitDataList);
        mRvListFunc.setAdapter(mHomeFuncAdapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRvListFunc.setLayoutManager(manager);
    }

    //跳转地址附带信息
    private Gson mGson = new Gson();

    /*
     * 功能按钮实现页面跳转
     * */
    private BaseAdapter.OnItemClickListener<HomeFuncItem> mHomeItemOnItemClickListener = new BaseAdapter.OnItemClickListener<HomeFuncItem>() {

        @Override
        public void onItemClickListener(View ItemView, HomeFuncItem item, int position) {
            LogUtils.log(item.getTitle());
            // The login user is re-read before getParmas so the info parameter reflects a login or
            // logout that happened since initView.
            mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();

            String info = getParmas();

            switch (item.getType()) {
                case 1:
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.second_findCAR + "?businessType=sale" + "&info=" + info);
                    break;
                case 2://租车
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.second_findCAR + "?businessType=lease" + "&info=" + info);
                    break;
                case 3://金融
                    // Finance needs a logged-in user with an id; otherwise the code login screen
                    // opens and no page is launched.
                    if (mUserEntity == null || mUserEntity.userId == null) {
                        ActivityNav.user().startLoginByCode(getContext(), null);
                        return;
                    }
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.jirongAddFile + "?info=" + info);
                    break;
                case 4:
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.BAO_YANG + "?info=" + info);
                    break;
                case 5:
                    ActivityNav.home().toOperationActivity(getContext());
                    break;
                case 6:
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.reserved_List + "?info=" + info);
                    break;
                case 7:
                    ActivityNav.home().startOfficeActivity(getContext());
                    break;
                case 8:
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.DRIVER_ZHAOMU + "?info=" + info);
                    break;
                case 9:
                    ActivityNav.common().startDriverHome(getContext());
                    break;
                case 10://学习中心
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.studyUrl + "?info=" + info);
                    break;
                case 11://救援协管
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.helpUrl + "?info=" + info);
                    break;
                case 12://门店服务
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.STORE_LIST + "?info=" + info);
                    break;
                case 13://教练考试
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.examUrl + "?info=" + info);
                    break;
                case 14://外呼司机
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.outTelUrl + "?info=" + info);
                    break;
                case 15://预警工单
                    ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.waringUrl + "?info=" + info);
                    break;
                // Shares its target screen with type 9.
                case 16://生活服务
                    ActivityNav.common().startDriverHome(getContext());
                    break;
                case 17:

                    Intent noticeIntent = new Intent(getContext(), officeOrderActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the order screen in a cleared task,
                    // replacing the activities already there.
                    noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    noticeIntent.putExtra("pageDoing", "3");
                    noticeIntent.putExtra("orderType", "1");
                    getContext().startActivity(noticeIntent);
                    break;
                case 18:
                    // Opens the release build of a WeChat mini program through the WeChat open
                    // SDK.
                    final IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    // 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    break;
                default:
                    break;


            }

        }
    };

    /**
     * Serializes a UrlParmas to JSON with Gson and escapes it for use as a query value. User
     * fields are filled only when a login user is cached, and location fields only when the
     * map-auth flag is exactly "Y". isDriver is always set, to "Y" or "N".
     */
    private String getParmas() {
        UrlParmas parmas = new UrlParmas();
        parmas.setIsDriver(AppHelper.getInstance().isDriver() ? "Y" : "N");
        if (mUserEntity != null) {
            parmas.setUserMobile(mUserEntity.userMobile);
            parmas.setUserNickName(mUserEntity.userNickName);
            parmas.setRealName(mUserEntity.realName);
            parmas.setUserId(mUserEntity.userId);
        }
        String mapAuth = AppHelper.getInstance().getMapAuth();
        if (!TextUtils.isEmpty(mapAuth) && mapAuth.equals("Y")) {
            // Each location field is read from the LocationManager instance for the current
            // context.
            parmas.setNowAddress(LocationManager.getInstance(getContext()).getAddress());
            parmas.setNowCity(LocationManager.getInstance(getContext()).getCity());
            parmas.setNowCityCode(LocationManager.getInstance(getContext()).getCityCode());
            parmas.setNowLat(LocationManager.getInstance(getContext()).getLat());
            parmas.setNowLng(LocationManager.getInstance(getContext()).getLng());
        }

        String inputParm = UrlUtils.escapeQueryValue(mGson.toJson(parmas));
        return inputParm;
    }

    /**
     * 获取首页图片
     */
    private void getTurnPic() {
        // Errors and failures are ignored, so the banner keeps whatever it showed before.
        UserWebService.getInstance().turnPic(true, new MyAppServerCallBack<TurnPicEntity>() {
            @Override
            public void onSucceed(TurnPicEntity o) {
                loadTurnPic(o);
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * Rebuilds the banner from pictures whose turnType contains the home-page label; other picture
     * kinds are skipped. A null response or null dto leaves the banner untouched.
     */
    private void loadTurnPic(TurnPicEntity turnPicEntity) {
        if (turnPicEntity != null && turnPicEntity.dto != null) {

            mBannerItems = new ArrayList<>();
            for (TurnPic entity : turnPicEntity.dto) {
                if (entity.turnType != null && entity.turnType.contains("APP首页")) {
                    mBannerItems.add(new BannerItem(entity.picPath, entity.picLink));
                }
            }
            mImageAdapter = new ImageAdapter();
            mBanner.setImageLoader(mImageAdapter);
            mBanner.setImages(mBannerItems);
            // Auto-plays every 3000 ms, with indicator gravity 6 and banner style 1 as the
            // widget's raw constants.
            mBanner.isAutoPlay(true);
            mBanner.setDelayTime(3000);
            mBanner.setIndicatorGravity(6);
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.setBannerStyle(1);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Guards against a position beyond the current list. Empty links are ignored.
                    if (mBannerItems != null && mBannerItems.size() > position) {
                        String url = mBannerItems.get(position).linkUrl;

                        if (!TextUtils.isEmpty(url)) {

                            String inputParm = getParmas();
                            // Puts info first and keeps the link's own query after it. For
                            // example, "page?id=5" becomes "page?info=<params>&id=5", and a link
                            // without '?' becomes "page?info=<params>". Only the text between the
                            // first and second '?' is kept.
                            String[] strs = url.split("\\?");
                            url = strs[0] + "?info=" + inputParm;
                            if (strs.length > 1) {
                                url += "&" + strs[1];
                            }


                            ActivityNavCommon.getInstance().startCommonWebView(getActivity(), url);
                        }
                    }
                }
            });
            // A rounded-rectangle outline with a 10 px radius, combined with setClipToOutline,
            // clips the banner's corners.
            mBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outLine) {
                    outLine.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10.0F);
                }
            });
            mBanner.setClipToOutline(true);
            mBanner.start();

        }
    }

    private void loadIndexPic(List<indexPICEntity> indexList) {
        // A null or empty list hides the carousel with GONE, so it takes no space.
        if (indexList != null && indexList.size() > 0) {
            carBanner.setVisibility(View.VISIBLE);
            mCarItems = new ArrayList<>();
            for (indexPICEntity entity : indexList) {
                mCarItems.add(new BannerItem(entity.getImgUrl(), entity.getVehicleType()));
            }
            mCarAdapter = new ImageAdapter();
            carBanner.setImageLoader(mCarAdapter);
            carBanner.setImages(mCarItems);
            carBanner.isAutoPlay(true);
            carBanner.setDelayTime(3000);
            carBanner.setIndicatorGravity(6);
            carBanner.setBannerAnimation(Transformer.Default);
            carBanner.setBannerStyle(1);
            carBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mCarItems != null && mCarItems.size() > position) {
                        String vehicleType = mCarItems.get(position).getLinkUrl();

                        if (!TextUtils.isEmpty(vehicleType)) {

                            // The stored vehicle type is appended unescaped to the new-car page
                            // address.
                            String url = WebViewUrl.second_newCAR + "?vehicleType=" + vehicleType;
                            ActivityNavCommon.getInstance().startCommonWebView(getActivity(), url);
                        }


                    }
                }
            });
            carBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outLine) {
                    outLine.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10.0F);
                }
            });
            carBanner.setClipToOutline(true);
            carBanner.start();

        } else {
            carBanner.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.d(TAG, "onResume");
        // The logged-in branch starts several independent requests. Their callbacks can arrive in
        // any order, and each touches only its own part of the screen.
        if (AppHelper.getInstance().existLoginUser()) {
            LogUtils.d(TAG, "loadDriverState  是否是司机接口");
            //获取是否是司机和所在城市
            CarWebService.getInstance().loadDriverState(new OnResponseCallBack<Result<DriverEntity>>() {
                @Override
                public void onSucceed(Result<DriverEntity> rDriverEntityResult) {
                    // getData() is dereferenced without a null check. It updates the global driver
                    // flag and operating city, then rebuilds the grid and fetches the reservation
                    // badge count with the new flag.
                    AppHelper.getInstance().setIsDriver(rDriverEntityResult.getData().isIsdriver());
                    AppHelper.getInstance().setOperatingCity(rDriverEntityResult.getData().operatingCity());
                    loadData();
                    getVirtuaNum();
                }

                @Override
                public void onFinish() {
                }

            });
            CarWebService.getInstance().queryCaveatList(new OnResponseCallBack<Result<CaveatList>>() {
                @Override
                public void onSucceed(Result<CaveatList> rResult) {
                    loadNotice(rResult.getData());
                }

                @Override
                public void onFinish() {
                }
            });

            // The order notice is hidden first; getOrderList or shareOrder shows it again only if
            // either finds orders.
            ViewUtils.gone(rLNotice);
            getOrderList();
            // Starts with status group "1,3"; shareOrder falls back to "2,4" itself.
            shareOrder("1,3");
        }

        // Runs for every resume, so logged-out users still get the base grid immediately, and
        // drivers see theirs again after the driver-state callback.
        loadData();
        refreshCity();
    }

    /**
     * Picks the city from saved location data first, then the saved city string, and finally the
     * location-failed text. It then reloads the news, the picture banner and the city's vehicle
     * carousel.
     */
    private void refreshCity() {
        GeoCodingAddressDO locationData = SharedPreferencesUtils.getLocationData(getActivity());

        if (locationData != null) {
            nowCity = locationData.addressCity;
            tvCity.setText(locationData.addressCity);
        } else {
            String city = SharedPreferencesUtils.getLocationCity(getActivity());//取我的当前城市，直接有值
            if (city != null && city.length() > 0) {
                nowCity = city;
                tvCity.setText(city);
            } else {
                nowCity = getString(R.string.location_failed);
                tvCity.setText(getString(R.string.location_failed));
            }
        }
        // Reloaded on every call; getContentList swaps the location-failed text for a fixed
        // default city.
        getContentList(nowCity);
        getTurnPic();
        if (nowCity != "") {
            // The carousel is updated only on success with a non-null response; failures leave it
            // as it was.
            mLeaseTask.getIndexPIC(nowCity, new MyAppServerCallBack<ListDto<indexPICEntity>>() {
                @Override
                public void onSucceed(ListDto<indexPICEntity> o) {
                    if (o != null) {
                        loadIndexPic(o.getData());
                    }
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }
    }

    //调用司机接口
    public void getVirtuaNum() {//有预约用车权限的显示角标
        //调用司机端虚拟工号预约列表
        CarWebService.getInstance().getVirtuaNum(new OnResponseCallBack<Result<VirtuaList>>() {
            @Override
            public void onSucceed(Result<VirtuaList> rVirtuaListResult) {
                // tag_yc changes only when there are records. With an empty list the previous
                // count stays and no rebuild happens.
                if (rVirtuaListResult == null || rVirtuaListResult.getData() == null) {
                    return;
                }
                if (rVirtuaListResult.getData().getRecords() != null && rVirtuaListResult.getData().getRecords().size() > 0) {
                    List<VirtuaList.VirtuaModel> mList = rVirtuaListResult.getData().getRecords();
                    int mWaitCount = 0;
                    for (VirtuaList.VirtuaModel m : mList) {
                        // For example, statuses [driver_reply, done, pending_sales] give a count
                        // of 2. A null status would throw here.
                        if (m.status.equals("driver_reply") || m.status.equals("pending_sales")) {
                            mWaitCount++;
                        }
                    }
                    tag_yc = mWaitCount;
                    //准备数据
                    loadData();
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Shows the message at mMsgIndex, then advances and wraps the index. With 3 messages the
     * indices run 0 → 1, 1 → 2, then 2 → 3 % 3 = 0. The marquee needs the single-line, selected
     * and focusable settings to scroll.
     */
    private void updateMessage() {
        if (mCaveatList != null) {
            LogUtils.d(TAG, "updateMessage " + mMsgIndex);
            mTvNotice.setText(mCaveatList.getMessage(mMsgIndex++));
            // A message list that later shrinks to zero would make this modulo divide by zero.
            mMsgIndex %= mCaveatList.getMessageSize();  //  取余
            mTvNotice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTvNotice.setSingleLine(true);
            mTvNotice.setSelected(true);
            mTvNotice.setFocusable(true);
            mTvNotice.setFocusableInTouchMode(true);
        }
    }

    /**
     * A non-empty list shows the notice bar and starts the rotation at once. An empty list hides
     * only the text view, and a null list hides the whole bar.
     */
    private void loadNotice(CaveatList caveatList) {
        if (caveatList != null) {
            mCaveatList = caveatList;
            if (mCaveatList.getMessageSize() > 0) {
                mLLNotice.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(MSG_UPDATE_MSG);
            } else {
                mTvNotice.setVisibility(View.GONE);
            }
        } else {
            mLLNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the order notice, not the rotating notice bar; the click binding comes from the view
     * injector.
     */
    @OnClick(R.id.img_close)
    public void onCloseNotice() {
        ViewUtils.gone(rLNotice);
    }

    /**
     * Sorts the orders by their natural order, then returns the first one that is not a renewal
     * and whose status is not 13, 14 or 0. It returns null when none qualifies.
     */
    private OrderEntity getRunningOrder(List<OrderEntity> orders) {
        Collections.sort(orders);
        if (orders != null) {
            for (OrderEntity order : orders) {
                if (!order.isReletOrder() && order.getStatus() != 13 && order.getStatus() != 14 && order.getStatus() != 0)
                    return order;
            }
        }
        return null;
    }

    private void getOrderList() {
        // Cleared before the request so a notice tap during or after the call never opens an order
        // from an earlier resume.
        orderEntity = null;
        mLeaseTask.getOrderList("1", new MyAppServerCallBack<PageDto<OrderEntity>>() {
            @Override
            public void onSucceed(final PageDto<OrderEntity> o) {
                if (o != null && o.records.size() > 0) {
                    // The notice is shown even when no running order is found; the notice tap then
                    // falls back to the order list screen.
                    orderEntity = getRunningOrder(o.records);
                    if (mTvContent != null) {
                        String content = String.format("您有一个正在进行的租车订单。%s", "立即查看");
                        // The clickable colored span covers only the trailing "view now" phrase:
                        // it starts at the content length minus that phrase's length and ends at
                        // the content length.
                        SpannableString spanTxt = new Spannable(content)
                                .setPosition(content.length() - "立即查看".length(), content.length())
                                .clickableSpan(getResources().getColor(R.color.blue_00b2ff), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).build();
                        mTvContent.setText(spanTxt);
                        ViewUtils.visible(rLNotice);
                    }

                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }


    /**
     * Queries the given status group and shows the order notice if any orders come back. An empty
     * or null result for "1,3" triggers exactly one retry with "2,4"; the retry cannot recurse
     * because its argument differs.
     */
    public void shareOrder(String par) {

        UserWebService.getInstance().order(par, new MyAppServerCallBack<List<com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity>>() {
            @Override
            public void onSucceed(List<com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity> o) {
                if (o != null && o.size() > 0) {
                    String content = String.format("您有一个正在进行的租车订单。%s", "立即查看");
                    final SpannableString txt =
                            new Spannable(content).setPosition(content.length() - "立即查看".length(), content.length())
                                    .clickableSpan(getResources().getColor(R.color.blue_00b2ff), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .build();

                    // The view update is posted to the UI thread because this callback does not
                    // guarantee which thread it runs on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvContent.setText(txt);
                            ViewUtils.visible(rLNotice);
                        }
                    });
                } else {
                    if (par.equals("1,3")) {
                        shareOrder("2,4");
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Stops the notice rotation so the main-looper handler does not keep calling into the
        // destroyed fragment.
        mHandler.removeMessages(MSG_UPDATE_MSG);
    }


    /**
     * Always requests page 1. An empty name or the location-failed text is replaced by a fixed
     * default city name before the query.
     */
    private void getContentList(String cityCode) {
        String city = cityCode;
        if (TextUtils.isEmpty(cityCode) || getString(R.string.location_failed).equals(cityCode)) {
            city = "重庆市";
        }
        //此处默认取第一页
        UserWebService.getInstance().newsList(true, null, city, 1, new MyAppServerCallBack<indexNewsTask.dataModel>() {
            @Override
            public void onSucceed(indexNewsTask.dataModel o) {
                // A null response or null record list keeps the existing news grid unchanged.
                if (o == null || o.records == null)
                    return;
                waterData = o.records;
                loadContentData();

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    private void loadContentData() {
        if (waterData != null && waterData.size() > 0) {
            int m = waterData.size();
            for (indexNewsTask.NewsModel model : waterData) {
                // Titles longer than 14 characters are cut to 12 plus "...". For example, a
                // 20-character title becomes 15 characters. The records are changed in place, so a
                // second pass leaves them alone.
                if (model.title != null && model.title.length() > 14) {
                    model.title = model.title.substring(0, 12) + "...";
                }
            }
            mHomeWriteAdapter.setItems(waterData);
            mHomeWriteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            // The city is put into the info JSON without escaping.
            ActivityNav.common().startCommonWebView(getActivity(), WebViewUrl.contentListUrl + "?info={\"city\":\"" + nowCity + "\"}");
        } else if (v.getId() == R.id.img_scan) {
            ActivityNavCommon.getInstance().startCaptureCodeForResult(getActivity(), mRequestCode);
        } else if (v.getId() == R.id.rl_notice) {
            //查看住租单
            if (orderEntity != null)
                ActivityNav.common().startCommonWebViewWithInfo(getActivity(), WebViewUrl.LEASE_ORDER_DETAIL, orderEntity);
            else {
                Intent intent = new Intent(getActivity(), officeOrderActivity.class);
                intent.putExtra("pageDoing", "1");
                intent.putExtra("orderType", "1");
                getActivity().startActivity(intent);
            }
        } else {
            //更多
            LogUtils.log("click more" + v.getId());
            mUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
            String info = "?info=" + getParmas();
            ActivityNav.common().startCommonWebView(getContext(), WebViewUrl.STORE_LIST + info);
        }
    }

    /**
     * Shows an upgrade dialog when upgradeType is positive. Type 2 gets a single download button,
     * and other positive types get cancel plus download. A non-positive type, an error or a
     * failure shows nothing.
     */
    private void getNewVersion() {
        UserWebService.getInstance().getVersion(new MyAppServerCallBack<Version>() {
            @Override
            public void onSucceed(final Version version) {
                int upgradeType = version.getUpgradeType();

                if (upgradeType > 0) {

                    String content = String.format(getString(R.string.upgrade_content_template),
                            version.getConfig().getLatest_version(), version.getConfig().getUpdate_instructions());
                    final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Only the negative-button code starts a download; any other button
                            // just dismisses the dialog.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                //立即更新
                                String value = AppSharedPreferencesUtils.getString(getContext(), "APP_takePic", "N");
                                if (!TextUtils.isEmpty(value) && value.equals("Y")) {
                                    // The file is named from the application id and the latest
                                    // version. For example, id "a.b" with version "2.1" gives
                                    // "a.b_2.1.apk".
                                    String fileName = String.format("%s_%s.apk", AppHelper.getInstance().getApplicationId(),
                                            version.getConfig().getLatest_version());
                                    DownloadAppUtils.downloadForAutoInstall(getContext(),
                                            version.getConfig().getDownload_url(), fileName, "", new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    ToastUtils.showToast(getContext(), "正在下载", true);
                                                }
                                            });
                                } else {
                                    //华为授权
                                    ToastUtils.showHuaWeiAuth(getContext(), "便于您使用该功能上传您的照片/图片/视频及用于更换头像、实名认证、App更新、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                                        @Override
                                        public Void call() {
                                            XXPermissions.with(getContext()).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                    // A partial grant shows a hint and stops. Only a
                                                    // full grant stores the flag and starts the
                                                    // download.
                                                    if (!all) {
                                                        ToastUtils.show(getContext(), "授权被拒，请打开手机设置面板授予权限");
                                                        return;
                                                    }
                                                    AppSharedPreferencesUtils.putString(getContext(), "APP_takePic", "Y");
                                                    String fileName = String.format("%s_%s.apk", AppHelper.getInstance().getApplicationId(),
                                                            version.getConfig().getLatest_version());
                                                    DownloadAppUtils.downloadForAutoInstall(getContext(),
                                                            version.getConfig().getDownload_url(), fileName, "", new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (dialog != null) {
                                                                        dialog.dismiss();
                                                                    }
                                                                    ToastUtils.showToast(getContext(), "正在下载", true);
                                                                }
                                                            });
                                                }
                                            });
                                            return null;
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
                        DialogUtils.showOneBtn(getContext(), "升级提示", content, "下载", false,
                                mOnClickListener);

                    } else {
                        DialogUtils.showTwoBtn(getContext(), "升级提示", content, "取消", "下载", false,
                                mOnClickListener);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancel, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_SELECT_CITY:
                String cityName = IntentExtra.getCityName(data);
                SharedPreferencesUtils.saveLocationCity(getActivity(), cityName);
                nowCity = cityName;
                // A picked city is saved and shown, but only the news list is reloaded here; the
                // banners follow on the next refreshCity.
                tvCity.setText(cityName);
                getContentList(nowCity);

                break;
            case 10:
                String content = IntentExtra.getContent(data);
                LogUtils.d(TAG, "扫描结果 " + content);
                // Only scan results whose host passes isScanHost open a page. The info parameter
                // is put first and the scanned query is appended, using the same rewrite as the
                // banner links.
                if (isScanHost(content)) {
                    String inputParm = getParmas();

                    String[] strs = content.split("\\?");
                    String url = strs[0] + "?info=" + inputParm;
                    if (strs.length > 1) {
                        url += "&" + strs[1];
                    }
                    ActivityNav.common().startCommonWebView(getContext(), url);
                }

                break;

        }

    }

    /**
     * Accepts a URL whose host equals one of the listed names or ends with a dot plus one. Hosts
     * are lowercased and the input is trimmed first. A subdomain of a listed name matches, but a
     * host that merely ends with the name without a dot does not. Null input, or a string with no
     * parseable host, returns false.
     */
    private static boolean isScanHost(String content) {
        if (content == null) {
            return false;
        }
        String host = Uri.parse(content.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : new String[]{"scan-one.example", "scan-two.example", "scan-three.example", "192.168.1.168"}) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Banner image loader. The no-argument constructor keeps CENTER_CROP, and the other
     * constructor sets a custom scale type.
     */
    public static class ImageAdapter extends ImageLoader {
        private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

        public ImageAdapter() {

        }

        public ImageAdapter(ImageView.ScaleType scaleType) {
            this.mScaleType = scaleType;
        }

        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            imageView.setScaleType(mScaleType);
            // Only BannerItem entries are loaded, through Glide from the item's URL. Any other
            // object gets the scale type but no image.
            if (o instanceof BannerItem) {
                BannerItem item = (BannerItem) o;
                Glide.with(imageView.getContext()).load(item.getUrl()).into(imageView);
            }
        }
    }
}
