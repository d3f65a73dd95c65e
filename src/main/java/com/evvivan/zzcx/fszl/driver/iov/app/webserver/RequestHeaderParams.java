/*
 * Holds the header key names used on requests, plus an immutable set of per-request header values.
 * Only the constructor sets the instance fields, and there are no setters. The getters for token,
 * app version, package name, OS, latitude, longitude, address and zone turn null into an empty
 * string. The rest return the stored value, which may be null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver;

/**
 * 请求header参数
 */
public class RequestHeaderParams {
    public final static String HEADER_X_ACCESS_TOKEN ="x-access-token"; //登录令牌
    public final static String HEADER_Z_LAT = "z-lat"; //纬度
    public final static String HEADER_Z_LNG = "z-lng"; //经度
    public final static String HEADER_Z_CAR= "z-car";  //车辆
    public final static String HEADER_Z_SYS = "z-sys"; //系统
    public final static String HEADER_Z_APP = "z-app"; //包名
    public final static String HEADER_Z_ZONE = "z-zone"; //当前城市
    public final static String HEADER_Z_VER = "z-ver"; //app版本
    /**
     * Despite its name, this key is z-mp-ver, separate from HEADER_Z_VER, and it pairs with
     * mVersionName rather than mAppVersion.
     */
    public final static String APP_VERSION = "z-mp-ver";//app版本
    public final static String IMEI = "z-mp-imei";///app Imei
    public final static String PHONE_NAME = "z-mp-model";//手机型号
    public final static String PHONE_SYSTEM = "z-mp-sys";//手机系统名
    public final static String Perms_Info = "PermsInfo";//权限数据
    public final static String Role_Info = "roleInfo";//角色数据

    /**
     * Lowercase keys without the z- prefix, unlike the header names above.
     */
    public final static String USER_ID = "userId"; //用户id
    public final static String USER_Mobile = "userMobile"; //用户电话
    public final static String HEADER_Address = "nowAddress"; //当前地址


	/*业务id*/
    public final static String businessId = "businessId";
	/*业务名称*/
    public final static String businessName = "businessName";

    private String mAppToken;
    private String mAppVersion;
    private String mAppPackageName;
    private String mAppOs; //哪个系统操作
    private String mLat;
    private String mLng;
    private String mAppZone;
    private String mChooseCarId;
    private String mUserId;
    private String mPerms;//权限
    private String mRole;//角色
    private String maddress;//地址
    private String mPhoneSystem;
    private String mImei;
    private String mVersionName;
    private String mPhoneName;

    /**
     * The parameter order differs from the field order: mPerms comes first, and maddress sits
     * between mLng and mAppZone. Every parameter is a String, so swapping two arguments still
     * compiles and only sends wrong values.
     */
    public RequestHeaderParams(String mPerms,String mAppToken, String mAppVersion, String mAppPackageName, String mAppOs, String mLat, String mLng, String maddress, String mAppZone, String mChooseCarId, String mUserId, String mPhoneSystem, String mImei, String mVersionName, String mPhoneName) {
        this.mPerms=mPerms;
        this.mAppToken = mAppToken;
        this.mAppVersion = mAppVersion;
        this.mAppPackageName = mAppPackageName;
        this.mAppOs = mAppOs;
        this.mLat = mLat;
        this.mLng = mLng;
        this.maddress = maddress;
        this.mAppZone = mAppZone;
        this.mChooseCarId = mChooseCarId;
        this.mUserId = mUserId;
        this.mPhoneSystem = mPhoneSystem;
        this.mImei = mImei;
        this.mVersionName = mVersionName;
        this.mPhoneName = mPhoneName;

    }

    /**
     * The constructor has no role parameter, so this returns whatever mRole holds.
     */
    public String getRole_Info() {
        return mRole;
    }

    public String getPerms_Info() {
        return mPerms;
    }

    public String getPhoneSystem() {
        return mPhoneSystem;
    }

    public String getImei() {
        return mImei;
    }

    /**
     * Unlike getAppVersion, this passes null through unchanged.
     */
    public String getVersionName() {
        return mVersionName;
    }

    public String getPhoneName() {
        return mPhoneName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAppToken() {
        // Null becomes "", so callers always get a non-null header value, e.g. an absent token is
        // sent as an empty string.
        if(mAppToken == null){
            return "";
        }
        return mAppToken;
    }

    public String getAppVersion() {
        if(mAppVersion == null){
            return "";
        }
        return mAppVersion;
    }

    public String getAppPackageName() {
        if(mAppPackageName == null){
            return "";
        }
        return mAppPackageName;
    }

    public String getAppOs() {
        if(mAppOs == null){
            return "";
        }
        return mAppOs;
    }

    public String getLat() {
        if(mLat == null){
            return "";
        }
        return mLat;
    }

    public String getLng() {
        if(mLng == null){
            return "";
        }
        return mLng;
    }

    public String getAddress() {
        if(maddress==null){
            return "";
        }
        return maddress;
    }

    public String getAppZone() {
        if(mAppZone == null){
            return "";
        }
        return mAppZone;
    }


    /**
     * No null guard, unlike the location and zone getters, so callers must handle null.
     */
    public String getChooseCarId() {
        return mChooseCarId;
    }


}
