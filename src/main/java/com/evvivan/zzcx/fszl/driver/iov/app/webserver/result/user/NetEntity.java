/*
 * Holds one outlet as public serializable fields with numeric coordinates and car count; netType
 * starts at NORMAL_NET, which is 1, for each new instance.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.io.Serializable;

public class NetEntity implements Serializable {
    public String netId;
    public String netName;
    public String netAddress;
    public String dptId; // 运营门店编码
    public double lat;
    public double lnt;
    public int carNum;
    public int netAreaCode;

    public final static int NORMAL_NET = 1;
    public int netType = NORMAL_NET;
}
