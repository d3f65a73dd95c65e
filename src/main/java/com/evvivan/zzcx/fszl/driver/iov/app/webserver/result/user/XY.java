/*
 * Plain pair of double coordinates, x and y, with no validation.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class XY {

    public double x;
    public double y;
}
