/*
 * Collects location, address, user, a string map and version name through setters, then turns
 * itself into JSON in toString for the page to read.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import com.evvivan.zzcx.fszl.driver.iov.app.util.MyJsonUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;

import java.util.Map;

/**
 * App settings handed to the page by getAppConfig. Location and user stay unset when unknown.
 */
public class AppData {
    /**
     * The primitive coordinates stay 0 when their setters are never called.
     */
    private double lat;
    private double lng;
    private String address;
    private UserEntity userData;
    private Map<String, String> store;
    private String versionName;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserData(UserEntity userData) {
        this.userData = userData;
    }

    public void setStore(Map<String, String> store) {
        this.store = store;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The JSON text the page reads.
     */
    @Override
    public String toString() {
        // Builds the JSON from this object's fields on every call, so it always reflects the
        // latest setter values.
        return MyJsonUtils.beanToJson(this);
    }
}
