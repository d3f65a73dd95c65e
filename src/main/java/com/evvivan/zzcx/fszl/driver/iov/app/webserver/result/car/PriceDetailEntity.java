/*
 * Pairs a car type with its basic price, both kept as strings set through the constructor or the
 * setters, with no parsing or validation.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car;

/**
 * @description：
 * 预约车辆费用说明
 */
public class PriceDetailEntity {

    private String carType;
    private String basicPrice;

    /**
     * Either value may be null; nothing is checked.
     */
    public PriceDetailEntity(String carType, String basicPrice) {
        this.carType = carType;
        this.basicPrice = basicPrice;
    }

    /**
     * 车辆类型
     */
    public String getCarType() {
        return carType;
    }

    /**
     * 车辆类型
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * 基础价格
     */
    public String getBasicPrice() {
        return basicPrice;
    }

    /**
     * 基础价格
     */
    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }
}
