package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car;

/**
 * The power values are strings, so they must be parsed before any arithmetic. Coordinates and
 * times are raw numbers that are 0 until set.
 */
public class ChargeRecordEntity {
    /**
     * 开始电量
     */
    public String beginPower;
    /**
     * 结束电量
     */
    public String endPower;
    /**
     * 充电度数
     */
    public String chargePower;
    public double longitude;//经度
    public double latitude;//纬度
    public long beginTime;//充电开始时间
    public long endTime;//充电结束时间
    public long chargeTime;//充电时间
}
