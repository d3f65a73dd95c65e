/*
 * Holds a driver flag and a city; the city is read back through operatingCity, not through a
 * getter named after the field.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.online;

public class DriverEntity {

    private String city;
    private boolean isdriver;

    public boolean isIsdriver() {
        return isdriver;
    }

    public void setIsdriver(boolean isdriver) {
        this.isdriver = isdriver;
    }

    public String operatingCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
