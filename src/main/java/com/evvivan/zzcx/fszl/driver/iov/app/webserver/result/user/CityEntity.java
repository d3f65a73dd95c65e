/*
 * Holds a city's code, name and first code together with those of its province.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class CityEntity {
    public String cityCode;
    public String cityName;
    public String cityFirstCode;
    public String proCode;
    public String proName;
    public String proFirstCode;
}
