/*
 * Shows a web page or PDF below a shared header, with a WebViewController doing the loading and
 * this activity acting as its callback. onCreate reads OpenHttpUrlData from the intent, appends
 * carId, orderId, info or store entries, and mode as query parameters, then builds the controller
 * and loads the start page. Header changes come back from the page through onTitleUpdate and
 * onHeaderUpdate. The right header button either opens another web view or runs a JavaScript
 * function, depending on the stored RightData. Lifecycle calls are forwarded to the page as
 * JavaScript, and onDestroy tears down the controller and the WebView and unregisters from the
 * event bus registered in onCreate.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnDeviceLocationLoadedListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.location.LocationClient;
import com.evvivan.zzcx.fszl.driver.iov.app.event.WebEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.CommonHeaderView;
import com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData.StartChinaDataFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.UrlUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.APICallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.OpenHttpUrlData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.RightData;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CommonWebViewActivity extends BaseActivity implements WebViewController.WebViewCallback {
    @InjectView(R.id.loading)
    ImageView mProgressBar;
    @InjectView(R.id.header_left_sub_title)
    TextView mHeaderLeftSubTitle;
    @InjectView(R.id.header_center_title)
    TextView mHeaderCenterTitle;
    @InjectView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;
    @InjectView(R.id.load_web_wv)
    protected WebView mWebView;
    @InjectView(R.id.pdf_view)
    PDFView mPDFView;
    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;
    @InjectView(R.id.webview_layout)
    RelativeLayout mMainLayout;

    /**
     * Created in onCreate only when the intent carries web view data, and set to null in
     * onDestroy; onResume, onPause and onEventMainThread check it for null before use.
     */
    protected WebViewController mWebViewController;
    private StartChinaDataFragment mStartPageFragment = null;
    /**
     * Set by setRightTitle(RightData) and read by quote; quote does nothing while it is null.
     */
    private RightData mRightData;
    protected int mWebId;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because the injector looks up every
        // bound view by id and requires each one to exist.
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy; onEvent and onEventMainThread are the handlers
        // this registration enables.
        EventBusManager.global().register(this);
        setLeftTitle();

        Intent intent = getIntent();
        OpenHttpUrlData webViewData = IntentExtra.getWebViewData(intent);
        if (webViewData != null) {
            mWebId = webViewData.webId;
            String url = webViewData.url;
            // Stays empty unless an info extra is present, and it is what the controller receives
            // through setMap rather than the escaped form.
            String decode = "";
            String carId = IntentExtra.getCarId(intent);
            if (MyTextUtils.isNotEmpty(carId)) {
                if (url.contains("?")) {
                    url = url + "&carId=" + carId;
                } else {
                    url = url + "?carId=" + carId;
                }
            }
            String orderId = IntentExtra.getOrderId(intent);
            if (MyTextUtils.isNotEmpty(orderId)) {
                if (url.contains("?")) {
                    url = url + "&orderId=" + orderId;
                } else {
                    url = url + "?orderId=" + orderId;
                }
            }
            String info = IntentExtra.getInfo(intent);
            if (MyTextUtils.isNotEmpty(info)) {
                // info arrives URL-encoded, is decoded once, and is re-escaped for the query, so
                // its value is not encoded twice.
                decode = URLDecoder.decode(info);
                if (url.contains("?")) {
                    url = url + "&info=" + UrlUtils.escapeQueryValue(decode);
                } else {
                    url = url + "?info=" + UrlUtils.escapeQueryValue(decode);
                }
            } else if (webViewData != null && webViewData.store != null && !webViewData.store.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = webViewData.store.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        if (url.contains("?")) {
                            url = url + "&" + key + "=" + value;
                        } else {
                            url = url + "?" + key + "=" + value;
                        }
                    }
                }
            }
            String rightTitle = webViewData.rightTitle;
            if (MyTextUtils.isNotEmpty(rightTitle)) {
                setRightTitle(rightTitle);
                // Only for that exact right title is the injected quote handler replaced by one
                // that opens the charge record screen.
                if (rightTitle.equals("充电记录")){
                    findViewById(R.id.header_right_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // info is parsed as JSON into a TraceEntity to get the orderId; info
                            // that is empty or not JSON makes the click do nothing, and a parse
                            // failure is printed and ignored.
                            if (MyTextUtils.isNotEmpty(info) && MyJsonUtils.isJsonString(info)){
                                try {
                                    TraceEntity traceEntity = MyJsonUtils.jsonToBean(info, new TypeToken<TraceEntity>() {
                                    }.getType());
                                    ActivityNav.car().startChargeRecordActivity(mActivity,traceEntity.orderId);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                         }
                    });
                }
            }
            // mode is appended last, after any info or store parameters.
            String mode = IntentExtra.getMode(intent);
            if (MyTextUtils.isNotEmpty(mode)) {
                if (url.contains("?")) {
                    url = url + "&mode=" + mode;
                } else {
                    url = url + "?mode=" + mode;
                }
            }

            // The controller takes the root layout, the WebView, the loading overlay and its
            // image, the PDF view, the fully built URL, and this activity as its callback.
            mWebViewController = new WebViewController(mActivity,
                    // root view
                    mMainLayout,
                    // webview
                    mWebView, mWebView,
                    // modal dialog
                    mLoadingBg, mProgressBar,
                    //pdf view
                    mPDFView,
                    // url
                    url,
                    this
            );

            mWebViewController.setWebId(mWebId);
            // Hands over the raw parameter values separately from the URL, with info in its
            // decoded form.
            mWebViewController.setMap(carId, orderId, decode, mode, webViewData.store);
            // load start page
            mWebViewController.loadStartPage();

            // For the reserved-use info page, the same URL is loaded again after the first
            // location fix.
            if (url.contains("reservedUse/info")){
                location(url);
            }

        }

    }

    /**
     * Lets only the first non-null location fix trigger the delayed reload.
     */
    private boolean isFirst = true;

    private void location(String url) {
        String yesAuth = AppHelper.getInstance().getYesAuth();
        // Location starts only when the stored authorisation flag is exactly "Y"; otherwise the
        // page stays as first loaded.
        if (!TextUtils.isEmpty(yesAuth) && yesAuth.equals("Y")) {
            mLocationClient = new LocationClient(mActivity, false, false);
            mLocationClient.startLocation();
            mLocationClient.setOnDeviceLocationListener(new OnDeviceLocationLoadedListener() {

                @Override
                public void onDeviceLocationLoaded(GpsLatLng latLng) {
                    if (isFirst) {
                        // A null fix shows a failure toast but leaves isFirst true, so a later
                        // valid fix can still trigger the reload.
                        if (latLng != null) {
                            GpsLatLng latLng1 =  SharedPreferencesUtils.getLastLatlng(mActivity);
                            isFirst = false;

                            // The reload is delayed 1000 ms, and the controller is checked again
                            // because the activity may have been destroyed in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebViewController != null) {
                                        mWebViewController.loadUrl(url);
                                    }
                                }
                            }, 1000);

                        } else {
                            ToastUtils.show(mActivity, "定位失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the liveness check. Once the preference records "Y", the permission dialog is skipped
     * and the check starts directly. Otherwise an explanation is shown, camera and storage
     * permissions are requested, and "Y" is saved only after all of them are granted.
     * startLiveness is posted with runOnUiThread, so callers on any thread work.
     */
    public void startFaceActivity() {
        String takePic = AppSharedPreferencesUtils.getString(mActivity, "APP_takePic", "N");
        if (!TextUtils.isEmpty(takePic) && takePic.equals("Y")) {
            mStartPageFragment = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startLiveness();
                }
            });
        } else {
            ToastUtils.showHuaWeiAuth(mActivity, "实名认证需要调用您手机的摄像头。\n", new Callable<Void>() {
                @Override
                public Void call() {
                    XXPermissions.with(mActivity)
                            .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    // On a partial grant the flag is not saved, so the explanation
                                    // and the request appear again on the next call.
                                    if (!allGranted) {
                                        ToastUtils.show(mActivity, "权限不够，请到设置界面打开相关权限");
                                        return;
                                    }

                                    AppSharedPreferencesUtils.putString(mActivity, "APP_takePic", "Y");
                                    mStartPageFragment = null;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startLiveness();
                                        }
                                    });

                                }
                            });

                    return null;
                }
            });

        }
    }


    /**
     * 打开活体检测，结果以 REQUEST_CODE_LIVE_CHECK 回到 onActivityResult，由 WebViewController 做人像比对
     */
    private void startLiveness() {
        startActivityForResult(new Intent(mActivity, MotionLivenessActivity.class), ActivityRequestCode.REQUEST_CODE_LIVE_CHECK);
    }

    @Override
    protected void onBackBtnClick() {
        // goBack returning false means the page has no history to return to, so the activity
        // closes.
        if (!mWebViewController.goBack()) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackBtnClick();
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick() {
        finish();
    }

    @OnClick(R.id.header_right_title)
    void quote() {
        if (mRightData != null) {
            // 根据action判断不同的处理逻辑
            if (mRightData.isUrl()) {
                // 如果是网页，则根据地址打开webview
                ActivityNav.common().startCommonWebViewWithInfo(mActivity, WebViewUrl.getUrl(mRightData.url), mRightData.info);
            } else if (mRightData.isClick()) {
                // 如果是回调，则调用对应的function
                mWebViewController.evaluateJavascript(String.format("javascript:%s;", mRightData.jsMdthod));
            }
        }
    }

    @Override
    public void onTitleUpdate(String title) {
        setHeaderTitle(title);
    }

    @Override
    public void onStatsPage(String title) {
    }

    @Override
    public void onHeaderUpdate(final HeaderUpdateData data) {
        if (data == null) {
            return;
        }
        String action = data.type;
        switch (action) {
            case "gozoom_change_statusbar_style":
                break;
            case "gozoom_change_bar_color": // 修改导航栏背景颜色
                try {
                    setHeaderBackgroundForHex(Color.parseColor(data.color));
                } catch (IllegalArgumentException e) {
                    // 颜色无法解析时保持原样
                }
                break;
            case "gozoom_change_bar_tintcolor": // 修改导航栏标题颜色
                try {
                    mHeaderCenterTitle.setTextColor(Color.parseColor(data.color));
                } catch (IllegalArgumentException e) {
                    // 颜色无法解析时保持原样
                }
                break;
            case ("gozoom_change_bar_visible"): // 修改导航栏显示隐藏状态
                mCommonHeaderView.setVisibility(data.visible ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //只用于H5
        mWebViewController.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2087:
                    mWebView.reload();
                    break;

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebViewController != null) {
            // Lets the page react to the activity becoming visible or hidden, by calling its
            // global onResume and onPause functions.
            mWebViewController.evaluateJavascript("javascript:onResume();");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebViewController != null) {
            mWebViewController.evaluateJavascript("javascript:onPause();");
        }

    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed and dropped before the WebView it uses is torn down, and the
        // event bus registration from onCreate is released last.
        super.onDestroy();
        if (mWebViewController != null) {
            mWebViewController.onDestroy();
        }

        mWebViewController = null;
        clearWebView(mWebView);

        EventBusManager.global().unregister(this);
    }

    /**
     * Does nothing off the main thread or for a null view. It stops loading and drops pending
     * handler messages, then detaches the view from its parent before destroy. It also turns off
     * JavaScript and removes clients, tag and history so nothing runs after destroy.
     */
    public void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        //父布局
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        //解绑
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }

    @Override
    public void onPageStarted(String url) {
    }

    private String getEventId() {
        String title = getPageInfo().getTitle();
        String eventId = null;
        if (!TextUtils.isEmpty(title)) {
            switch (title) {
            }
        }
        return eventId;
    }

    /**
     * Hands the callback from an APICallback event to the controller, and ignores it once the
     * controller is gone.
     */
    public void onEventMainThread(APICallback body) {
        if (body != null && mWebViewController != null) {
            mWebViewController.setAPICallback(body.getCallback());
        }

    }

    /**
     * Serializable header options whose defaults hide the close button and show the title.
     */
    public static class CommonWebviewHeaderController implements Serializable {

        public boolean isNeedCloseBtn = false;
        public boolean shouldDisplayTitle = true;


    }

    /**
     * The data is stored even when its title is null; the title and its blue colour are applied
     * only when a title is present.
     */
    public void setRightTitle(RightData body) {
        mRightData = body;
        String title = body.title;
        if (title != null) {
            setRightTitle(title);
            setRightTitleColor(getResources().getColor(R.color.blue_00b2ff));
        }

    }

    /**
     * Passes the event's toString output to the page as a literal argument, e.g. a toString of
     * {"a":1} runs "javascript:crossPage({"a":1});"; the call is posted to the UI thread for the
     * WebView.
     */
    public void onEvent(final WebEvent event) {
        if (event != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewController.evaluateJavascript(String.format("javascript:crossPage(%s);", event.toString()));

                }
            });
        }

    }


}
