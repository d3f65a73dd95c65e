/*
 * Holds a vehicle's reported coordinates and state flags, each as a field with a getter and
 * setter, and turns the coordinates into an AMap LatLng. getLatLng treats the exact pair 0, 0 as
 * "no position" and returns null for it, so callers must handle a null result.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import com.amap.api.maps.model.LatLng;

/**
 * 车辆实时状态
 */
public class VehicleLocation {

    /**
     * Starts at 0 until set. Together with a longitude of 0, this is the combination getLatLng
     * reads as an absent location.
     */
    private double latitude;
    private double longitude;
    private int oilState;

    /**
     * Explicit no-argument constructor; every field keeps its default of 0.
     */
    public VehicleLocation() {
    }


    /**
     * 中控锁定状态 0锁定 1解锁
     */
    private int centrallockStatus;
    /**
     * 车门状态 0关闭 1敞开
     */
    private int doorStatus;
    /**
     * 灯光状态 0打开 1关闭
     */
    private int lightStatus;
    /**
     * 车窗状态 0关闭 1敞开
     */
    private int windowStatus;
    /**
     * 手刹状态 0松开 1拉起
     */
    private int brakeStatus;
    /**
     * 车辆在线状态 0不在线 1在线
     */
    private int isOnline;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getOilState() {
        return oilState;
    }

    public void setOilState(int oilState) {
        this.oilState = oilState;
    }

    public int getCentrallockStatus() {
        return centrallockStatus;
    }

    public void setCentrallockStatus(int centrallockStatus) {
        this.centrallockStatus = centrallockStatus;
    }

    public int getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getWindowStatus() {
        return windowStatus;
    }

    public void setWindowStatus(int windowStatus) {
        this.windowStatus = windowStatus;
    }

    public int getBrakeStatus() {
        return brakeStatus;
    }

    public void setBrakeStatus(int brakeStatus) {
        this.brakeStatus = brakeStatus;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Builds a new LatLng from the stored latitude and longitude on each call, passed in that
     * argument order.
     */
    public LatLng getLatLng() {
        // Double.compare matches only exact zeros. The pair 0.0, 0.0 gives null, but 0.0 with
        // 116.4 still yields a LatLng. A value of -0.0 compares as different from 0, so it also
        // yields a LatLng.
        if (Double.compare(latitude, 0) == 0 && Double.compare(longitude, 0) == 0) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }
}
