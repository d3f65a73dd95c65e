/*
 * Holds an order id, an int type and a vehicle type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class TypeData {
    public String orderId;
    public int type;
    public String vehicleType;
}
