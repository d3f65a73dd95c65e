/*
 * Carries vehicle details for display, mostly as plain getters and setters, plus formatting of a
 * daily price. The price is held as a nullable Integer, so an unset price stays distinguishable
 * here. getDailyPriceStr returns null for an unset price, while getDailyPrice reports 0 for it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

/**
 * 车辆信息
 */
public class VehicleInfo {

    private String carIcon;
    private int carType;
    private String description;
    private int lowEle;
    private int lowOil;
    private String basicPrice;
    private String vehicleTypeName;
    /**
     * Amount in hundredths of the 元 unit that getDailyPriceStr prints. It stays null until
     * setDailyPrice is called.
     */
    private Integer dailyPrice;

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getBasicPrice() {
        return basicPrice;
    }

    /**
     * A null price gives null rather than a string, so callers showing this text must handle null.
     */
    public String getDailyPriceStr() {
        if (dailyPrice == null) {
            return null;
        }
        // Whole amounts print with no decimals, e.g. 1500 gives 15元. Other amounts print with one
        // decimal, e.g. 1550 gives 15.5元 and 1234 gives 12.3元.
        if (dailyPrice % 100 == 0) {
            return String.valueOf(dailyPrice / 100) + "元";
        } else {
            return String.format("%.1f元", (dailyPrice / 100f));
        }
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    private int carTypePurpose;

    public int getCarTypePurpose() {
        return carTypePurpose;
    }

    public void setCarTypePurpose(int carTypePurpose) {
        this.carTypePurpose = carTypePurpose;
    }

    private int appShowType;// 1 自动化 2 非自动化

    public int getAppShowType() {
        return appShowType;
    }

    public void setAppShowType(int appShowType) {
        this.appShowType = appShowType;
    }

    /**
     * Unboxes with 0 standing in for an unset price, so through this getter an unset price and a
     * price of 0 look the same.
     */
    public int getDailyPrice() {
        return dailyPrice == null ? 0 : dailyPrice;
    }

    public void setDailyPrice(int dailyPrice) {
        this.dailyPrice = dailyPrice;
    }
}
