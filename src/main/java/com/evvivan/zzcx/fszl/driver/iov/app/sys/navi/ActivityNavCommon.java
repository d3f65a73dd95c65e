/*
 * Launches the app's shared screens: the QR scanner behind a runtime permission step, the picture
 * viewer and album picker, the common web view in several argument combinations, city selection
 * and the driver home. Each method returns quietly when its Activity or Context is null, builds an
 * explicit Intent with extras set mostly through IntentExtra, and either starts it or starts it
 * for a result under the caller's requestCode. The two scanner methods share the SharedPreferences
 * flag "APP_takePic": until it holds "Y" they show an explanatory prompt and request permissions
 * through XXPermissions, then store "Y" so later calls open the scanner directly. One eagerly
 * created instance is shared through getInstance.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android.CaptureCodeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.DriverHomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.AlbumPickerActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.PictureViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.ChooseCityActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.OpenHttpUrlData;

import java.util.List;
import java.util.concurrent.Callable;

public class ActivityNavCommon {
    private static ActivityNavCommon ourInstance = new ActivityNavCommon();

    public static ActivityNavCommon getInstance() {
        return ourInstance;
    }

    private ActivityNavCommon() {
    }

    /**
     * 调用二维码页面
     * @param requestCode
     */
    public void startCaptureCodeForResult(Activity activity, int requestCode){
        if(activity==null){
            return;
        }
        // Any stored value other than exactly "Y", including the "N" default when nothing is
        // stored, sends the call through the permission prompt; only this flag is read, not the
        // system permission state, so once "Y" is saved the scanner opens straight away.
        String permissions = AppSharedPreferencesUtils.getString(activity, "APP_takePic", "N");
        if(TextUtils.isEmpty(permissions) || !(permissions.equals("Y"))){
            // The Callable carries the actual permission request; ToastUtils decides when it runs,
            // and it returns null only because its type is Void.
            ToastUtils.showHuaWeiAuth(activity, "扫一扫功能需要用到您手机摄像头，用于领取购车优惠券。\n", new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    XXPermissions.with(activity)
                            .permission(Manifest.permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    // With a partial grant the scanner is not opened and the flag
                                    // stays unset, so the next call shows the prompt again.
                                    if(!allGranted){
                                        ToastUtils.show(activity, "调用摄像头授权被拒，请打开手机设置面板授予权限");
                                        return;
                                    }
                                    // Storing "Y" before launching lets every later call from
                                    // either overload skip the prompt.
                                    AppSharedPreferencesUtils.putString(activity, "APP_takePic", "Y");
                                    Intent intent = new Intent(activity, CaptureCodeActivity.class);
                                    IntentExtra.setViewStatus(intent,2);
                                    activity.startActivityForResult(intent, requestCode);
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    // The library's default denial handling runs first; the extra
                                    // message appears only when the user chose not to be asked
                                    // again, so a plain denial shows nothing from here.
                                    OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                    if(doNotAskAgain){
                                        ToastUtils.show(activity, "调用摄像头授权被拒，请打开手机设置面板授予权限");
                                    }
                                }
                            });
                    return null;
                }
            });
        }else{
            // Same launch as in onGranted; the two copies must stay in step if the extras change.
            Intent intent = new Intent(activity, CaptureCodeActivity.class);
            IntentExtra.setViewStatus(intent,2);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 调用二维码页面
     * @param type 扫描类型
     * @param requestCode
     */
    public void startCaptureCodeForResult(Activity activity,int type,int requestCode){
        if(activity==null){
            return;
        }
        String permissions = AppSharedPreferencesUtils.getString(activity, "APP_takePic", "N");
        if(TextUtils.isEmpty(permissions) || !(permissions.equals("Y"))){
            ToastUtils.showHuaWeiAuth(activity, "扫一扫功能需要用到您手机摄像头，用于领取购车优惠券。\n", new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    XXPermissions.with(activity)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    if(!allGranted){
                                        ToastUtils.show(activity, "授权被拒，请打开手机设置面板授予权限");
                                        return;
                                    }
                                    AppSharedPreferencesUtils.putString(activity, "APP_takePic", "Y");
                                    Intent intent = new Intent(activity, CaptureCodeActivity.class);
                                    IntentExtra.setViewStatus(intent,2);
                                    // The scan type is the only extra that differs from the launch
                                    // in the overload above.
                                    IntentExtra.setType(intent,type);
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            });
                    return null;
                }
            });
        }else{
            Intent intent = new Intent(activity, CaptureCodeActivity.class);
            IntentExtra.setViewStatus(intent,2);
            IntentExtra.setType(intent,type);
            activity.startActivityForResult(intent, requestCode);
        }

    }


    /**
     * 显示大图
     */
    public void startShowPicture(Activity activity,String urls,PageInfo pageInfo){
        if(activity!=null){
            Intent intent = new Intent(activity, PictureViewActivity.class);
            IntentExtra.setPictureShowUrls(intent,urls);
            IntentExtra.setPageInfo(intent,pageInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * 选择照片
     */
    public void startForResultAlbumPicker(Activity activity,PageInfo pageInfo, int maxpicknum, int requestCode ){
        if(activity!=null){
            Intent intent = new Intent(activity, AlbumPickerActivity.class);
            // pageInfo is optional here and a null adds no page-info extra, whereas
            // startShowPicture passes its pageInfo through unchecked.
            if(pageInfo!=null){
                IntentExtra.setPageInfo(intent,pageInfo);
            }
            // The limit goes under the literal key "maxpicknum" as an int rather than through
            // IntentExtra.
            intent.putExtra("maxpicknum",maxpicknum);
            activity.startActivityForResult(intent,requestCode);
        }

    }

    /**
     * 进入web
     */
    public void startCommonWebViewForResult(Activity activity,OpenHttpUrlData urlData,int requestCode){
        if(activity ==null){
            return;
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        // The caller supplies the whole OpenHttpUrlData; the other web view methods below build
        // one from a bare url.
        IntentExtra.setWebViewData(intent,urlData);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 进入web
     */
    public void startCommonWebView(Context context,String url){
        if(context != null){
            // Only url is filled in; the other OpenHttpUrlData fields keep whatever defaults that
            // class gives them.
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            context.startActivity(intent);
        }
    }


    /**
     * 带参数打开h5页面
     * @param context
     * @param url
     */
    public void startCommonWebViewWithInfoAndMode(Context context,String url,Object info, String mode){
        if(context != null){
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;
            // info is serialized to JSON with MyJsonUtils before it is attached, so the page
            // receives a String.
            String strInfo = MyJsonUtils.beanToJson(info);

            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            IntentExtra.setInfo(intent,strInfo);
            IntentExtra.setMode(intent,mode);
            context.startActivity(intent);
        }
    }

    /**
     * 带参数打开h5页面
     * @param context
     * @param url
     */
    public void startCommonWebViewWithGoverAndMode(Context context,String url,String orderId, String mode){
        if(context != null){
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;

            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            // Unlike the info variants, this one sends an orderId through IntentExtra.setOrderId
            // and attaches no info.
            IntentExtra.setOrderId(intent,orderId);
            IntentExtra.setMode(intent,mode);
            context.startActivity(intent);
        }
    }

    /**
     * 带参数打开h5页面
     * @param context
     * @param url
     */
    public void startCommonWebViewWithInfo(Context context,String url,String rightTitle,Object info){
        if(context != null){
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;
            // rightTitle is the only urlData field besides url that any of these web view helpers
            // sets.
            urlData.rightTitle = rightTitle;
            String strInfo = MyJsonUtils.beanToJson(info);

            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            IntentExtra.setInfo(intent,strInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 带参数打开h5页面
     * @param context
     * @param url
     */
    public void startCommonWebViewWithInfo(Context context,String url,Object info){
        if(context != null){
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;
            String strInfo;
            // Java picks overloads by static type, so an argument typed as String goes to the
            // String overload below; this branch catches Strings passed as Object and forwards
            // them as-is instead of JSON-encoding them.
            if(info instanceof String){
                strInfo = (String)info;
            }else{
                strInfo = MyJsonUtils.beanToJson(info);
            }

            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            IntentExtra.setInfo(intent,strInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 带参数打开h5页面
     * @param context
     * @param url
     */
    public void startCommonWebViewWithInfo(Context context,String url,String info){
        if(context != null){
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;

            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            // info is attached unchanged, with no JSON conversion.
            IntentExtra.setInfo(intent,info);
            context.startActivity(intent);
        }
    }

    /**
     * 进入web
     */
    public void startCommonWebViewWithCarId(Context context,String url,String carId){
        if(context != null){
            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;

            Intent intent = new Intent(context, CommonWebViewActivity.class);
            IntentExtra.setWebViewData(intent,urlData);
            // carId is the one extra beyond the url.
            IntentExtra.setCarId(intent,carId);
            context.startActivity(intent);
        }
    }

    /**
     * 进入web
     */
    public void startCommonWebView(Context context,String url,PageInfo pageInfo){
        if(context != null){
            PageInfo titleInfo = new PageInfo();
            titleInfo.setTitle(context.getString(R.string.back));
            titleInfo.setStatus(PageInfo.ColorStatus.BLUE);

            OpenHttpUrlData urlData = new OpenHttpUrlData();
            urlData.url = url;
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            // This overload forwards the caller's pageInfo.
            IntentExtra.setWebViewData(intent,urlData);
            IntentExtra.setPageInfo(intent,pageInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 选择城市
     */
    public void startSelectCityActivity(Activity activity,String cityCode,int requestCode,PageInfo pageInfo){
        if(activity==null){
            return;
        }
        Intent intent = new Intent(activity, ChooseCityActivity.class);
        // cityCode and pageInfo are passed through unchecked, so nulls reach ChooseCityActivity as
        // given.
        IntentExtra.setCityCode(intent,cityCode);
        IntentExtra.setPageInfo(intent,pageInfo);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 进入司机主页面
     *
     * @param context
     */
    public void startDriverHome(Context context) {
        if (context != null) {
            // No task flags are set, so DriverHomeActivity is pushed onto the caller's task.
            Intent intent = new Intent(context, DriverHomeActivity.class);
            context.startActivity(intent);
        }
    }

}
