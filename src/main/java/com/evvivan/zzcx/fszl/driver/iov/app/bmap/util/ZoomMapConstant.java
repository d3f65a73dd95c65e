/*
 * Shared map constants: zoom levels, string tags that tell marker kinds apart, and three marker
 * level values.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap.util;

/**
 * 地图常量类
 */

public class ZoomMapConstant {

    /**
     * ZOOM_CENTER and ZOOM_CENTER_5_RANGE both equal 13, so changing one does not change the
     * other.
     */
    public static final float ZOOM_CENTER = 13;
    public static final float ZOOM_CENTER_5_RANGE = 13;


    public static final float ZOOM_CENTER_16 = 16;

    /**
     * Tags use mixed case, such as "start_EndPoint", so any comparison against them must match
     * case exactly.
     */
    public static final String MARKER_TYPE_CAR_LOCATION = "car_location";                   //车位置
    public static final String MARKER_TYPE_START_END_POINT = "start_EndPoint";      //轨迹起始点
    public static final String MARKER_TYPE_TRACK_POINT = "track_Point";            //驾驶轨迹点
    public static final String MARKER_TYPE_ACTIVITY_LOCATION = "activity_location";       //活动位置
    public static final String MARKER_TYPE_DRIVE_ACTION = "drive_Action";
    public static final String MARKER_TYPE_BATTERY_NET = "battery_net";
    public static final String MARKER_TYPE_NORMAL_NET = "normal_net";
    public static final String MARKER_TYPE_LOCATION_POINT = "location_Point";               //自由的地点


    /**
     * Levels rise in steps of 500, from 1000 to 2000.
     */
    public static final int MARKER_LEVEL_1 = 1000;
    public static final int MARKER_LEVEL_2 = 1500;
    public static final int MARKER_LEVEL_3 = 2000;
}
