/*
 * Builds the key-value maps that the web layer sends. object2Map flattens a request object into a
 * map of its fields. createRequestHeaders turns a RequestHeaderParams into header entries.
 * createStore builds a similar map straight from the AppHelper singleton, Configs location and the
 * logged-in user's role data. Each call returns a new HashMap, and the class keeps no state of its
 * own. Header keys such as "z-ver" and "z-lat" appear in both builders, so a renamed key should be
 * checked in both.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.util;

import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.config.Configs;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.RequestHeaderParams;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.CommonTask;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WebServerUtil {

    /**
     * 将对象 转换成 map集合
     * @return Map<String, Object>
     */
    public static Map<String, Object> object2Map(Object object) {
        // A null object gives an empty map. A CommonTask.Body skips reflection, and whatever its
        // getBody() returns is handed back as is.
        Map<String, Object> map = new HashMap<>();
        if (null == object) {
            return map;
        } else if (object instanceof CommonTask.Body) {
            return ((CommonTask.Body) object).getBody();
        }
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones, and static fields are included too. Any field whose value is null is left out of
        // the map.
        Field[] fields = object.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            // This lets private fields be read; without it, get would throw IllegalAccessException
            // on them.
            f.setAccessible(true);
            Object o = new Object();
            try {
                o = f.get(object);
                if (null != o) {
                    map.put(f.getName(), o);
                }
            } catch (IllegalArgumentException e) {
                // When a field cannot be read, it is logged and skipped, and the loop goes on to
                // the remaining fields.
                e.printStackTrace();
                Log.e("object2Map", "出现错误");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e("object2Map", "出现错误");
            }
        }
        return map;
    }

    /**
     * param must be non-null. Only osType is always written. Every other header is added only when
     * TextUtils.isEmpty is false, so an app token of "" produces no x-access-token entry at all.
     */
    public static Map<String, String> createRequestHeaders(RequestHeaderParams param) {
        Map<String, String>  headers = new HashMap<>();
        //操作系统
        headers.put("osType", AppUtils.getOsType());

        if (!TextUtils.isEmpty(param.getAppToken()))
            headers.put("x-access-token", param.getAppToken());
        if (!TextUtils.isEmpty(param.getAppVersion()))
            headers.put("z-ver", param.getAppVersion());//版本
        if (!TextUtils.isEmpty(param.getAppPackageName()))
            headers.put("z-app", param.getAppPackageName());
        if (!TextUtils.isEmpty(param.getAppOs()))
            headers.put("z-sys", param.getAppOs());//os版本

        //用户地理位置,经纬度
        if (!TextUtils.isEmpty(param.getLat()))
            headers.put("z-lat", param.getLat());
        if (!TextUtils.isEmpty(param.getLng()))
            headers.put("z-lng", param.getLng());
        if (!TextUtils.isEmpty(param.getAppZone()))
            headers.put("z-zone", param.getAppZone()); //时区
        if (!TextUtils.isEmpty(param.getChooseCarId()))
            headers.put("z-car", param.getChooseCarId());  //选择的车辆ID
        if (!TextUtils.isEmpty(param.getUserId()))
            headers.put("userId",param.getUserId());

        if (!TextUtils.isEmpty(param.getPhoneSystem()))
            headers.put("z-mp-sys", param.getPhoneSystem());
        if (!TextUtils.isEmpty(param.getImei()))
            headers.put("z-mp-imei", param.getImei());
        // The same app version is sent twice, as z-ver above and as z-mp-ver here.
        if (!TextUtils.isEmpty(param.getAppVersion()))
            headers.put("z-mp-ver", param.getAppVersion());
        if (!TextUtils.isEmpty(param.getPhoneName()))
            headers.put("z-mp-model", param.getPhoneName());

        return headers;
    }

    /**
     * Every value is read fresh from AppHelper.getInstance() on each call, so the map reflects the
     * session state at the moment of the call.
     */
    public static Map<String, String> createStore() {

        Map<String, String> store = new HashMap<>();

        //操作系统
        store.put("osType", AppUtils.getOsType());
        if (!TextUtils.isEmpty(AppHelper.getInstance().getLoginToken()))
            store.put("x-access-token", AppHelper.getInstance().getLoginToken());

        // Permissions are stored as the text of their toString(), not as structured data.
        if (!TextUtils.isEmpty(AppHelper.getInstance().getPerms().toString()))
            store.put("PermsInfo", AppHelper.getInstance().getPerms().toString());

        if (!TextUtils.isEmpty(AppHelper.getInstance().getVersionName()))
            store.put("z-ver", AppHelper.getInstance().getVersionName());//版本
        if (!TextUtils.isEmpty(AppHelper.getInstance().getPackageName()))
            store.put("z-app", AppHelper.getInstance().getPackageName());
        if (!TextUtils.isEmpty(AppHelper.getInstance().getDeviceType()))
            store.put("z-sys", AppHelper.getInstance().getDeviceType());//os版本

        //用户地理位置,经纬度
        if(Configs.aMapLocation != null){
            if (!TextUtils.isEmpty(AppHelper.getInstance().getLocationInfo().getLat()))
                store.put("z-lat", String.valueOf(Configs.aMapLocation.getLatitude()));
            if (!TextUtils.isEmpty(AppHelper.getInstance().getLocationInfo().getLng()))
                store.put("z-lng", String.valueOf(Configs.aMapLocation.getLongitude()));
        }else {
            // Without aMapLocation, the stored AppHelper strings are sent unchanged.
            if (!TextUtils.isEmpty(AppHelper.getInstance().getLocationInfo().getLat()))
                store.put("z-lat", AppHelper.getInstance().getLocationInfo().getLat());
            if (!TextUtils.isEmpty(AppHelper.getInstance().getLocationInfo().getLng()))
                store.put("z-lng", AppHelper.getInstance().getLocationInfo().getLng());
        }

        if (!TextUtils.isEmpty(AppHelper.getInstance().getTimeZone()))
            store.put("z-zone", AppHelper.getInstance().getTimeZone()); //时区
        if (!TextUtils.isEmpty(AppHelper.getInstance().getChooseCarId()))
            store.put("z-car", AppHelper.getInstance().getChooseCarId());  //选择的车辆ID
        if (!TextUtils.isEmpty(AppHelper.getInstance().getUserId()))
            store.put("userId",AppHelper.getInstance().getUserId());

        if (!TextUtils.isEmpty(AppHelper.getInstance().getSystemVersion()))
            store.put("z-mp-sys", AppHelper.getInstance().getSystemVersion());
        if (!TextUtils.isEmpty(AppHelper.getInstance().getIMEI()))
            store.put("z-mp-imei", AppHelper.getInstance().getIMEI());
        if (!TextUtils.isEmpty(AppHelper.getInstance().getVersionName()))
            store.put("z-mp-ver", AppHelper.getInstance().getVersionName());
        if (!TextUtils.isEmpty(AppHelper.getInstance().getPhoneName()))
            store.put("z-mp-model", AppHelper.getInstance().getPhoneName());

        UserEntity userEntity = AppHelper.getInstance().getUserData().getLoginUser();
        // roleInfo is always present. It holds the JSON of the user's role list, or "[]" when
        // there is no logged-in user or the user has no role list.
        if(userEntity != null && userEntity.getRoleInfos() != null){
            store.put("roleInfo", MyJsonUtils.beanToJson(userEntity.getRoleInfos()));
        }else {
            store.put("roleInfo", "[]");
        }
        // The business id and name are fixed values, added the same way on every call.
        store.put("businessId", "2");
        store.put("businessName", "示例短长租业务");

        return store;
    }

}
