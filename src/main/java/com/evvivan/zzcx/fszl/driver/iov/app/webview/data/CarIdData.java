/*
 * Holds a single car id, kept as a string.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class CarIdData {
    public String carId;
}
