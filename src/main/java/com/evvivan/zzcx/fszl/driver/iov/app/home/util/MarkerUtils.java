/*
 * Builds ZoomMapMarker objects for the map from car and service-network records, and gives each
 * one a type string that the map uses to tell markers apart. The source record goes into the
 * marker's extra-info Bundle under the caller's key, so a tap handler can read it back with that
 * same key.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.util;

import android.os.Bundle;

import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.companyCarEntity;

public class MarkerUtils {

    public static ZoomMapMarker handleCarData(companyCarEntity dataEntity,String key) {

            // Latitude and longitude arrive as strings and are parsed here, so a null or
            // non-numeric value throws before any marker is built.
            GpsLatLng gpsLatLng=new GpsLatLng(Double.parseDouble(dataEntity.latitude), Double.parseDouble(dataEntity.longitude));
            Bundle bundle=new Bundle();
            bundle.putSerializable(key,dataEntity);
            ZoomMapMarker carMarker=new ZoomMapMarker();
            carMarker.setLatLng(gpsLatLng);
            carMarker.setTitle(dataEntity.plate_number);
            carMarker.setAnchorY(1);
            carMarker.setType("car_location");
            carMarker.setExtraInfo(bundle);
            carMarker.setHasInfoWindowShowed(true);
            return carMarker;
    }

    public static ZoomMapMarker handleNetData(NetEntity netEntity,String key) {
        GpsLatLng gpsLatLng = new GpsLatLng(netEntity.lat,netEntity.lnt);
        Bundle bundle=new Bundle();
        bundle.putSerializable(key,netEntity);
        ZoomMapMarker netMarker=new ZoomMapMarker();
        netMarker.setLatLng(gpsLatLng);
        netMarker.setAnchorY(1);
        // A netType of 1 gives a "normal_net" marker, and any other value, including 0, gives
        // "battery_net".
        if(netEntity.netType==1) {
            netMarker.setType("normal_net");
        }else{
            netMarker.setType("battery_net");
        }
        netMarker.setExtraInfo(bundle);
        netMarker.setHasInfoWindowShowed(false);
        return netMarker;
    }

    /**
     * The returned marker has no LatLng or Bundle set, so any position comes from the caller.
     */
    public static ZoomMapMarker handleActivityData() {
        ZoomMapMarker netMarker=new ZoomMapMarker();
        netMarker.setAnchorY(1);
        netMarker.setType("activity_location");
        netMarker.setHasInfoWindowShowed(false);
        return netMarker;
    }

}
