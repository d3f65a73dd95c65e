/*
 * Plain data holder for one vehicle record, with fields matching the names in the class comment.
 * Each getter and setter reads or writes its field without checks. basicPrice, carCode, carIcon,
 * description, gasolineType and uptTime are strings. The other nine fields are ints, which stay 0
 * when never set. The only derived value is isOnlineVehicle, a test on carTypePurpose.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * 车辆信息
 */

public class VehicleInfo {

    /**
     * appShowType : 0
     * basicPrice : 0
     * carCode : string
     * carIcon : string
     * carState : 0
     * carType : 0
     * carTypePurpose : 0
     * description : string
     * gasolineType : string
     * gross : 0
     * keyId : 0
     * limitNum : 0
     * lowEle : 0
     * lowOil : 0
     * uptTime : string
     */

    private int appShowType;
    /**
     * Held as a string even though the class comment shows 0, so the price is never used in
     * arithmetic here.
     */
    private String basicPrice;
    private String carCode;
    private String carIcon;
    private int carState;
    private int carType;
    private int carTypePurpose;
    private String description;
    private String gasolineType;
    private int gross;
    private int keyId;//车辆主键
    private int limitNum;
    private int lowEle;
    private int lowOil;
    /**
     * Kept as the raw string it was set with; no parsing happens here.
     */
    private String uptTime;

    public int getAppShowType() {
        return appShowType;
    }

    public void setAppShowType(int appShowType) {
        this.appShowType = appShowType;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public int getCarState() {
        return carState;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getCarTypePurpose() {
        return carTypePurpose;
    }

    public void setCarTypePurpose(int carTypePurpose) {
        this.carTypePurpose = carTypePurpose;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGasolineType() {
        return gasolineType;
    }

    public void setGasolineType(String gasolineType) {
        this.gasolineType = gasolineType;
    }

    public int getGross() {
        return gross;
    }

    public void setGross(int gross) {
        this.gross = gross;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getLowEle() {
        return lowEle;
    }

    public void setLowEle(int lowEle) {
        this.lowEle = lowEle;
    }

    public int getLowOil() {
        return lowOil;
    }

    public void setLowOil(int lowOil) {
        this.lowOil = lowOil;
    }

    public String getUptTime() {
        return uptTime;
    }

    public void setUptTime(String uptTime) {
        this.uptTime = uptTime;
    }

    /**
     * True only when carTypePurpose is exactly 3; every other value, including the default 0,
     * gives false.
     */
    public boolean isOnlineVehicle() {
        return carTypePurpose == 3;
    }
}
