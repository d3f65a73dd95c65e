/*
 * Read-only pairing of a home-page image URL with its vehicle type, filled from a server reply.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

/**
 * 首页车型图片
 */
public class indexPICEntity {

    private String imgUrl;       // 图片地址
    private String vehicleType;  // 车型

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
