/*
 * Collects the signed-in user's details and current position through setters only. With no
 * getters, whatever serialises it for the page has to read the fields directly.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.main.bean;

/**
 * Sent to H5 pages as JSON after "?info=": the user and the current location.
 */
public class UrlParmas {
    private String isDriver;      // 是否司机 Y/N
    private String userMobile;    // 手机号
    private String userNickName;  // 昵称
    private String realName;      // 真实姓名
    private String userId;        // 用户id
    private String nowAddress;    // 当前地址
    private String nowCity;       // 当前城市
    private String nowCityCode;   // 当前城市编码
    /**
     * As primitive doubles, latitude and longitude hold 0.0 rather than null when never set. A
     * page therefore cannot tell "not set" from a real zero coordinate, while unset String fields
     * stay null.
     */
    private double nowLat;        // 当前纬度
    private double nowLng;        // 当前经度

    public void setIsDriver(String isDriver) {
        this.isDriver = isDriver;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNowAddress(String nowAddress) {
        this.nowAddress = nowAddress;
    }

    public void setNowCity(String nowCity) {
        this.nowCity = nowCity;
    }

    public void setNowCityCode(String nowCityCode) {
        this.nowCityCode = nowCityCode;
    }

    public void setNowLat(double nowLat) {
        this.nowLat = nowLat;
    }

    public void setNowLng(double nowLng) {
        this.nowLng = nowLng;
    }
}
