/*
 * Holds a net id, a vehicle type and a car count, all kept as strings.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class NetData {
    public String netId;        //网点id
    public String vehicleType;  //车型id
    public String carNumber;    //车辆个数
}
