/*
 * Read-only holder of one outlet from a server reply: its id, name, address and coordinates,
 * exposed only through getters.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

/**
 * 可租某车型的门店
 */
public class StoreEntity {

    private String currentNetId;  // 网点id
    private String netName;       // 网点名称
    private String netAddress;    // 网点地址
    /**
     * Coordinates are plain doubles, so an unset value reads as 0.
     */
    private double lat;           // 纬度
    private double lnt;           // 经度

    public String getCurrentNetId() {
        return currentNetId;
    }

    public String getNetName() {
        return netName;
    }

    public String getNetAddress() {
        return netAddress;
    }

    public double getLat() {
        return lat;
    }

    public double getLnt() {
        return lnt;
    }
}
