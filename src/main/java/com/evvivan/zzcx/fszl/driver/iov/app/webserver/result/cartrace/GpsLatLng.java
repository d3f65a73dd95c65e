/*
 * Holds one point of a car track, with coordinates, heading, speed, timestamps and an optional
 * address in public fields, and overloaded constructors that fill common subsets. getLat and
 * getLng render a coordinate as text, returning an empty string for exactly 0.0.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace;

/**
 * @Description : 车辆轨迹实体
 */

public class GpsLatLng {

    /**
     * A shared cap exposed as a constant; nothing in this class enforces it.
     */
    public static final int MAX_GPS = 50;// 本地最大保存GPS个数

    public double latitude;// 纬度
    public double longitude;// 经度
    public double azimuth;// 方向角0-360
    public double speed;// 速度
    public long time;// 系统定位时间
    public String address;
    public String messageTime;

    public long sysTime;// 保存gps定位时间，轨迹回放用

    public GpsLatLng() {

    }

    public GpsLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * azimuth is passed as a float and widened to double; speed, time and messageTime keep their
     * defaults.
     */
    public GpsLatLng(double latitude, double longitude, float azimuth, long sysTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.azimuth = azimuth;
        this.sysTime = sysTime;
    }

    public GpsLatLng(double latitude, double longitude, float azimuth, long sysTime, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.azimuth = azimuth;
        this.sysTime = sysTime;
        this.address = address;
    }

    /**
     * 返回纬度，为0时返回空字符串
     */
    public String getLat() {
        // Any latitude equal to 0.0, unset or real, yields an empty string, while 31.2 yields
        // "31.2".
        return (0.0 == latitude ? "" : String.valueOf(latitude));
    }

    /**
     * 返回经度，为0时返回空字符串
     */
    public String getLng() {
        return (0.0 == longitude ? "" : String.valueOf(longitude));
    }

    /**
     * 获取纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 获取经度
     */
    public double getLongitude() {
        return longitude;
    }
}
