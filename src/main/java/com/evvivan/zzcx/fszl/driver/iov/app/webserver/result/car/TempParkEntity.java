/*
 * Holds a single int parking state with a getter and setter; it reads 0 until set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car;

public class TempParkEntity {
    private int parkState;

    public int getParkState() {
        return parkState;
    }

    public void setParkState(int parkState) {
        this.parkState = parkState;
    }
}
