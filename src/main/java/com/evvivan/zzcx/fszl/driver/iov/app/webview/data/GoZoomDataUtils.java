/*
 * Routes a URL string to the page that should show it. openUrl sends gozoom URLs to
 * processZoomUrl, which takes the authority as a page type and the fragment as JSON, and lets
 * jumpNative open the page; lowercase http and https URLs open in the common web view. A URL that
 * no branch handles, including one whose handling threw, goes to jumpWebViewWithParam, unless the
 * mode is JUMP_MODE_OUTTER_OPEN, which ends the call with nothing opened. jumpNative supports only
 * the h5 type and throws for any other, which processZoomUrl catches.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import android.content.Context;
import android.net.Uri;

import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseCompatActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

/**
 * 页面跳转
 */
public class GoZoomDataUtils {
    public static final String JUMP_MODE_NORMAL = "jump_mode_normal";
    /**
     * With this mode an unhandled URL is dropped; any other mode value sends it to
     * jumpWebViewWithParam.
     */
    public static final String JUMP_MODE_OUTTER_OPEN = "jump_mode_outter_open";

    public static final String TAG = "GoZoomDataUtils";

    public static final String GO_ZOOM_SCHEME = "gozoom";

    public static final String TYPE_CAR_DYNAMIC = "carStatus";//车辆动态
    private static final String TYPE_TRACK_DETAIL = "trackDetail";//里程详情
    public static final String TYPE_CAR_COMPLETE_MILE = "completeMile";//行驶里程数
    public static final String TYPE_CAR_EDIT= "carEdit";//编辑车辆信息
    public static final String TYPE_CAR_LICENSE_EDIT = "carLicenseEdit";//车辆照片编辑
    public static final String TYPE_PERSON_EDIT = "personEdit";//个人信息编辑
    public static final String TYPE_DRIVE_LICENSE_EDIT= "driveLicenseEdit";//驾驶证编辑
    public static final String TYPE_CAR_TRACE_LIST = "traceList";//轨迹运营列表
    public static final String TYPE_CAR_BIND_DEVICE = "bindDevice";//绑定设备
    public static final String TYPE_OPEN_H5 = "h5";//打开H5页面

    /**
     * Any exception while parsing is caught and printed, giving false; a URL with no scheme also
     * gives false.
     */
    public static boolean isGoZoomUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (GO_ZOOM_SCHEME.equals(scheme)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openUrl(Context context, String url, String outterOpen) {
        boolean processed = false;

        // A null or empty URL skips both branches and counts as unhandled.
        if (url != null && !url.equals("")) {
            if (isGoZoomUrl(url)) {
                processZoomUrl(context, outterOpen, url);
                processed = true;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // The match is exact, so schemes such as HTTP in capitals or mailto fall
                    // through as unhandled.
                    if ("http".equals(scheme) ||
                            "https".equals(scheme)) {
                        jumpWebViewWithUrl(context, url);
                        processed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!processed) {
            // outterOpen must be non-null here, since equals is called on it.
            if (outterOpen.equals(JUMP_MODE_OUTTER_OPEN)) {
                return;
            }

            jumpWebViewWithParam(context, url);
        }

    }

    public static void processZoomUrl(Context context, String outterOpen, String url) {
        boolean processed = false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getAuthority();
            String data = uri.getFragment();
            if (MyTextUtils.isNotEmpty(host)) {
                //native页面
                jumpNative(context, outterOpen, url, host, data);
                processed = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!processed) {
            if (outterOpen.equals(JUMP_MODE_OUTTER_OPEN)) {
                return;
            }

            jumpWebViewWithParam(context, url);
        }
    }

    private static void jumpWebViewWithUrl(Context context, String url) {
        ActivityNav.common().startCommonWebViewWithCarId(context, url, "");
    }

    private static void jumpNative(Context context, String outterOpen, String url, String host, String data) throws Exception{
        // Reuses the calling activity's page info when it is a BaseActivity or BaseCompatActivity;
        // any other context gets a new PageInfo.
        PageInfo pageInfo = new PageInfo();
        if (context instanceof BaseActivity) {
            pageInfo = ((BaseActivity) context).getPageInfo();
        } else if (context instanceof BaseCompatActivity) {
            pageInfo = ((BaseCompatActivity) context).getPageInfo();
        }
        // Only h5 is supported; any other host throws, so processZoomUrl treats the URL as
        // unhandled.
        switch (host) {
            case TYPE_OPEN_H5:
                OpenHttpUrlData openHttpUrlData = MyJsonUtils.jsonToBean(data, OpenHttpUrlData.class);
                ActivityNav.common().startCommonWebView(context, openHttpUrlData.url, pageInfo);
                break;
            default:
                throw new Exception("不支持的类型");
        }

    }


    private static void jumpWebViewWithParam(Context context, String url) {
    }

}
