/*
 * Mutable record of one reverse-geocoded location, plus static helpers that build it from a
 * RegeocodeAddress and turn it into display text. createAddress joins the chosen components in a
 * caller-given order. createAddressByStreetDynamic picks the most specific non-blank component.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.RegeocodeAddress;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

public final class GeoCodingAddressDO {
    public int id;
    public String locationKey;
    public long updateTime; // 更新时间
    public String cityCode; // 城市代码
    public double lat;
    public double lng;
    public String coordinateType;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
    public String addressStreet;
    public String addressStreetNumber;
    public String addressBusiness;
    public String addressFormatted;

    /**
     * Component selectors for createAddress; their order in the passed array is the order of
     * concatenation.
     */
    public static enum FormatUnit{
        PROVINCE,CITY,DISTRICT,STREET,STREET_NUMBER,BUSINESS,FORMATTED
    }

    /**
     * Stamps coordinateType as BD09_LL whatever system lat and lng came in; id, locationKey,
     * updateTime and addressBusiness stay at their defaults. A null regeocodeAddress throws before
     * anything is returned.
     */
    public static GeoCodingAddressDO createGeocodingAddressDO(double lat, double lng,  RegeocodeAddress regeocodeAddress){
        GeoCodingAddressDO geoCodingAddressDO = new GeoCodingAddressDO();
        geoCodingAddressDO.lat = lat;
        geoCodingAddressDO.lng = lng;
        geoCodingAddressDO.cityCode = regeocodeAddress.getCityCode();
        geoCodingAddressDO.coordinateType = CoordinateType.BD09_LL.getName();
        geoCodingAddressDO.addressProvince = regeocodeAddress.getProvince();
        geoCodingAddressDO.addressCity = regeocodeAddress.getCity();
        geoCodingAddressDO.addressDistrict = regeocodeAddress.getDistrict();
        geoCodingAddressDO.addressStreet = regeocodeAddress.getStreet();
        geoCodingAddressDO.addressStreetNumber = regeocodeAddress.getStreetNumber();
        geoCodingAddressDO.addressFormatted = regeocodeAddress.getAddress();
        return geoCodingAddressDO;
    }

    /**
     * Appends each selected component with no separator and repeats any unit listed twice. For
     * example, {CITY, DISTRICT} with city "A" and district "B" gives "AB". A null object or a null
     * or empty array gives the empty string, never null.
     */
    public static String createAddress(GeoCodingAddressDO geoCodingAddressDO, FormatUnit[] formatUnits){
        String address = null;
        try {
            address = "";
            if(geoCodingAddressDO != null && formatUnits != null && formatUnits.length > 0){
                for(FormatUnit formatUnit: formatUnits){
                    switch (formatUnit){
                        case PROVINCE:
                            address += geoCodingAddressDO.addressProvince;
                            break;
                        case CITY:
                            address += geoCodingAddressDO.addressCity;
                            break;
                        case DISTRICT:
                            address += geoCodingAddressDO.addressDistrict;
                            break;
                        case STREET:
                            address += geoCodingAddressDO.addressStreet;
                            break;
                        case STREET_NUMBER:
                            address += geoCodingAddressDO.addressStreetNumber;
                            break;
                        case BUSINESS:
                            address += geoCodingAddressDO.addressBusiness;
                            break;
                        case FORMATTED:
                            address += geoCodingAddressDO.addressFormatted;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }
    /**
     * Returns the first non-blank of street, district, city and province, falling back to
     * addressFormatted even if that is blank too. For example, a blank street and district with a
     * city set returns the city. For a null object the first field read throws, and the catch
     * leaves address null, so null is returned.
     */
    public static String createAddressByStreetDynamic(GeoCodingAddressDO geoCodingAddressDO){
        String address = null;
        try {
            address = geoCodingAddressDO.addressStreet;
            if(!MyTextUtils.isBlank(address)){
                return address;
            }
            address = geoCodingAddressDO.addressDistrict;
            if(!MyTextUtils.isBlank(address)){
                return address;
            }
            address = geoCodingAddressDO.addressCity;
            if(!MyTextUtils.isBlank(address)){
                return address;
            }
            address = geoCodingAddressDO.addressProvince;
            if(!MyTextUtils.isBlank(address)){
                return address;
            }
            address = geoCodingAddressDO.addressFormatted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

}
