/*
 * Coordinate systems, some variants also asking for street or district detail. Each constant
 * carries a string name equal to its own identifier, so the name can be stored and looked up
 * again.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

/**
 * <li>WGS84_LL: wgs84经纬度</li>
 * <li>BD09_LL: 百度经纬度</li>
 * <li>GCJ02_LL: 国测局（谷歌、高德、腾讯）经纬度</li>
 * <li>WGS84_LL_STREET: wgs84经纬度返回道路信息</li>
 * <li>BD09_LL_STREET: 百度经纬度返回道路信息</li>
 * <li>GCJ02_LL_STREET: 国测局经纬度返回道路信息</li>
 * <li>WGS84_LL_DISTRICT_STREET: wgs84经纬度返回区县、道路信息</li>
 */
public enum CoordinateType {
    BD09_LL("BD09_LL"), GCJ02_LL("GCJ02_LL"), WGS84_LL("WGS84_LL"),
    BD09_LL_STREET("BD09_LL_STREET"), GCJ02_LL_STREET("GCJ02_LL_STREET"), WGS84_LL_STREET("WGS84_LL_STREET"),WGS84_LL_DISTRICT_STREET("WGS84_LL_DISTRICT_STREET");

    /**
     * Linear, case-sensitive scan over values(); unlike valueOf, it returns null instead of
     * throwing for a null or unknown name.
     */
    public static CoordinateType ofName(String name) {
        if (name == null) {
            return null;
        }
        for (CoordinateType ct : CoordinateType.values()) {
            if (name.equals(ct.getName())) {
                return ct;
            }
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    private String mName;

    CoordinateType(String name){
        mName = name;
    }
}
