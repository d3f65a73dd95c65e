/*
 * Holds one outlet's details, with coordinates and car count kept as strings, plus an area list of
 * XY values.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.util.ArrayList;

public class NetAreaEntity {
    public String netId;
    public String netName;
    public String netType;
    public String netAddress;
    public String netAreaCode;
    public String dptId;
    public String lat;
    public String lnt;
    public String carNum;

    public ArrayList<XY> area;
}
