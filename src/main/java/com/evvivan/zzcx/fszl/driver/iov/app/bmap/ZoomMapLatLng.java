/*
 * Serializable coordinate holder with public mutable fields. The two-argument constructor leaves
 * direction and time at zero, and toString prints only latitude and longitude, e.g. "(31.2,
 * 121.5)".
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import java.io.Serializable;

/**
 * Description: 地图中的经纬度点, 封装两个double类型的变量 <br>
 */
public class ZoomMapLatLng implements Serializable
{

    public double lat;

    public double lng;

    public float direction;

    public long time;

    public ZoomMapLatLng(double p_lat, double p_lng)
    {
        lat = p_lat;
        lng = p_lng;
    }

    public ZoomMapLatLng(double p_lat, double p_lng, float direction, long time)
    {
        this.lat = p_lat;
        this.lng = p_lng;
        this.direction = direction;
        this.time = time;
    }

    @Override
    public String toString()
    {
        return "(" + lat + ", " + lng + ")";
    }

}
