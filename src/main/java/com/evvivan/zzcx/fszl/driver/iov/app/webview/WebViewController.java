/*
 * Drives one WebView page, or a downloaded PDF in a PDFView, and links page script to native
 * features. Page API calls arrive through JSBridge in processTestApiCall, which stores the
 * callback names, parses the params and posts a message that mHandler turns into dialogs, pickers,
 * payments, shares, uploads or new screens. Results come back at once or through onActivityResult,
 * and reach the page through the setAPICallback methods. The WebViewClient routes links through
 * interceptUrlLoading, loadUrl adds fresh headers, and goBack chooses between page-driven, stored
 * or history navigation. The host must forward onActivityResult and call onDestroy last.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.sensetime.liveness.motion.ImageManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.OpenMapApp;
import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.data.TempFileProvider;
import com.evvivan.zzcx.fszl.driver.iov.app.event.WebEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.pay.AlipayUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.pay.WeiXinPayUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.pay.ZhiMaUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.model.PictureModel;
import com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser.ViewerConfig;
import com.evvivan.zzcx.fszl.driver.iov.app.share.ShareUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus.EventBusManager;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData.chinaDataNet;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ActivityIntentHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.CallPhoneUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.DialogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ImageUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewTipModule;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ftp.FTPConnect;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ftp.FTPParam;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ftp.QueueInputStream;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.ActionDialogAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.CommonActionDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.CommonShareDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ui.RecyclerViewItemClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CommonDataWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.DriveCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UploadFileTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.appcall.AppCallProcesser;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.AlertData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.AlipayData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.BackWebId;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.DatePickData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.FileData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.GoZoomDataUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.HeaderUpdateData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.IdData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.NativeData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.NetData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.OpenHttpUrlData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.OrderData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ResultEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ReturnCarData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.RightData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.TextData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.TickData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ToastData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.TypeData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.UploadPicData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.UrlData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.WeiXinAppPayData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.WeiXinShareData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.func.OtherFunc;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.func.webclient.FileChooserWebChromeClient;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge.JSBridge;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge.JSBridgeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance belongs to one activity and one WebView. Constructing it wires the WebView's
 * settings and clients at once, but nothing is loaded until loadStartPage or loadUrl is called.
 */
public class WebViewController {
    public final String tag = "WebViewController";
    private BlockDialog mBlockDialog;
    private WebViewCallback mWebViewCallback;
    private Activity mActivity;
    private ViewGroup mMainLayout;
    private View mDataLayout;
    private WebView mWebView;
    private PDFView mPDFView;
    private JSBridge jsBridge;
    private ViewTipModule mViewTipModule;
    private String mStartUrl;
    /**
     * False only between onReceivedError and the next load start. Every path that starts a load
     * sets it back to true. onPageFinished reads it to choose between passing on the page title
     * and showing the failure view with code 1001.
     */
    private boolean mIsCurrentPageloading = true;
    /**
     * Handlers for appcall URLs, keyed by URL host. addAppCallProcessers can add entries or
     * replace them. processAppCall ignores a host that has no entry.
     */
    private final Map<String, AppCallProcesser> mAppCallProcessers = new HashMap<>();
    private WebViewOverrideUrlCallback mOverrideUrlCallback;
    private FileChooserWebChromeClient fileChooserWebChromeClient;
    /**
     * Optional back targets that goBack reads before falling back to WebView history. Both are set
     * to null at every page start, and goBack also nulls each one after using it, so each applies
     * at most once.
     */
    private String mHistoryGoDelta;
    private String mGoBackUrl;
    /**
     * Set only by the loadStartPage methods. onPageFinished then clears the WebView history once
     * and resets the flag, which makes the start page the bottom of the back stack.
     */
    private boolean isLoadStartUrl;
    /**
     * True means goBack handles back natively. The page sets it to false by calling trNavBack(1).
     * Every shouldOverrideUrlLoading sets it back to true, so each new page must opt in again.
     */
    private boolean isGoBack = true;
    /**
     * Headers sent with every loadUrl call. updateAdditionalHttpHeaders refreshes them before each
     * load, but it only adds or overwrites keys and never removes any, so an id put for one load
     * is still sent with later ones.
     */
    private final Map<String, String> mAdditionalHttpHeaders = new HashMap<>();
    public String mUrl;
    /**
     * This page's identity in a chain of web activities. onActivityResult compares it with a
     * returned BackWebId to decide whether this page handles a jump-back or passes it on to the
     * page before it.
     */
    private int mWebId;
    public String mCarId;
    private String mOrderId;
    private String mInfo;
    private String mMode;
    /**
     * Session, location and page values collected by setMap.
     */
    private Map<String, String> mStore;
    private IUiListener mIUiListener;
    /**
     * Id data from the last FACE_IDENTIFY request. renIDcompareImg reads its id and name after the
     * face capture returns, so that request must arrive before the capture result does.
     */
    private IdData mIdData;

    public void setWebId(int webId) {
        this.mWebId = webId;
    }

    /**
     * Records the page ids and fills the store with the current token, chosen car, package, last
     * location, device type, version, time zone and user id. A passed map is written to directly
     * rather than copied; a null map is replaced by a new HashMap. The four page ids are put only
     * when non-empty, so a null carId leaves any carId entry already in the passed map unchanged.
     */
    public void setMap(String carId, String orderId, String info, String mode, Map<String, String> store) {
        this.mCarId = carId;
        this.mOrderId = orderId;
        this.mInfo = info;
        this.mMode = mode;
        this.mStore = store;
        if (this.mStore == null) {
            this.mStore = new HashMap<>();
        }

        // The last saved location. Its latitude, longitude and address are read straight from the
        // returned object, so this call must not return null here.
        GpsLatLng gpsLatLng = SharedPreferencesUtils.getLastLatlng(mActivity);
        this.mStore.put("x-access-token", AppHelper.getInstance().getLoginToken());
        this.mStore.put("z-car", AppHelper.getInstance().getChooseCarId());
        this.mStore.put("z-app", AppHelper.getInstance().getPackageName());
        this.mStore.put("z-lat", String.valueOf(gpsLatLng.latitude));
        this.mStore.put("z-lng", String.valueOf(gpsLatLng.longitude));
        this.mStore.put("nowAddress", gpsLatLng.address);
        this.mStore.put("z-sys", AppHelper.getInstance().getDeviceType());
        this.mStore.put("z-ver", AppHelper.getInstance().getVersionName());
        this.mStore.put("z-zone", AppHelper.getInstance().getTimeZone());
        this.mStore.put("userId", AppHelper.getInstance().getUserId());

        LogUtils.debugInfo("z-sys",AppHelper.getInstance().getDeviceType());

        if (MyTextUtils.isNotEmpty(mCarId)) {
            this.mStore.put("carId", mCarId);
        }
        if (MyTextUtils.isNotEmpty(mOrderId)) {
            this.mStore.put("orderId", mOrderId);
        }
        if (MyTextUtils.isNotEmpty(mInfo)) {
            this.mStore.put("info", mInfo);
        }
        if (MyTextUtils.isNotEmpty(mMode)) {
            this.mStore.put("mode", mMode);
        }

    }

    /**
     * Message codes for mHandler, one per page API. processTestApiCall sends them and
     * handleMessage switches on them. They use a 2000xx range that stays clear of the bare codes
     * 1001, 9001 and 2031 in the same switch.
     */
    private static final int MESSAGE_APP_CLOSE = 200001;
    private static final int MESSAGE_BLOC_KDIALOG_SHOW = 200002;
    private static final int MESSAGE_BLOC_KDIALOG_DISMISS = 200003;
    private static final int MESSAGE_APP_TICK = 200004;
    private static final int MESSAGE_APP_DATEPICK = 200005;
    private static final int MESSAGE_APP_TOAST = 200006;
    private static final int MESSAGE_APP_GOOD_TOAST = 200007;
    private static final int MESSAGE_APP_BAD_TOAST = 200008;
    private static final int MESSAGE_APP_ALERT = 200009;
    private static final int MESSAGE_APP_BACK = 200010;
    private static final int MESSAGE_OPEN_H5_URL = 200011;
    private static final int MESSAGE_JUMP_TO = 200012;
    private static final int MESSAGE_RELOAD_LASTPAGE = 200013;
    private static final int MESSAGE_APP_ALIPAY = 200014;
    private static final int MESSAGE_APP_WEIXIN_PAY = 200015;
    private static final int MESSAGE_APP_MUST_LOGOUT = 200016;
    private static final int MESSAGE_RETURN_CAR = 200017;
    private static final int MESSAGE_SELECT_CAR = 200018;
    private static final int MESSAGE_TRACE_DETAIL = 200019;
    private static final int MESSAGE_WEI_XIN_TEXT = 200020;
    private static final int MESSAGE_WEI_XIN_WEB = 200021;
    private static final int MESSAGE_WEI_XIN_IMAGE = 200022;
    private static final int MESSAGE_SHARE = 200023;
    private static final int MESSAGE_GO_HOME = 200024;
    private static final int MESSAGE_DEAL_LIST = 200025;
    private static final int MESSAGE_SELECT_NET = 200026;
    private static final int MESSAGE_SELECT_CAR_BY_NET = 200027;
    private static final int MESSAGE_COPY = 200028;
    private static final int MESSAGE_ZHIMA = 200029;
    private static final int IMAGE_BROWSER = 200030;
    private static final int VEHICLE_LOCATION = 200031;
    private static final int RIGHT_TITLE = 200032;
    private static final int CROSS_PAGE = 200033;
    private static final int ID_IDENTIFY = 200034;
    private static final int DRIVING_LICENCE_IDENTIFY = 200035;
    private static final int FACE_IDENTIFY = 200036;
    private static final int MESSAGE_APP_ALIPAY_AUTH = 200037;
    private static final int NATIVE_ROUTE = 200038;
    private static final int MESSAGE_APP_LOGINOUT_H5 = 200116;

    /**
     * Request codes for camera capture, album pick, crop and car photos. They are passed to
     * startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    public static final int REQUEST_CROP_IMAGE = 20123;
    public static final int REQUEST_CAR_IMG = 20124;

    //时间选择相关======================================================================
    private TimePickerView pvTime;

    /**
     * Runs page requests on the looper of the thread that constructs the controller, because a
     * Handler built with no arguments binds to the current thread's looper. Cases that read
     * msg.obj test it with instanceof first. That test is false for null, so a failed parse leads
     * to no action, or to the case's else branch where it has one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<String> data = new ArrayList<>();
            switch (msg.what) {
                // Scan request. It opens the code capture screen with the requested type. The
                // scanned text comes back through REQUEST_CODE_CAPTURE_QR in onActivityResult as
                // ResultEntity(1, text).
                case 1001:
                    if (msg.obj instanceof TypeData) {
                        TypeData typeData = (TypeData) msg.obj;
                        ActivityNav.common().startCaptureCodeForResult(mActivity, typeData.type, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR);
                    }
                    break;
                // Photo request. The data is kept in mPicData. When hasPic() is false it goes
                // straight to takePic; otherwise the user first chooses camera or album in
                // showImagesProcessDialog.
                case 9001:
                    if (msg.obj instanceof UploadPicData) {
                        mPicData = (UploadPicData) msg.obj;
                        if (!mPicData.hasPic()) {
                            takePic(mActivity, mPicData);
                        } else {
                            showImagesProcessDialog((UploadPicData) msg.obj);
                        }
                    }
                    break;

                case 2031:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
                    mActivity.startActivityForResult(Intent.createChooser(intent, "请选择要使用的拍照应用"), ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE);
                    break;

                case MESSAGE_APP_CLOSE:
                    mActivity.finish();
                    break;
                // The loading dialog is not shown when the host activity's class name contains
                // MainActivity. The dismiss case below has no such check, so dismissing always
                // works.
                case MESSAGE_BLOC_KDIALOG_SHOW:
                    if (mBlockDialog != null && !mActivity.getClass().toString().contains("MainActivity")) {
                        mBlockDialog.setText("加载中");
                        mBlockDialog.show();
                    }

                    break;
                case MESSAGE_BLOC_KDIALOG_DISMISS:
                    if (mBlockDialog != null) {
                        mBlockDialog.dismiss();
                    }
                    break;
                // Single-choice list. The picked item's model is turned into JSON, and that string
                // is wrapped again in ResultEntity(1, modelJson). The page therefore receives the
                // model as a JSON string inside the result JSON.
                case MESSAGE_APP_TICK:
                    if (msg.obj instanceof TickData) {
                        TickData tickData = (TickData) msg.obj;
                        DialogUtils.showChooseDialog(mActivity, tickData.title, tickData.selected, tickData.data, true, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String modelJson = MyJsonUtils.beanToJson(tickData.data.get(position).model);
                                String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, modelJson));
                                setAPICallback(resultJson);
                            }
                        });
                    }
                    break;
                // Date picker. A new picker is built for the requested mode. It starts at the
                // given timestamp, or at the current time when the timestamp is 0. The long-term
                // option is shown only when longTerm is exactly 1.
                case MESSAGE_APP_DATEPICK:
                    if (msg.obj instanceof DatePickData) {
                        DatePickData datePickData = (DatePickData) msg.obj;
                        initTimePicker(datePickData.mode);
                        pvTime.setTitleText(datePickData.title);

                        Date date = new Date();
                        if (datePickData.timestamp != 0) {
                            date.setTime(datePickData.timestamp);
                        } else {
                            date.setTime(System.currentTimeMillis());
                        }
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.setTime(date);
                        //设置时间起始
                        pvTime.setDate(mCalendar);
                        //是否显示至今
                        pvTime.isLong(datePickData.longTerm == 1);
                        pvTime.show();
                    }

                    break;
                case MESSAGE_APP_TOAST:
                    if (msg.obj instanceof ToastData) {
                        ToastData toastData = (ToastData) msg.obj;
                        ToastUtils.show(mActivity, toastData.text);
                    }

                    break;
                case MESSAGE_APP_GOOD_TOAST:
                    if (msg.obj instanceof ToastData) {
                        ToastData toastData = (ToastData) msg.obj;
                        ToastUtils.showAlertSuccess(mActivity, toastData.text);
                    }
                    break;
                case MESSAGE_APP_BAD_TOAST:
                    if (msg.obj instanceof ToastData) {
                        ToastData toastData = (ToastData) msg.obj;
                        ToastUtils.showAlertFail(mActivity, toastData.text);
                    }
                    break;
                // Alert. Type 0 shows two buttons and any other type shows one. Each button sends
                // ResultEntity(1, "") to the callback named in the alert data: the negative button
                // calls rightClick, the positive button calls leftClick, and the single button
                // calls rightClick.
                case MESSAGE_APP_ALERT:
                    if (msg.obj instanceof AlertData) {
                        AlertData alertData = (AlertData) msg.obj;
                        ResultEntity resultEntity = new ResultEntity(1, "");
                        if (alertData.type == 0) {
                            DialogUtils.showTwoBtn(mActivity, alertData.title, alertData.info, alertData.leftText, alertData.rightText, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            setAPICallback(alertData.rightClick,resultEntity);
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            setAPICallback(alertData.leftClick,resultEntity);
                                            break;
                                    }
                                }
                            });
                        } else {
                            DialogUtils.showOneBtn(mActivity, alertData.title, alertData.info, alertData.rightText, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setAPICallback(alertData.rightClick,resultEntity);
                                }
                            });
                        }
                    }
                    break;
                // Back request. The page is sent result 1 first, and then goBack runs. When goBack
                // returns false because there is nothing to go back to, the activity finishes.
                case MESSAGE_APP_BACK:
                    setAPICallback("{\"result\":\"1\"}");
                    if (!goBack()) {
                        mActivity.finish();
                    }
                    break;
                // Opens another web activity for REQUEST_CODE_H5_ID_BACK, so any BackWebId it
                // returns is handled in onActivityResult.
                case MESSAGE_OPEN_H5_URL:
                    if (msg.obj instanceof OpenHttpUrlData) {
                        OpenHttpUrlData openHttpUrlData = (OpenHttpUrlData) msg.obj;
                        ActivityNav.common().startCommonWebViewForResult(mActivity, openHttpUrlData, ActivityRequestCode.REQUEST_CODE_H5_ID_BACK);
                    }
                    break;
                // Jump-back. This activity finishes with the BackWebId as its result. Each earlier
                // web activity compares that id with its own mWebId in onActivityResult and then
                // either passes the result on or handles it.
                case MESSAGE_JUMP_TO:
                    if (msg.obj instanceof BackWebId) {
                        BackWebId backWebId = (BackWebId) msg.obj;
                        Intent intentBackWebId = new Intent();
                        IntentExtra.setBackWebId(intentBackWebId, backWebId);
                        mActivity.setResult(Activity.RESULT_OK, intentBackWebId);
                        mActivity.finish();
                    }
                    break;
                // Reloads through WebView.reload() rather than loadUrl, so cookies and extra
                // headers are not refreshed first.
                case MESSAGE_RELOAD_LASTPAGE:
                    mWebView.reload();
                    break;
                case MESSAGE_APP_ALIPAY:
                    if (msg.obj instanceof AlipayData) {
                        AlipayData alipayData = (AlipayData) msg.obj;
                        AlipayUtil.requestAppPay(mActivity, alipayData.orderStr);
                    }
                    break;
                case MESSAGE_APP_WEIXIN_PAY:
                    if (msg.obj instanceof WeiXinAppPayData) {
                        WeiXinAppPayData weiXinAppPayData = (WeiXinAppPayData) msg.obj;
                        WeiXinPayUtils.requestAppPay(mActivity, weiXinAppPayData);
                    }
                    break;
                // Copies text to the clipboard and confirms with a toast. tr_copy posts this
                // message even when parsing failed; the null object then fails the instanceof
                // test, so nothing is copied.
                case MESSAGE_COPY:
                    if (msg.obj instanceof TextData) {
                        TextData textData = (TextData) msg.obj;
                        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(textData.text);
                        ToastUtils.show(mWebView.getContext(), "复制成功");
                    }
                    break;
                // Authorization through ZhiMaUtil. Success sends ResultEntity(1, authCode) and
                // failure sends ResultEntity(2, message), both to the stored success callback
                // name.
                case MESSAGE_ZHIMA:
                    if (msg.obj instanceof UrlData) {
                        UrlData urlData = (UrlData) msg.obj;
                        ZhiMaUtil zhiMaUtil = new ZhiMaUtil(mActivity);
                        zhiMaUtil.zhiMaAuthTask(urlData.url, new ZhiMaUtil.Callback() {
                            @Override
                            public void getAuthCodeSuccess(String authCode, String url) {
                                String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, authCode));
                                setAPICallback(resultJson);
                            }

                            @Override
                            public void getAuthCodeFailed(String msg) {
                                String resultJson = MyJsonUtils.beanToJson(new ResultEntity(2, msg));
                                setAPICallback(resultJson);
                            }
                        });
                    }
                    break;
                // Forced logout. The text is URL-decoded before it is passed to the network
                // manager's onChecksumInvalid. Empty text does nothing.
                case MESSAGE_APP_MUST_LOGOUT:
                    if (msg.obj instanceof TextData) {
                        TextData textData = (TextData) msg.obj;
                        if(MyTextUtils.isNotEmpty(textData.text)){
                            String s = URLDecoder.decode(textData.text);
                            AppHelper.getInstance().getNetworkManager().onChecksumInvalid(s);
                        }
                    }
                    break;
                // Starts the return-point map screen. Its content result comes back through
                // REQUEST_CODE_RETURN_CAR in onActivityResult.
                case MESSAGE_RETURN_CAR:
                    if (msg.obj instanceof ReturnCarData) {
                        ReturnCarData returnCarData = (ReturnCarData) msg.obj;
                        ActivityNav.car().startReturnCarMapActivity(mActivity, returnCarData, ActivityRequestCode.REQUEST_CODE_RETURN_CAR);
                    }
                    break;
                // Starts car selection with the request's type, order id and vehicle type. The
                // chosen car comes back through REQUEST_CODE_SELECT_CAR.
                case MESSAGE_SELECT_CAR:
                    if (msg.obj instanceof TypeData) {
                        TypeData typeData = (TypeData) msg.obj;
                        ActivityNav.car().startSelectCarActivity(mActivity, typeData.type, typeData.orderId, typeData.vehicleType, ActivityRequestCode.REQUEST_CODE_SELECT_CAR);
                    }
                    break;
                case MESSAGE_TRACE_DETAIL:
                    if (msg.obj instanceof OrderData) {
                        OrderData orderData = (OrderData) msg.obj;
                        ActivityNav.car().startTraceDetailActivity(mActivity, orderData.orderId);
                    }
                    break;
                //微信文字分享
                case MESSAGE_WEI_XIN_TEXT:
                    // The three share cases differ only in the type string passed to
                    // ShareUtils.shareToWX: text, webpage or img.
                    if (msg.obj instanceof WeiXinShareData) {
                        WeiXinShareData weiXinShareData = (WeiXinShareData) msg.obj;
                        ShareUtils.shareToWX(mActivity, weiXinShareData, "text");
                    }
                    break;
                //微信网页分享
                case MESSAGE_WEI_XIN_WEB:
                    if (msg.obj instanceof WeiXinShareData) {
                        WeiXinShareData weiXinShareData = (WeiXinShareData) msg.obj;
                        ShareUtils.shareToWX(mActivity, weiXinShareData, "webpage");
                    }
                    break;
                case MESSAGE_WEI_XIN_IMAGE:
                    if (msg.obj instanceof WeiXinShareData) {
                        WeiXinShareData weiXinShareData = (WeiXinShareData) msg.obj;
                        ShareUtils.shareToWX(mActivity, weiXinShareData, "img");
                    }
                    break;
                // When isAlert() is true, a share dialog is shown. Otherwise ShareUtils.share runs
                // with one listener that is created on first use and then reused; onActivityResult
                // passes the same listener to Tencent.onActivityResultData. Completion reports
                // ResultEntity(1), while error and cancel report ResultEntity(2).
                case MESSAGE_SHARE:
                    if (msg.obj instanceof WeiXinShareData) {
                        WeiXinShareData weiXinShareData = (WeiXinShareData) msg.obj;
                        if (weiXinShareData.isAlert()) {
                            CommonShareDialog commonShareDialog = new CommonShareDialog(mActivity, (WeiXinShareData) msg.obj);
                            commonShareDialog.show();
                        } else {

                            if (mIUiListener == null) {
                                mIUiListener = new IUiListener() {
                                    @Override
                                    public void onComplete(Object o) {
                                        Log.e("NOLAN", "分享成功");
                                        setAPICallbackSuccess(new ResultEntity(1));
                                    }

                                    @Override
                                    public void onError(UiError uiError) {
                                        Log.e("NOLAN", "分享失败");
                                        setAPICallbackError(new ResultEntity(2));
                                    }

                                    @Override
                                    public void onCancel() {
                                        Log.e("NOLAN", "分享取消");
                                        setAPICallbackError(new ResultEntity(2));
                                    }
                                };
                            }

                            ShareUtils.share(mActivity, weiXinShareData, mIUiListener);
                        }
                    }
                    break;
                //回到首页
                case MESSAGE_GO_HOME:
                    // The forceTab value picks the screen: WORK opens the operation screen and
                    // controlVehicle opens the vehicle control screen. Any other value, a missing
                    // key or no params opens the office screen. For example, {"forceTab":"WORK"}
                    // reaches toOperationActivity and then leaves the switch.
                    if (msg.obj != null && msg.obj instanceof HashMap) {
                        HashMap<String,String> store = (HashMap<String,String>) msg.obj;
                        if (store.containsKey("forceTab") && store.get("forceTab").equals("WORK")) {
                            ActivityNav.home().toOperationActivity(mActivity);
                            break;
                        } else if (store.containsKey("forceTab") && store.get("forceTab").equals("controlVehicle")){
                            ActivityNav.home().controlVehicleActivity(mActivity);

                        } else {
                            ActivityNav.home().startOfficeActivity(mActivity);
                        }
                    } else {
                        ActivityNav.home().startOfficeActivity(mActivity);
                    }
                    break;
                case MESSAGE_DEAL_LIST:
                    ActivityNav.user().startPayDetailActivity(mActivity);
                    break;
                // With params, the net selector starts only when orderType is present, and that
                // value is passed as a parsed integer. Params without orderType start nothing.
                // With no params, the selector starts without an order type. The chosen net comes
                // back through REQUEST_CODE_SELECT_NET.
                case MESSAGE_SELECT_NET:
                    if (msg.obj != null && msg.obj instanceof HashMap) {
                        HashMap<String,String> store = (HashMap<String,String>) msg.obj;
                        if (store.containsKey("orderType")) {
                            int orderType = Integer.parseInt(store.get("orderType"));
                            ActivityNav.car().startSelectNetActivity(mActivity, ActivityRequestCode.REQUEST_CODE_SELECT_NET, orderType);
                        }
                    } else {
                        ActivityNav.car().startSelectNetActivity(mActivity, ActivityRequestCode.REQUEST_CODE_SELECT_NET);
                    }
                    break;
                // Car choice within a net. The car is returned through REQUEST_CODE_SELECT_CAR,
                // the same way as for tr_select_car.
                case MESSAGE_SELECT_CAR_BY_NET:
                    if (msg.obj instanceof NetData) {
                        NetData netData = (NetData) msg.obj;
                        ActivityNav.car().startChooseCarActivity(mActivity, netData.netId, netData.carNumber, netData.vehicleType, true, ActivityRequestCode.REQUEST_CODE_SELECT_CAR);
                    }
                    break;
                case IMAGE_BROWSER:
                    if (msg.obj instanceof ViewerConfig) {
                        ActivityNav.home().startPictureBrowser(mActivity, (ViewerConfig) msg.obj);
                    }
                    break;
                case VEHICLE_LOCATION:
                    if (msg.obj instanceof OrderEntity) {
                        OrderEntity orderEntity = (OrderEntity) msg.obj;
                        ActivityNav.lease().startVehicleLocation(mActivity, orderEntity);
                    }
                    break;
                // The right header button is applied only when the host is CommonWebViewActivity;
                // other hosts ignore the request.
                case RIGHT_TITLE:
                    if (msg.obj instanceof RightData) {
                        RightData rightData = (RightData) msg.obj;
                        if (mActivity instanceof CommonWebViewActivity) {
                            ((CommonWebViewActivity) mActivity).setRightTitle(rightData);
                        }
                    }
                    break;
                // Posts the page's WebEvent on the global event bus, where other screens
                // subscribed to it can receive it.
                case CROSS_PAGE:
                    if(msg.obj instanceof WebEvent)
                        EventBusManager.global().post(msg.obj);
                    break;

                // Id card recognition. The block dialog stays up while OtherFunc.idDentify runs,
                // and onFinal hides it. Success sends the recognized entity as JSON inside
                // ResultEntity(1, json); failure sends ResultEntity(2).
                case ID_IDENTIFY:
                    if(msg.obj instanceof FileData){
                        mBlockDialog.show();
                        OtherFunc.idDentify((FileData) msg.obj, new MyAppServerCallBack<UserCardEntity>() {
                            @Override
                            public void onSucceed(UserCardEntity userCardEntity) {
                                String result = MyJsonUtils.beanToJson(userCardEntity);
                                LogUtils.debugInfo(result);
                                setAPICallbackSuccess(new ResultEntity(1,result));
                            }
                            @Override
                            public void onFailed(Throwable e) {
                                setAPICallbackError(new ResultEntity(2));
                            }

                            @Override
                            public void onFinal() {
                                super.onFinal();
                                mBlockDialog.dismiss();
                            }
                        });
                    }
                    break;

                // Driving licence recognition. It works like the id card case, with the block
                // dialog hidden in onFinal.
                case DRIVING_LICENCE_IDENTIFY:
                    if(msg.obj instanceof FileData){
                        mBlockDialog.show();
                        OtherFunc.drivingLicenceIdentify((FileData) msg.obj, new MyAppServerCallBack<DriveCardEntity>() {
                            @Override
                            public void onSucceed(DriveCardEntity driveCardEntity) {
                                String result = MyJsonUtils.beanToJson(driveCardEntity);
                                setAPICallbackSuccess(new ResultEntity(1,result));
                            }
                            @Override
                            public void onFailed(Throwable e) {
                                setAPICallbackError(new ResultEntity(2));
                            }

                            @Override
                            public void onFinal() {
                                super.onFinal();
                                mBlockDialog.dismiss();
                            }
                        });
                    }
                    break;
                // Face check. The id data is kept in mIdData, and CommonWebViewActivity starts the
                // face capture. The request-code 0 case in onActivityResult later reads the
                // captured images and then mIdData.
                case FACE_IDENTIFY:
                    if(msg.obj instanceof IdData){
                        mIdData = (IdData) msg.obj;
                        if (mActivity instanceof CommonWebViewActivity) {
                            ((CommonWebViewActivity) mActivity).startFaceActivity();
                        }
                    }
                    break;
                case MESSAGE_APP_ALIPAY_AUTH:
                    if (msg.obj instanceof AlipayData) {
                        AlipayData alipayData = (AlipayData) msg.obj;
                        AlipayUtil.requestAuth(mActivity, alipayData.orderStr);
                    }
                    break;
                // Opens the code-login screen. The parsed TextData is not read here.
                case MESSAGE_APP_LOGINOUT_H5:
                    ActivityNav.user().startLoginByCode(mActivity, null);
                    break;
            }

        }
    };

    /**
     * Builds a time picker that opens from the bottom. The boolean array enables year, month, day,
     * hour, minute and second in that order: mode 0 shows the date only, 1 the time only, 2
     * everything except seconds, and any other mode all six columns. A selection sends
     * ResultEntity(1, millis), where millis is the epoch millisecond value as a decimal string.
     */
    private void initTimePicker(int mode) {

        boolean[] type = new boolean[]{true, true, true, true, true, true};
        switch (mode) {
            case 0:
                type = new boolean[]{true, true, true, false, false, false};
                break;
            case 1:
                type = new boolean[]{false, false, false, true, true, true};
                break;
            case 2:
                type = new boolean[]{true, true, true, true, true, false};
                break;
            default:
                break;
        }

        pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, String.valueOf(date.getTime())));
                setAPICallback(resultJson);

                Log.i("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setTitleText("时间选择")
                .setIsLong(false)
                .setDividerColor(mActivity.getResources().getColor(R.color.transparent))//设置分割线的颜色
                .setLineSpacingMultiplier(2.0f)//设置分割线的行间距
                .setType(type)
                .isDialog(true)

                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();

        // The dialog container is stretched to full width at the bottom, and the window gets the
        // action-sheet animation style, bottom gravity and a 0.6 dim, so the picker behaves like a
        // bottom sheet.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.6f);
            }
        }
    }

    /**
     * Order matters. The tip module and the JS bridge exist before setupWebView installs the
     * clients that use them, and nothing is loaded here. The single-thread executor serves ftp
     * image requests. It is assigned last, which works because such requests only arrive after a
     * load has started.
     */
    public WebViewController(Activity activity, ViewGroup mainLayout, View dataLayout, WebView webView, View errorView, View loadingView, PDFView pdfView, String startUrl, WebViewCallback webViewCallback) {
        mActivity = activity;
        mMainLayout = mainLayout;
        mDataLayout = dataLayout;
        mWebView = webView;
        mPDFView = pdfView;
        mStartUrl = startUrl;
        mWebViewCallback = webViewCallback;

        // Shared by loading, upload and identity steps. Several of these set its text before
        // showing it, so whichever text was set last is what appears.
        mBlockDialog = new BlockDialog(mActivity, "上传中");

        initViewTip();
        initJsBridge();
        initAppCallProcessers();
        setupWebView(mWebView);
        executorService = Executors.newSingleThreadExecutor();
    }

    private ExecutorService executorService;

    /**
     * Optional observer. It is told of every URL that reaches shouldOverrideUrlLoading, before
     * interception is decided.
     */
    public void setOverrideUrlCallback(WebViewOverrideUrlCallback overrideUrlCallback) {
        mOverrideUrlCallback = overrideUrlCallback;
    }

    /**
     * Retry action of the tip view. A PDF start page that never loaded is retried with
     * loadStartPage. Anything else reloads the WebView's current URL through loadUrl, so cookies
     * and headers are refreshed.
     */
    private void initViewTip() {
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                mIsCurrentPageloading = true;
                if (mWebView.getUrl() == null && mStartUrl.endsWith(".pdf")) {
                    loadStartPage();
                } else {
                    loadUrl(mWebView.getUrl());
                }
            }
        });

        // 设置为成功状态
        mViewTipModule.showSuccessState();
    }

    /**
     * Page API calls arrive here with the API name, the parameters and the names of the success
     * and error callbacks. A null name returns null without dispatching anything.
     */
    private void initJsBridge() {
        jsBridge = new JSBridge(mWebView, new JSBridgeListener() {
            @Override
            public JSONObject onApiCall(String apiName, JSONObject params, String successCallBack, String errorCallBack) {
                if (apiName == null) {
                    return null;
                }
                return WebViewController.this.processTestApiCall(apiName, params, successCallBack, errorCallBack);
            }
        });
    }

    /**
     * Registers the built-in appcall hosts. photos opens a picture viewer for the urls query
     * parameter, and dismiss finishes the activity. A null URI makes each processor return without
     * acting.
     */
    private void initAppCallProcessers() {
        mAppCallProcessers.put("photos", new AppCallProcesser() {
            @Override
            public void process(Uri uri) {
                if (uri == null) {
                    return;
                }

                String urlsStr = uri.getQueryParameter("urls");
                // Casts the host to BaseActivity to get its page info, so this processor needs a
                // BaseActivity host.
                ActivityNav.common().startShowPicture(mActivity, urlsStr, ((BaseActivity) mActivity).getPageInfo());
            }
        });

        mAppCallProcessers.put("dismiss", new AppCallProcesser() {
            @Override
            public void process(Uri uri) {
                if (uri == null) {
                    return;
                }
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });

        mAppCallProcessers.put("openurl", new AppCallProcesser() {
            @Override
            public void process(Uri uri) {
                if (uri == null) {
                    return;
                }

                String url = uri.getQueryParameter("url");
                String topstyle = uri.getQueryParameter("topstyle");
                PageInfo pageInfo = new PageInfo();
                CommonWebViewActivity.CommonWebviewHeaderController controller = new CommonWebViewActivity.CommonWebviewHeaderController();

                if (topstyle != null) {
                    switch (topstyle) {
                        case "car_detect_notice":
                            pageInfo.setStatus(PageInfo.ColorStatus.WARN);
                            controller.isNeedCloseBtn = false;
                            break;
                        case "car_detect_deal":
                            pageInfo.setStatus(PageInfo.ColorStatus.ERROR);
                            controller.isNeedCloseBtn = false;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Enables JavaScript, zoom without built-in controls, wide viewport, DOM storage and
     * geolocation, with the geolocation database in a private app directory. It exposes
     * CustomJavaScriptInterface to scripts and installs the WebViewClient and the file-chooser
     * WebChromeClient.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView(WebView webView) {

        webView.setVerticalScrollBarEnabled(true); //垂直滚动条
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        String dir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setDatabaseEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);

        // LOAD_NO_CACHE makes the WebView fetch every resource from the network instead of its
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The interface name android must match the script in getAppConnectionInfo, which calls
        // android.trNavBack.
        webView.addJavascriptInterface(new CustomJavaScriptInterface(), "android");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                Log.e("NOLAN", "onPageCommitVisible");
            }


            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
                Log.e("NOLAN", "onReceivedClientCertRequest");
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                Log.e("NOLAN", "onReceivedHttpAuthRequest");
            }

            // Every link navigation passes through here. When interceptUrlLoading does not take
            // the URL, cookies are refreshed and the host's onStatsPage runs. Returning false lets
            // the WebView load the URL itself; returning true stops the load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("NOLAN", "shouldOverrideUrlLoading");
                if (mOverrideUrlCallback != null) {
                    mOverrideUrlCallback.onOverrideUrl(url);
                }

                isGoBack = true;

                boolean result = interceptUrlLoading(url);
                if (!result) {
                    KtrCookieUtils.refreshCookie(url, mCarId, mOrderId, mInfo, mMode);
                    if(mWebViewCallback != null){
                        mWebViewCallback.onStatsPage(url);
                    }
                }
                return result;
            }

            // Clears both back targets, tells the host the page has started, forces the success
            // view and records the URL in the public mUrl field.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("NOLAN", "onPageStarted");

                mHistoryGoDelta = null;
                mGoBackUrl = null;
                WebViewController.this.onPageStarted(url);

                mViewTipModule.showSuccessState();

                if (!url.equals(mUrl)) {
                    mUrl = url;
                }

            }


            // First asks the page for its back-handling flag. If no error was reported since the
            // load began, the title is passed on and, for a start-page load, the history is
            // cleared once so that back cannot leave the start page. Otherwise the failure view
            // with code 1001 and a fallback title are shown.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("NOLAN", "onPageFinished");

                getAppConnectionInfo();
                if (mIsCurrentPageloading) {
                    onTitleUpdate(view.getTitle());

                    if (isLoadStartUrl) {
                        isLoadStartUrl = false;
                        view.clearHistory();
                    }
                } else {
                    mViewTipModule.showFailState("1001");
                    onTitleUpdate("提示");
                }
            }

            // Any certificate error cancels the load rather than proceeding with it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                Log.e("NOLAN", "onReceivedSslError");
            }

            // Only marks the load as failed. onPageFinished shows the failure view afterwards.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("NOLAN", "onReceivedError");
                mIsCurrentPageloading = false;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.e("NOLAN", "shouldInterceptRequest");
                String scheme = Uri.parse(url).getScheme().toLowerCase();
                if ("ftp".equals(scheme)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    QueueInputStream inputStream = new QueueInputStream();
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.parse(url);

                            // The user info is split on ':' into name and password. Uri.getPort()
                            // returns -1 when the URL has no port, and that value is passed on as
                            // the string "-1".
                            FTPParam param = new FTPParam(uri.getHost(), uri.getPort() + "", uri.getUserInfo().split(":")[0], uri.getUserInfo().split(":")[1], "", "");
                            FTPConnect ftpConnect = new FTPConnect(param);
                            ftpConnect.connect();
                            ftpConnect.login();
                            ftpConnect.config();
                            if (ftpConnect.isConnected()) {
                                try {
                                    String thumb = Uri.parse(url).getQueryParameter("thumb");
                                    ftpConnect.retrieveFile(Uri.parse(url).getPath(), byteArrayOutputStream);
                                    byte[] bytes = byteArrayOutputStream.toByteArray();
                                    // With thumb=1, the image is decoded and shrunk to a 100 x 100
                                    // JPEG thumbnail at quality 100. Any other value writes the
                                    // raw bytes unchanged.
                                    if ("1".equals(thumb)) {
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        Bitmap bitmap2 = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                        bytes = baos.toByteArray();
                                    }
                                    inputStream.write(bytes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed transfer, like a failed connection in the else
                                    // branch, closes the stream without writing data.
                                    inputStream.close();
                                }

                            } else
                                inputStream.close();

                            // Disconnects after every attempt, whether or not the transfer
                            // succeeded.
                            ftpConnect.disconnect();

                        }
                    });
                    return new WebResourceResponse("image/*", "UTF-8", inputStream);
                }
                return null;
            }
        });

        // File inputs start the chooser with request code 10000, and onActivityResult hands that
        // code back to the chooser client's upload message. Each received title is forwarded to
        // the host, and then the page header is hidden.
        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void FileChooserBack(Intent intent) {
                mActivity.startActivityForResult(intent, 10000);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleUpdate(title);
                hideTitle(view);
            }
        });
        webView.setWebChromeClient(fileChooserWebChromeClient);

    }


    /**
     * The first loadUrl defines a page function that hides the first uni-page-head element if
     * there is one. The second loadUrl calls that function. The order matters, because the call
     * needs the definition to exist.
     */
    private void hideTitle(WebView webView) {
        String js = "javascript:function hideTitle() { let labels = document.getElementsByTagName('uni-page-head');if(labels.length > 0){console.log('hideTitle');labels[0].style.display='none'}}";
        webView.loadUrl(js);
        webView.loadUrl("javascript:hideTitle();");
    }

    private void setStorage() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : mStore.entrySet()) {
            sb.append("window.sessionStorage.setItem('" + entry.getKey() + "','" + entry.getValue() + "');");
        }
        String javascript = String.format("javascript:(function(){%s})()", sb.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript, null);
        } else {
            mWebView.loadUrl(javascript);
        }
    }


    /**
     * Takes effect on the next loadStartPage call. It also changes which branch the retry in
     * initViewTip takes.
     */
    public void setStartUrl(String url) {
        mStartUrl = url;
    }

    /**
     * A null or empty start URL does nothing. A URL ending in .pdf is downloaded and shown in the
     * PDFView, and this is skipped when there is no PDFView. Any other URL hides the PDFView, gets
     * a scheme if it has none, and is loaded with headers; it is flagged so that onPageFinished
     * clears the history.
     */
    public void loadStartPage() {
        if (mStartUrl == null || mStartUrl.isEmpty()) {
            return;
        }

        if (mStartUrl.endsWith(".pdf")) {
            if (mPDFView == null) return;
            ViewUtils.visible(mPDFView);
            mViewTipModule.showLodingState();

            // Downloads the file, then renders it. The loading view stays until onSucceed. A
            // download error or failure shows failure code 1002 with a fallback title.
            CommonDataWebService.getInstance().downloadFile(true, mStartUrl, FileUtil.getSavePdf(mActivity).getAbsolutePath(), new MyAppServerCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean result) {
                    mViewTipModule.showSuccessState();
                    Log.e("NOLAN", "onSucceed");
                    // Renders the saved file with vertical swiping, starting at page 0, fitted to
                    // width, with page snapping and no annotations. An error while opening the
                    // file also shows failure 1002.
                    mPDFView.fromFile(FileUtil.getSavePdf(mActivity))

                            /**
                             * Enable paging by swipe.
                             */
                            .enableSwipe(true)

                            /**
                             * Set swipe vertically, or swipe horizontally if <code>true</code>.
                             */
                            .swipeHorizontal(false)

                            /**
                             * Enable double tap zoom if <code>true</code>.
                             */
                            .enableDoubletap(true)

                            /**
                             * Set the page to be displayed by default
                             */
                            .defaultPage(0)

                            .onDraw(new OnDrawListener() {
                                @Override
                                public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                    Log.e("NOLAN", "onLayerDrawn");
                                }
                            })

                            .onDrawAll(new OnDrawListener() {
                                @Override
                                public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                    Log.e("NOLAN", "onLayerDrawn");
                                }
                            })

                            /**
                             * Call back when file is loaded
                             */
                            .onLoad(new OnLoadCompleteListener() {
                                @Override
                                public void loadComplete(int nbPages) {
                                    Log.e("NOLAN", "OnLoadCompleteListener");
                                }
                            })

                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    Log.e("NOLAN", "onPageChanged");
                                }
                            })

                            /**
                             * Call back when document is scrolled
                             */
                            .onPageScroll(new OnPageScrollListener() {
                                @Override
                                public void onPageScrolled(int page, float positionOffset) {
                                    Log.e("NOLAN", "OnPageScrollListener");
                                }
                            })

                            /**
                             * Call back on error while opening file
                             */
                            .onError(new OnErrorListener() {
                                @Override
                                public void onError(Throwable t) {
                                    Log.e("NOLAN", "OnErrorListener");
                                    mViewTipModule.showFailState("1002");
                                    onTitleUpdate("提示");
                                }
                            })

                            .onPageError(new OnPageErrorListener() {
                                @Override
                                public void onPageError(int page, Throwable t) {
                                    Log.e("NOLAN", "OnPageErrorListener");
                                }
                            })

                            .onRender(new OnRenderListener() {
                                @Override
                                public void onInitiallyRendered(int nbPages) {
                                    Log.e("NOLAN", "OnRenderListener");
                                }
                            })

                            .onTap(new OnTapListener() {
                                @Override
                                public boolean onTap(MotionEvent e) {
                                    return false;
                                }
                            })

                            .onLongPress(new OnLongPressListener() {
                                @Override
                                public void onLongPress(MotionEvent e) {
                                    Log.e("NOLAN", "OnLongPressListener");
                                }
                            })

                            .enableAnnotationRendering(false)

                            /**
                             * The password to open pdf file
                             */
                            .password(null)
                            .scrollHandle(null)
                            /**
                             * Improve rendering a little bit on low-res screens
                             */
                            .enableAntialiasing(true)

                            /**
                             * The spacing between each page
                             */
                            .spacing(0)
                            /**
                             * Add dynamic spacing to fit each page separately on the screen.
                             */
                            .autoSpacing(false)
                            /**
                             * Pass a link handler which will handle any clicks on links
                             */
                            .linkHandler(new DefaultLinkHandler(mPDFView))

                            /**
                             * Set how the pages should fit the screen when first opened.
                             */
                            .pageFitPolicy(FitPolicy.WIDTH)

                            .pageSnap(true)
                            .pageFling(false)
                            /**
                             * Set night mode
                             */
                            .nightMode(false).load();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Log.e("NOLAN", "onError");
                    mViewTipModule.showFailState("1002");
                    onTitleUpdate("提示");
                }

                @Override
                public void onFailed(Throwable ex) {
                    Log.e("NOLAN", "onFailed");

                    mViewTipModule.showFailState("1002");

                    onTitleUpdate("提示");

                }
            });


        } else {
            ViewUtils.gone(mPDFView);
            isLoadStartUrl = true;
            mIsCurrentPageloading = true;
            mViewTipModule.showLodingState();
            setUrlScheme();
            loadUrl(mStartUrl);
        }

    }


    /**
     * Loads the given HTML string with no base URL. It is flagged like a start load, so the
     * history is cleared when it finishes.
     */
    public void loadStartPage(String info) {

        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mViewTipModule.showLodingState();

        mWebView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);

    }

    private void setUrlScheme() {
        String scheme = Uri.parse(mStartUrl).getScheme();
        if (TextUtils.isEmpty(scheme)) {
            mStartUrl = "http://" + mStartUrl;
        }
    }

    /**
     * Every load started from code refreshes cookies and headers first, so the page sees the
     * current token, car, location and page ids at request time.
     */
    public void loadUrl(String url) {
        KtrCookieUtils.refreshCookie(url, mCarId, mOrderId, mInfo, mMode);
        updateAdditionalHttpHeaders();
        LogUtils.debugInfo("WebView",url);
        mWebView.loadUrl(url, mAdditionalHttpHeaders);

    }

    /**
     * Returns true only when both URLs are non-empty and their parsed string forms are equal.
     * goBack uses this to stop native back at the start page.
     */
    private boolean checkCurrentPageIsStartPage() {
        String currentUrl = mWebView.getUrl();
        if (MyTextUtils.isAllNotEmpty(mStartUrl, currentUrl)) {
            Uri startUri = Uri.parse(mStartUrl);
            Uri currentUri = Uri.parse(currentUrl);

            String startRealUrl = startUri.toString();
            String currentRealUrl = currentUri.toString();
            return startRealUrl != null && startRealUrl.equals(currentRealUrl);
        }
        return false;
    }

    /**
     * Reads the last saved location and, when a user is logged in, that user's id and mobile
     * number. The page ids follow the same non-empty rule as setMap.
     */
    private void updateAdditionalHttpHeaders() {
        GpsLatLng gpsLatLng = SharedPreferencesUtils.getLastLatlng(mActivity);

        if (AppHelper.getInstance().existLoginUser()) {
            UserEntity user = AppHelper.getInstance().getUserData().getLoginUser();
            mAdditionalHttpHeaders.put("userId", user.userId);
            mAdditionalHttpHeaders.put("userMobile", user.userMobile);
        }

        mAdditionalHttpHeaders.put("x-access-token", AppHelper.getInstance().getLoginToken());
        mAdditionalHttpHeaders.put("z-car", AppHelper.getInstance().getChooseCarId());
        mAdditionalHttpHeaders.put("z-app", AppHelper.getInstance().getPackageName());
        mAdditionalHttpHeaders.put("z-lat", String.valueOf(gpsLatLng.latitude));
        mAdditionalHttpHeaders.put("z-lng", String.valueOf(gpsLatLng.longitude));
        mAdditionalHttpHeaders.put("nowAddress", gpsLatLng.address);
        mAdditionalHttpHeaders.put("z-sys", AppHelper.getInstance().getDeviceType());
        mAdditionalHttpHeaders.put("z-ver", AppHelper.getInstance().getVersionName());
        mAdditionalHttpHeaders.put("z-zone", AppHelper.getInstance().getTimeZone());

        if (MyTextUtils.isNotEmpty(mCarId)) {
            mAdditionalHttpHeaders.put("carId", mCarId);
        }
        if (MyTextUtils.isNotEmpty(mOrderId)) {
            mAdditionalHttpHeaders.put("orderId", mOrderId);
        }
        if (MyTextUtils.isNotEmpty(mInfo)) {
            mAdditionalHttpHeaders.put("info", mInfo);
        }
        if (MyTextUtils.isNotEmpty(mMode)) {
            mAdditionalHttpHeaders.put("mode", mMode);
        }

    }

    /**
     * These three wrappers forward to the host's callback when one is set. With a null callback
     * the event is dropped.
     */
    private void onHeaderUpdate(HeaderUpdateData updateData) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onHeaderUpdate(updateData);
        }
    }

    private void onTitleUpdate(String title) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onTitleUpdate(title);
        }
    }

    private void onPageStarted(String url) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageStarted(url);
        }
    }

    /**
     * Implemented by the host. onStatsPage runs only for link navigations that interceptUrlLoading
     * did not take.
     */
    public interface WebViewCallback {
        void onHeaderUpdate(HeaderUpdateData updateData);

        void onTitleUpdate(String title);

        void onPageStarted(String url);

        void onStatsPage(String url);
    }

    /**
     * Runs in the page after each load and hands the page's __tr_nav_js__ value to trNavBack. A
     * page that sets the value to 1 takes over back navigation. If the page does not define the
     * variable, the script throws in the page and isGoBack stays as it was.
     */
    public void getAppConnectionInfo() {
        String js = "javascript:android.trNavBack(__tr_nav_js__);";
        mWebView.evaluateJavascript(js, null);
    }

    /**
     * Empty or null numbers are ignored. An explanation dialog appears first; its action requests
     * CALL_PHONE and dials only when every requested permission was granted. Otherwise it shows a
     * toast.
     */
    private void dailInWebView(final String telephoneStr) {
        if (telephoneStr == null || telephoneStr.isEmpty()) {
            return;
        }

        ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能联系客服等场景下使用\n", new Callable<Void>() {
            @Override
            public Void call() {
                XXPermissions.with(mActivity)
                        .permission(Permission.CALL_PHONE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) { //是否全选
                                    CallPhoneUtil.call(mActivity, telephoneStr);
                                } else {
                                    ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                }
                            }
                        });
                return null;
            }
        });

    }

    /**
     * Adds the processor for an appcall host, or replaces it. A later call with the same host
     * wins.
     */
    public void addAppCallProcessers(String host, AppCallProcesser processer) {
        mAppCallProcessers.put(host, processer);
    }


    private void processAppCall(Uri uri) {
        String currentHead = uri.getHost();
        AppCallProcesser currentProcesser = mAppCallProcessers.get(currentHead);
        if (currentProcesser != null) {
            currentProcesser.process(uri);
        }

    }

    /**
     * 拦截URL跳转
     *
     * @param url
     * @return true，拦截；false 不拦截
     */
    private boolean interceptUrlLoading(String url) {
        // An empty or null URL counts as not intercepted, and the error flag is reset as for a
        // normal load.
        if (url == null || url.equals("")) {
            mIsCurrentPageloading = true;
            return false;
        }
        boolean isIntercept = false;

        // Checked in order: GoZoom URLs first, then appcall, then tel, then any scheme other than
        // http or https, which is offered to other apps through a chooser. A URL with no scheme
        // also takes the chooser branch, because a null scheme is neither http nor https.
        if (GoZoomDataUtils.isGoZoomUrl(url)) {
            GoZoomDataUtils.processZoomUrl(mActivity, "jump_mode_normal", url);
            isIntercept = true;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("appcall".equals(scheme)) {
                processAppCall(uri);
                isIntercept = true;
            } else if ("tel".equals(scheme)) {
                try {
                    // substring(4) drops the tel: prefix; for tel:123 the number passed on is 123.
                    dailInWebView(url.substring(4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isIntercept = true;
            } else if (!"http".equals(scheme) && !"https".equals(scheme)) {
                Uri uriIntent = Uri.parse(url);
                Intent intentOther = new Intent(Intent.ACTION_VIEW, uriIntent);
                mActivity.startActivity(Intent.createChooser(intentOther, "请选择"));
                isIntercept = true;
            }
        }

        // Only loads that go ahead reset the error flag, so an intercepted link leaves the current
        // page's state as it is.
        if (!isIntercept) {
            mIsCurrentPageloading = true;
        }

        return isIntercept;
    }

    /**
     * Returns true when it handled back, and false when the caller should close instead. A page
     * that opted in gets tr_nav_js() called. Otherwise, unless this is the start page, it tries a
     * stored back URL, then a history delta, then WebView history. With native handling on the
     * start page, it returns false.
     */
    public boolean goBack() {
        if (!isGoBack) {
            // the page handles back navigation itself
            String js = "javascript:tr_nav_js();";
            mWebView.evaluateJavascript(js, null);
            return true;
        } else {
            if (!checkCurrentPageIsStartPage()) {
                if (MyTextUtils.isNotBlank(mGoBackUrl)) {
                    // The back URL goes through the same interception rules as a link, so an
                    // appcall or tel back URL is dispatched instead of being loaded.
                    boolean intercept = interceptUrlLoading(mGoBackUrl);
                    if (!intercept) {
                        mIsCurrentPageloading = true;
                        loadUrl(mGoBackUrl);
                    }
                    mGoBackUrl = null;

                    return true;
                } else if (MyTextUtils.isNotBlank(mHistoryGoDelta)) {
                    mIsCurrentPageloading = true;
                    // The delta is inserted into the script as-is; for example -2 becomes
                    // window.history.go(-2).
                    mWebView.loadUrl("javascript:window.history.go(" + mHistoryGoDelta + ");");
                    mHistoryGoDelta = null;

                    return true;
                } else if (mWebView.canGoBack()) {
                    mIsCurrentPageloading = true;
                    mWebView.loadUrl("javascript:window.history.back();");
                    return true;
                }

            }
        }

        // 不支持页面回退
        return false;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * The host must forward its results here. Each request code belongs to a flow started by this
     * controller. Most success paths answer the page through setAPICallback with ResultEntity(1,
     * value).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // QQ / QZone share
            case 10103:
            case 10104:
                if (resultCode == 0) {
                    mIUiListener.onComplete(null);
                    break;
                } else {
                    // Other result codes go to Tencent.onActivityResultData with the listener from
                    // the share case. That listener must already exist, which means a share must
                    // have run before.
                    Tencent.onActivityResultData(requestCode, resultCode, data, this.mIUiListener);
                }
                break;
            // Returning jump: take a chain of pages with webIds 1, 2 and 3 where page 3 jumps to
            // 1. Page 2 sees that 1 is not 2 and finishes with the same result. Page 1 finds a
            // match and runs its invoke script, if one is set, in its own page.
            case ActivityRequestCode.REQUEST_CODE_H5_ID_BACK:
                if (resultCode == Activity.RESULT_OK) {
                    BackWebId backWebId = IntentExtra.getBackWebId(data);
                    if (backWebId.webId != mWebId) {
                        Intent intentBackWebId = new Intent();
                        IntentExtra.setBackWebId(intentBackWebId, backWebId);
                        mActivity.setResult(Activity.RESULT_OK, intentBackWebId);
                        mActivity.finish();
                    } else {
                        if (MyTextUtils.isNotEmpty(backWebId.invoke)) {
                            String js = "javascript:" + backWebId.invoke + ";";
                            mWebView.evaluateJavascript(js, null);
                        }
                    }

                }
                break;
            // Selector results come back as IntentExtra content and are wrapped as ResultEntity(1,
            // content) for the page.
            case ActivityRequestCode.REQUEST_CODE_RETURN_CAR:
                if (resultCode == Activity.RESULT_OK) {

                    String result = IntentExtra.getContent(data);

                    String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, result));
                    setAPICallback(resultJson);

                }
                break;
            case ActivityRequestCode.REQUEST_CODE_SELECT_CAR:
                if (resultCode == Activity.RESULT_OK) {
                    String result = IntentExtra.getContent(data);
                    String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, result));
                    setAPICallback(resultJson);
                }
                break;
            // The net entity is turned into JSON first, so the page's data field holds a JSON
            // string.
            case ActivityRequestCode.REQUEST_CODE_SELECT_NET:
                if (resultCode == Activity.RESULT_OK) {
                    NetEntity netEntity = IntentExtra.getNetEntity(data);
                    String result = MyJsonUtils.beanToJson(netEntity);
                    String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, result));
                    setAPICallback(resultJson);
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_QR:
                if (resultCode == Activity.RESULT_OK) {

                    String result = IntentExtra.getContent(data);
                    String resultJson = MyJsonUtils.beanToJson(new ResultEntity(1, result));
                    setAPICallback(resultJson);

                }
                break;
            // Request code of the file chooser from setupWebView. The chooser client completes the
            // page's file input with the result.
            case 10000:
                fileChooserWebChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, data);
                break;
            // Camera capture through TempFileProvider. The photo in temp slot 101 is scaled into
            // the upload file, and the upload runs only if scaling succeeded.
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    String photoFilePath = TempFileProvider.getTempFilePath(mActivity, 101);
                    String targetFilePath = TempFileProvider.getTempFilePathForUploadImage(mActivity);

                    boolean success = setImagePath(photoFilePath, targetFilePath);
                    if (success) {
                        uploadImage(targetFilePath);
                    }
                    break;
                }
            // Multi-pick result. It counts only with result code 91 and a chooselist extra, and
            // only the first picture is uploaded.
            case ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE:
                if (resultCode == 91 && data != null) {
                    ArrayList<PictureModel> pictureList = data.getParcelableArrayListExtra("chooselist");
                    if (pictureList != null && !pictureList.isEmpty()) {
                        uploadImage(pictureList.get(0).getPicUrl());
                    }
                }
                break;
            // Photo from the camera branch of takePic. It is read from the URI, rotated by its
            // stored rotation, reduced when wider than 750 px, saved to the share temp file and
            // uploaded. A 1500 x 1000 photo keeps its 1.5 ratio: height = ceil(750 / 1.5) = 500. A
            // read error skips the upload, and the page gets no answer.
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = ActivityIntentHelper.getUri(mActivity);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), uri);
                        Bitmap rotated = ActivityIntentHelper.rotate(bitmap,
                                ActivityIntentHelper.getPhotoRotation(mActivity.getContentResolver().openInputStream(uri)).floatValue());
                        if (rotated == null) {
                            return;
                        }
                        // wide photos are scaled down to 750 px width
                        Bitmap scaled = rotated.getWidth() > 750
                                ? ThumbnailUtils.extractThumbnail(rotated, 750,
                                (int) Math.ceil(750.0 / (rotated.getWidth() * 1.0 / rotated.getHeight())), 2) : bitmap;
                        ImageUtils.saveShareImageToTempFile(mActivity, scaled);
                        uploadImage(ImageUtils.getShareImageTempFilePath(mActivity));
                    } catch (Exception e) {
                        // the captured photo could not be read
                    }
                }
                break;
            // Album pick from SinglePickActivity, which needs result code 90 and a pictureModel
            // extra. The image is reduced to the configured size limits, saved to the share temp
            // file and uploaded. A null thumbnail ends the flow without an answer.
            case REQUEST_SELECT_IMAGE:
                if (resultCode == 90 && data != null) {
                    PictureModel fileModel = (PictureModel) data.getParcelableExtra("pictureModel");
                    String path = fileModel.getPicUrl();
                    File tempFile = new File(path);
                    Bitmap bitmap = ImageUtils.getImageThumbnail(mActivity, tempFile.getPath(), Configs.IMG_MIN_WIDTH, Configs.IMG_MIN_HEIGHT, Configs.IMG_MAX_WIDTH, Configs.IMG_MAX_HEIGHT);
                    if (bitmap == null) {
                        return;
                    }

                    ImageUtils.saveShareImageToTempFile(mActivity, bitmap);
                    uploadImage(ImageUtils.getShareImageTempFilePath(mActivity));
                }
                break;
            // A cropped image is read from temp slot 102.
            case REQUEST_CROP_IMAGE:
                if (resultCode == Activity.RESULT_OK) {

                    uploadImage(TempFileProvider.getTempFilePath(mActivity, 102));
                }
                break;

            // Car photos taken by the OCR screens are uploaded from the app's save file.
            case REQUEST_CAR_IMG:
                if (resultCode == Activity.RESULT_OK) {

                    uploadImage(FileUtil.getSaveFile(mActivity.getApplicationContext()).getAbsolutePath());
                    break;
                }
                break;
            // Face capture result. When images are present, the first one is sent to imageCompare
            // and saved to the share temp file that uploadImg later reads. No images, or the inner
            // error flag, answer ResultEntity(1, "N"), but only when the host is
            // CommonWebViewActivity. An exception or a non-OK result always answers "N".
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data != null && !data.getBooleanExtra("result_deal_error_inner", false)) {
                            List<Bitmap> compares = new ArrayList<>();
                            // ImageManager holds the captured frames as byte arrays, and each one
                            // is decoded into a Bitmap.
                            for (byte[] comp : ImageManager.getInstance().getImageResult()) {
                                compares.add(BitmapFactory.decodeByteArray(comp, 0, comp.length));
                            }
                            if (!compares.isEmpty()) {
                                imageCompare(compares.get(0));
                                ImageUtils.saveShareImageToTempFile(mActivity, compares.get(0));
                            } else {
                                if (mActivity.getLocalClassName().contains("CommonWebViewActivity")) {
                                    setAPICallbackSuccess(new ResultEntity(1, "N"));
                                }
                            }
                        } else {
                            if (mActivity.getLocalClassName().contains("CommonWebViewActivity")) {
                                setAPICallbackSuccess(new ResultEntity(1, "N"));
                            }
                        }
                    } catch (Exception e) {
                        setAPICallbackSuccess(new ResultEntity(1, "N"));
                    }
                } else {
                    OtherFunc.showErrorMessage(mActivity, resultCode);
                    setAPICallbackSuccess(new ResultEntity(1, "N"));
                }
                break;
        }
    }

    /**
     * Uploads the share temp file written in the face flow. It sends ResultEntity(1, url) when the
     * first result item has a non-blank URL. Errors only show a toast, so the page gets no answer
     * in that case.
     */
    private void uploadImg(int type){
        mBlockDialog.setText("上传中");
        mBlockDialog.show();
       String path = ImageUtils.getShareImageTempFilePath(mActivity);
        CommonDataWebService.getInstance().uploadFile(true, path, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> result) {
                mBlockDialog.dismiss();
                if(!result.isEmpty()){
                UploadFileTask.ResJO jo =  result.get(0);
                if(MyTextUtils.isNotBlank(jo.url)){
                    setAPICallbackSuccess(new ResultEntity(1,jo.url));
                }

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity,mActivity.getResources().getString(R.string.uploading_failure));
            }
        });
    }

    /***
     * 人像比对
     ***/
    private void imageCompare(Bitmap bitmap){
        // First step of the face check: uploads the captured face. A response code of 10000
        // carries the data passed to renIDcompareImg; any other code shows the response's message.
        mBlockDialog.setText("人像比对");
        mBlockDialog.show();
        chinaDataNet.uploadBitmap(bitmap, new MyAppServerCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(Integer.parseInt(jsonObject.getString("code")) == 10000){
                        renIDcompareImg(jsonObject.getString("data"));
                    }else{
                        ToastUtils.showFailure(mActivity,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,errorMessage);
            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Second step: compares the uploaded image with the id number and name in mIdData. Only a
     * score above 0.8 leads to uploading the face image. The score starts at 0.65, so a response
     * without code 10000 counts as a failure. For example, code 10000 with score 0.92 uploads,
     * while 0.75 fails.
     */
    private void renIDcompareImg(String image){
        chinaDataNet.chinaUseridAndImg(mIdData.getId(), mIdData.getName(), image, new MyAppServerCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                mBlockDialog.dismiss();
                String score = "0.65";
                try {
                    JSONObject resultData = new JSONObject(s);
                    if(Integer.parseInt(resultData.getString("code")) == 10000){
                        String data = resultData.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        score = jsonObject.getString("score");
                    }
                    if(Float.valueOf(score) > 0.8f){
                        // The upload is posted to the UI thread because uploadImg shows the block
                        // dialog.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImg(111);
                            }
                        });

                    }else{
                        // Failures are counted per user in preferences. Once the count reaches 5,
                        // the toast switches to the message saying the attempts are used up.
                        SharedPreferencesUtils.addCompareTimes(mActivity,getUserId());
                        int times = SharedPreferencesUtils.getCompareTimes(mActivity,getUserId());
                        if(times >= 5){
                            ToastUtils.showFailure(mActivity,"您今天的认证次数已用完，请明天再试！");
                        }else{
                            ToastUtils.showFailure(mActivity,"人脸识别失败，请再次尝试！");
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showFailure(mActivity,"人脸识别失败，请再次尝试！");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,"人脸识别Error，请再次尝试！");

            }

            @Override
            public void onFailed(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,"人脸识别Fail，请再次尝试！");
            }
        });
    }

    /**
     * Returns the logged-in user's id, or an empty string when the id is empty or null.
     */
    public String getUserId() {
        String userId = AppHelper.getInstance().getUserData().getLoginUser().userId;
        if (MyTextUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    //-----------------------------------[JsBridge]Start-----------------------------------------
    private JSONObject mStartParams;
    /**
     * Callback names from the most recent API call. Every later result uses them, including a
     * result from an earlier request that finishes after a newer one.
     */
    private String mSuccess;
    private String mFail;

    /**
     * Sends the message to the named callback instead of the stored success callback. Alert
     * buttons use this for their leftClick and rightClick names.
     */
    public void setAPICallback(String method, ResultEntity message) {
        JSONObject object = JSBridge.getJSONObject(MyJsonUtils.beanToJson(message));
        JSBridge.callAPICallback(mWebView, mStartParams, object, method, mFail);
    }

    /**
     * Takes a ready JSON string; callers build it with MyJsonUtils or by hand, as in
     * {"result":"1"}.
     */
    public void setAPICallback(String message) {
        JSONObject object = JSBridge.getJSONObject(message);
        JSBridge.callAPICallback(mWebView, mStartParams, object, mSuccess, mFail);
    }

    /**
     * Turns the entity into JSON and sends it with the stored callback names.
     */
    public void setAPICallbackSuccess(ResultEntity message) {
        JSONObject object = JSBridge.getJSONObject(MyJsonUtils.beanToJson(message));
        JSBridge.callAPICallback(mWebView, mStartParams, object, mSuccess, mFail);
    }

    public void setAPICallbackError(ResultEntity message) {
        JSONObject object = JSBridge.getJSONObject(MyJsonUtils.beanToJson(message));
        JSBridge.callAPICallback(mWebView, mStartParams, object, mSuccess, mFail);
    }

    /**
     * Runs the given script in the page through JSBridge.
     */
    public void evaluateJavascript(String javascript) {
        JSBridge.evaluateJavascript(mWebView, javascript);
    }

    /**
     * Dispatches an API call from the page; results reach the page through the stored callbacks.
     */
    private JSONObject processTestApiCall(String apiName, JSONObject params, String caller, String mFail) {
        if (apiName == null) {
            return null;
        }

        // The params and callback names are stored before dispatch, so every result path,
        // including the asynchronous ones, can find the page's callbacks. The mFail parameter
        // hides the field, which is why the assignment uses this.
        mStartParams = params;
        mSuccess = caller;
        this.mFail = mFail;

        // Most cases parse params into a data class and post the result to mHandler. A parse
        // exception, including the one thrown for null params, is only printed, and the page gets
        // no answer. Names that match no case are ignored.
        switch (apiName) {
            case "tr_close":
                mHandler.sendEmptyMessage(MESSAGE_APP_CLOSE);
                break;

            case "tr_reload_lastpage":
                mHandler.sendEmptyMessage(MESSAGE_RELOAD_LASTPAGE);
                break;

            case "tr_loading_show":
                mHandler.sendEmptyMessage(MESSAGE_BLOC_KDIALOG_SHOW);
                break;

            case "tr_loading_dismiss":
                mHandler.sendEmptyMessage(MESSAGE_BLOC_KDIALOG_DISMISS);
                break;

            case "tr_tick":
                TickData tickData;
                try {
                    tickData = MyJsonUtils.jsonToBean(params.toString(), TickData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_TICK, tickData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_datepick":
                DatePickData datePickData;
                try {
                    datePickData = MyJsonUtils.jsonToBean(params.toString(), DatePickData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_DATEPICK, datePickData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_toast":
                ToastData toastData;
                try {
                    toastData = MyJsonUtils.jsonToBean(params.toString(), ToastData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_TOAST, toastData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_good_toast":
                try {
                    toastData = MyJsonUtils.jsonToBean(params.toString(), ToastData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_GOOD_TOAST, toastData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_bad_toast":
                try {
                    toastData = MyJsonUtils.jsonToBean(params.toString(), ToastData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_BAD_TOAST, toastData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_alert":
                AlertData alertData;
                try {
                    alertData = MyJsonUtils.jsonToBean(params.toString(), AlertData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_ALERT, alertData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_navback":
                mHandler.sendEmptyMessage(MESSAGE_APP_BACK);
                break;

            // A URL containing androidamap: opens the installed map app directly, on the calling
            // thread. When OpenMapApp reports that package as missing, the store's webUrl replaces
            // url and a web page opens instead.
            case "tr_open_h5_url"://跳转到指定url界面
                try {
                    if(params.getString("url").contains("androidamap:")){
                        //高德app导航
                        if (OpenMapApp.isAvilible(mActivity, "com.autonavi.minimap")) {
                            Intent viewIntent=new Intent("android.intent.action.VIEW", Uri.parse(params.getString("url")));
                            mActivity.startActivity(viewIntent);
                        }else {
                            OpenHttpUrlData openHttpUrlData = MyJsonUtils.jsonToBean(params.toString(), OpenHttpUrlData.class);
                            openHttpUrlData.url = openHttpUrlData.store.get("webUrl");
                            mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_H5_URL, openHttpUrlData));
                        }
                    } else {
                        OpenHttpUrlData openHttpUrlData = MyJsonUtils.jsonToBean(params.toString(), OpenHttpUrlData.class);
                        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_OPEN_H5_URL, openHttpUrlData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_jump_to":
                try {
                    BackWebId backWebId = MyJsonUtils.jsonToBean(params.toString(), BackWebId.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_JUMP_TO, backWebId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_weixin_pay":
                try {
                    WeiXinAppPayData weiXinAppPayData = MyJsonUtils.jsonToBean(params.toString(), WeiXinAppPayData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_WEIXIN_PAY, weiXinAppPayData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_ali_pay":
                try {
                    AlipayData alipayData = MyJsonUtils.jsonToBean(params.toString(), AlipayData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_ALIPAY, alipayData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_zhima_authcode":
                try {
                    UrlData urlData = MyJsonUtils.jsonToBean(params.toString(), UrlData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_ZHIMA, urlData));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_take_photo":
                try {
                    UploadPicData uploadPicData = MyJsonUtils.jsonToBean(params.toString(), UploadPicData.class);

                    mHandler.sendMessage(Message.obtain(mHandler, 9001, uploadPicData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_must_logout":
                try {
                    TextData textData = MyJsonUtils.jsonToBean(params.toString(), TextData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_MUST_LOGOUT, textData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_loginOut_H5":
                try {
                    TextData textData = MyJsonUtils.jsonToBean(params.toString(), TextData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_LOGINOUT_H5, textData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_select_cheap_point":
                try {
                    ReturnCarData returnCarData = MyJsonUtils.jsonToBean(params.toString(), ReturnCarData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_RETURN_CAR, returnCarData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_select_car":
                try {
                    TypeData typeData = MyJsonUtils.jsonToBean(params.toString(), TypeData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_SELECT_CAR, typeData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_trace_detail":
                try {
                    OrderData orderData = MyJsonUtils.jsonToBean(params.toString(), OrderData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_TRACE_DETAIL, orderData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_wx_share_text":
                try {
                    WeiXinShareData weiXinShareData = MyJsonUtils.jsonToBean(params.toString(), WeiXinShareData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_WEI_XIN_TEXT, weiXinShareData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_wx_share_web":

                try {
                    WeiXinShareData weiXinShareData = MyJsonUtils.jsonToBean(params.toString(), WeiXinShareData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_WEI_XIN_WEB, weiXinShareData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "tr_wx_share_image":

                try {
                    WeiXinShareData weiXinShareData = MyJsonUtils.jsonToBean(params.toString(), WeiXinShareData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_WEI_XIN_IMAGE, weiXinShareData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //分享
            case "tr_share":
                try {
                    WeiXinShareData weiXinShareData = MyJsonUtils.jsonToBean(params.toString(), WeiXinShareData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_SHARE, weiXinShareData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Null params send a null object, which handleMessage treats the same as having no
            // forceTab.
            case "tr_gohome":
                try {
                    if (params != null && params.toString() !=null) {
                        HashMap<String,String> store = MyJsonUtils.jsonToBean(params.toString(), HashMap.class);
                        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_GO_HOME, store));
                    } else {
                        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_GO_HOME, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tr_deal_list":
                mHandler.sendEmptyMessage(MESSAGE_DEAL_LIST);
                break;
            case "tr_scan_and_borrow":
                try {
                    TypeData typeData = MyJsonUtils.jsonToBean(params.toString(), TypeData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, 1001, typeData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tr_select_net":
                try {
                    if (params != null && params.toString() != null) {
                        HashMap<String,String> store = MyJsonUtils.jsonToBean(params.toString(), HashMap.class);
                        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_SELECT_NET, store));
                    } else {
                        mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_SELECT_NET, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tr_select_car_by_net":
                try {
                    NetData netData = MyJsonUtils.jsonToBean(params.toString(), NetData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_SELECT_CAR_BY_NET, netData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // textData stays null when parsing fails, and the message is still sent; handleMessage
            // then ignores it.
            case "tr_copy":
                TextData textData = null;
                try {
                    textData = MyJsonUtils.jsonToBean(params.toString(), TextData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_COPY, textData));
                break;

            case "tr_showPhoto_H5":
                try {
                    ViewerConfig config = MyJsonUtils.jsonToBean(params.toString(), ViewerConfig.class);
                    mHandler.sendMessage(Message.obtain(mHandler, IMAGE_BROWSER, config));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "vehicle_location":
                try {
                    OrderEntity orderEntity = MyJsonUtils.jsonToBean(params.toString(), OrderEntity.class);
                    mHandler.sendMessage(Message.obtain(mHandler, VEHICLE_LOCATION, orderEntity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "right_title":
                try {
                    RightData rightData = MyJsonUtils.jsonToBean(params.toString(), RightData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, RIGHT_TITLE, rightData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "CROSS_PAGE":
                try {
                    WebEvent webEvent = MyJsonUtils.jsonToBean(params.toString(), WebEvent.class);
                    mHandler.sendMessage(Message.obtain(mHandler, CROSS_PAGE, webEvent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "id_identify":
                try {
                    FileData fileData = MyJsonUtils.jsonToBean(params.toString(), FileData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, ID_IDENTIFY, fileData));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "driving_licence_identify":
                try {
                    FileData fileData = MyJsonUtils.jsonToBean(params.toString(), FileData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, DRIVING_LICENCE_IDENTIFY, fileData));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "FACE_IDENTIFY":
                try {
                    IdData idData = MyJsonUtils.jsonToBean(params.toString(), IdData.class);
                    mHandler.sendMessage(Message.obtain(mHandler, FACE_IDENTIFY, idData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "MESSAGE_APP_ALIPAY_AUTH":
                try {
                    AlipayData alipayData = MyJsonUtils.jsonToBean(params.toString(), AlipayData.class);

                    mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_ALIPAY_AUTH, alipayData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Starts the activity class named by the page, with its data as the DATA extra,
            // directly on the calling thread, and answers at once. It sends success after
            // startActivity, or ResultEntity(2, message) when the class cannot be found or
            // started.
            case "NATIVE_ROUTE":
                try {
                    NativeData nativeData = MyJsonUtils.jsonToBean(params.toString(), NativeData.class);
                    Class<?> cl = Class.forName(nativeData.getAndroidCls());
                    Intent intent1 = new Intent(mActivity,cl);
                    intent1.putExtra("DATA",nativeData.getData());
                    mActivity.startActivity(intent1);
                    setAPICallbackSuccess(new ResultEntity(1,"success"));
                } catch (Exception e) {
                    e.printStackTrace();
                    setAPICallbackError(new ResultEntity(2,e.getMessage()));
                }
                break;
            default:
                break;
        }

        // Always null. Results reach the page only through the stored callbacks.
        return null;
    }

    private final class CustomJavaScriptInterface {
        @JavascriptInterface
        public void gozoom_nav_js() {
        }

        /**
         * Only the value 1 hands back handling to the page. Other values leave isGoBack as it is,
         * and shouldOverrideUrlLoading sets it back to true later.
         */
        @JavascriptInterface
        public void trNavBack(int type) {
            if (type == 1) {
                isGoBack = false;
            }
        }
    }

    /**
     * Observer set through setOverrideUrlCallback.
     */
    public interface WebViewOverrideUrlCallback {
        void onOverrideUrl(String url);
    }

    //-----------------------------------[JsBridge]End-------------------------------------------
    /*录入初始值，图片拍摄和修改相关======================================================================*/
    private final int TYPE_TAKE_PHOTO = 0;
    /**
     * Option ids kept in mList in the same order as the labels in mColorStrList, so a clicked
     * position maps to its action.
     */
    private final int TYPE_ALBUM = 1;

    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();
    private CommonActionDialog mChooseDialog;

    /**
     * The last photo request. Each tr_take_photo message replaces it.
     */
    private UploadPicData mPicData = new UploadPicData();

    /**
     * Reads the APP_takePic preference, which is set to Y after a permission grant. When it is Y
     * and the camera is granted, carSide picks the capture screen: 0 opens the system camera
     * writing to ActivityIntentHelper's URI with REQUEST_CAPTURE_IMAGE, 1 and 2 open the left and
     * right car screens, and any other value opens the generic car screen, these with
     * REQUEST_CAR_IMG. Otherwise an explanation dialog leads to a camera request that, once every
     * requested permission is granted, calls takePic again and stores Y.
     */
    private void takePic(Activity activity, final UploadPicData uploadPicData) {


        String takePic = AppSharedPreferencesUtils.getString(mActivity, "APP_takePic", "N");

        if(!TextUtils.isEmpty(takePic) && takePic.equals("Y")) {

            if (XXPermissions.isGranted(mActivity, Permission.CAMERA)) {

                switch (uploadPicData.carSide) {
                    case 0:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ActivityIntentHelper.getUri(mActivity));
                        mActivity.startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
                        break;
                    case 1:
                        ActivityNav.ocr().startCarLeftTakePic(mActivity, REQUEST_CAR_IMG);
                        break;
                    case 2:
                        ActivityNav.ocr().startCarRightTakePic(mActivity, REQUEST_CAR_IMG);
                        break;
                    default:
                        ActivityNav.ocr().startTakCarePic(mActivity, REQUEST_CAR_IMG);
                        break;
                }
            } else {
                ToastUtils.showHuaWeiAuth(mActivity, "摄像头权限将用于拍摄照片和视频。上传您的照片/图片/视频及用于更换头像、实名认证、租赁车辆/分享、下载、与客服沟通等场景或进行其他相关操作。\n", new Callable<Void>() {
                    @Override
                    public Void call() {
                        XXPermissions.with(mActivity)
                                .permission(Permission.CAMERA)
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                                        if (all) { //是否全选
                                            takePic(activity, uploadPicData);
                                            AppSharedPreferencesUtils.putString(mActivity,"APP_takePic","Y");
                                        } else {
                                            ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                        }

                                    }

                                    @Override
                                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                                        ToastUtils.show(mActivity, "缺少必要权限, 缺少必要权限,请到手机设置界面赋予权限");
                                    }


                                });
                        return null;
                    }
                });
            }
        }else{
            ToastUtils.showHuaWeiAuth(mActivity, "摄像头权限将用于拍摄照片和视频。上传您的照片/图片/视频及用于更换头像、实名认证、租赁车辆/分享、下载、与客服沟通等场景或进行其他相关操作。\n", new Callable<Void>() {
                @Override
                public Void call() {
                    XXPermissions.with(mActivity)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) { //是否全选
                                        takePic(activity, uploadPicData);
                                        AppSharedPreferencesUtils.putString(mActivity,"APP_takePic","Y");
                                    } else {
                                        ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");
                                    }

                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    ToastUtils.show(mActivity, "缺少必要权限, 缺少必要权限,请到手机设置界面赋予权限");
                                }
                            });
                    return null;
                }
            });
        }
    }

    /**
     * Rebuilds the two options every time, but creates the dialog and its click listener only
     * once. Camera goes to takePic. Album needs the storage group, uses the same APP_takePic flag,
     * and opens SinglePickActivity for REQUEST_SELECT_IMAGE.
     */
    private void showImagesProcessDialog(final UploadPicData uploadPicData) {
        mColorStrList.clear();
        mList.clear();

        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.takephoto)));
        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.album)));

        mList.add(TYPE_TAKE_PHOTO);
        mList.add(TYPE_ALBUM);

        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mActivity);
            mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mChooseDialog.dismiss();

                    final BaseActivity activity = (BaseActivity) mActivity;
                    List<String> alPermissions = new ArrayList<>();
                    switch (mList.get(position)) {
                        case TYPE_TAKE_PHOTO:
                            takePic(activity, uploadPicData);
                            break;
                        case TYPE_ALBUM:

                            String takePic = AppSharedPreferencesUtils.getString(mActivity, "APP_takePic", "N");

                            if(!TextUtils.isEmpty(takePic) && takePic.equals("Y")) {
                                if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {

                                    Intent intent;
                                    intent = new Intent(mActivity, SinglePickActivity.class);
                                    activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                                } else {
                                    ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能上传您的照片/图片/视频及用于更换头像、实名认证、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                                        @Override
                                        public Void call() {
                                            XXPermissions.with(mActivity)
                                                    .permission(Permission.Group.STORAGE)
                                                    .request(new OnPermissionCallback() {

                                                        @Override
                                                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                            if (all) { //是否全选
                                                                AppSharedPreferencesUtils.putString(mActivity, "APP_takePic", "Y");
                                                                Intent intent;
                                                                intent = new Intent(mActivity, SinglePickActivity.class);
                                                                activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                                                            } else {
                                                                ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");

                                                            }

                                                        }

                                                    });
                                            return null;
                                        }
                                    });
                                }

                            } else {

                                ToastUtils.showHuaWeiAuth(mActivity, "便于您使用该功能上传您的照片/图片/视频及用于更换头像、实名认证、租赁车辆/分享、下载、与客服沟通等场景中读取和写入相册和文件内容。\n", new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        XXPermissions.with(mActivity)
                                                .permission(Permission.Group.STORAGE)
                                                .request(new OnPermissionCallback() {

                                                    @Override
                                                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                                                        if (all) { //是否全选
                                                            AppSharedPreferencesUtils.putString(mActivity, "APP_takePic", "Y");
                                                            Intent intent;
                                                            intent = new Intent(mActivity, SinglePickActivity.class);
                                                            activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                                                        } else {
                                                            ToastUtils.show(mActivity, "授权被拒，请打开手机设置面板授予权限");

                                                        }

                                                    }

                                                });
                                        return null;
                                    }
                                });
                            }
                            break;
                    }
                }
            });
        }
        mChooseDialog.addDialogContent(mColorStrList);
        mChooseDialog.setTopPrompt(uploadPicData.getTitle(), "");
        mChooseDialog.show();

    }

    /**
     * Scales the photo by its short side into targetFilePath. Any exception counts as failure, and
     * the caller then skips the upload.
     */
    private boolean setImagePath(String photoFilePath, String targetFilePath) {
        try {
            return ImageUtils.scaleImageByShortSide(mActivity, photoFilePath, targetFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the block dialog and uploads the file. On success it answers with
     * {"result":"1","data":url}, built from the URL of the first returned item. On failure,
     * failProcess sends result 2 and shows a toast.
     */
    public void uploadImage(String fileName) {
        mBlockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true, fileName, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> s) {
                mBlockDialog.dismiss();
                /*{"result":"1","data":"aaaa"}*/
                String resultJson = "{\"result\":\"1\",\"data\": \"" + s.get(0).url + "\"}";
                setAPICallback(resultJson);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                failProcess();
            }

            @Override
            public void onFailed(Throwable ex) {
                failProcess();
            }
        });
    }

    /**
     * Shared failure path for uploadImage: hides the dialog if there is one, sends result 2 to the
     * stored callbacks and shows a failure toast.
     */
    private void failProcess() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        String resultJson = "{\"result\":\"2\"}";
        setAPICallback(resultJson);
        ToastUtils.showFailure(mActivity, "上传失败");
    }

    /*录入初始值，图片拍摄和修改相关======================================================================*/

    private void clearDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Call from the host's destroy step. Dialogs and the picker are dismissed, views and callbacks
     * are released, and the ftp executor is shut down; shutdown still lets an already queued
     * transfer run. Later calls would find null fields, so nothing should reach the controller
     * after this.
     */
    public void onDestroy() {
        mActivity = null;

        clearDialog(mBlockDialog);
        mBlockDialog = null;

        clearDialog(mChooseDialog);
        mChooseDialog = null;

        if (mHandler != null) mHandler.removeMessages(0);
        mHandler = null;

        mDataLayout = null;
        mMainLayout = null;

        mOverrideUrlCallback = null;

        mPDFView = null;

        mViewTipModule = null;

        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        }
        pvTime = null;

        mWebView = null;
        mWebViewCallback = null;
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = null;
    }

}
