package com.evvivan.zzcx.fszl.driver.iov.app.util.city.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Node of a region tree. levelType 1, 2 or 3 marks province, city or district, and children holds
 * the next level down. Serialization covers the whole subtree, since the children are the same
 * type.
 */
public class CityProvinceEntity implements Serializable {


    /**
     * py : 一级区域拼音
     */

    public String py;
    /**
     * cityName : 地区名称
     */

    public String cityName;
    /**
     * cityID : 地区ID
     */

    public int cityID;
    /**
     * cityCode : 行政代码（县级市和区不一样，只有区需要给出）
     */

    public String cityCode;
    /**
     * parentID : 父级ID
     */

    public int parentID;
    /**
     * shortName: 地区简称
     */
    public String shortName;
    /**
     * postal：邮政编码
     */
    public String postal;
    /**
     * pinYin :  地区拼音
     */
    public String pinYin;
    /**
     * Lat : 纬度
     */
    public String Lat;
    /**
     * Lng :  经度
     */
    public String Lng;
    /**
     * levelType : 1:省,2:市,3:区县
     */
    public String levelType;
    /**
     * redCode : 选择城市的首字母
     */

    public String redCode;
    /**
     * children : 下级区域列表
     */

    public ArrayList<CityProvinceEntity> children;
}
