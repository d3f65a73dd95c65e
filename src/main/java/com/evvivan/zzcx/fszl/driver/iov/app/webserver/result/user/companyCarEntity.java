/*
 * Flat holder for one vehicle's attributes and live status, with every value kept as a String and
 * no methods or checks. Several facts appear under more than one field name that differs in case
 * or spelling, such as plate_number, PLATE_NUMBER and VEHICLE_NO_NUMBER, or vehicle_status and
 * VEHICLE_STATUS. Java treats these as separate fields, so filling one leaves the others null.
 * Numeric readings such as speed, voltage and mileage must be parsed by whoever reads them.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.io.Serializable;

public class companyCarEntity implements Serializable {

    /**
     * The lower-case fields up to longitudeTab overlap in meaning with the upper-case block below,
     * so code reading a vehicle must pick the field its source actually fills.
     */
    public String serial;
    public String vehicle_type_name;
    public String vehicle_status;
    public String plate_number;
    /**
     * latitudeTab and longitudeTab are distinct from latitude and longitude further down; as
     * strings they carry no numeric range check.
     */
    public String latitudeTab;
    public String longitudeTab;
    public String VEHICLE_TYPE;        // {车辆类型代码}",
    public String VEHICLE_TYPE_NAME;        // {车辆类型名称}",
    public String VEHICLE_NO_NUMBER;        // {车牌号}",
    public String PLATE_NUMBER;        // {车牌号-冗余}

    /**
     * PURPOSE holds the purpose code, while the lower-case purpose field below holds its Chinese
     * text; the two are set independently.
     */
    public String PURPOSE;        // {车辆用途代码}",
    public String BATTERY_CAPACITY;        // {电池容量}",
    public String INDICATED;        // {标注}",
    public String OPERATE_COMPANY;        // {运营公司名称}",
    public String VEHICLE_ID;        // {车辆ID}",
    public String VEHICLE_TERMINAL_CODE;        // {车辆终端唯一编号}

    public String DECLINATION_DEGREES;        // {垂偏角度}",
    public String HUNDRED_KILOM_ELECTRIC;        // {百公里耗电量}",
    public String ELEVATION;        // {高程}",
    public String BELONGED_TO_COMPANY;        // {归属公司}
    public String BELONGED_TO_COMPANY_CODE;        // {归属公司代码}",
    public String VEHICLE_STATUS;        // {车辆状态}
    public String DECLINATION_DIRECTION;        // {垂偏方向}",
    public String OPERATE_COMPANY_CODE;        // {运营公司代码}",
    public String AZIMUTH;        // {方位角}",
    public String TANK_CAPACITY;        // {油箱容量}",
    public String VEHICLE_RENEWAL;        // {车辆更新标识}",
    public String HUNDRED_KILOM_OIL;        // {百公里耗油量}",
    public String LOADING_FLAG;
    public String latitude;        // {纬度}
    public String longitude;        // {经度}
    public String speed;        // {车速}
    public String gears;        // {档位}
    public String purpose;        // {车辆用途中文}
    public String masterServer;        // {主服务器IP}
    public String slaveServer;        // {备服务器IP}
    /**
     * The collection time is kept as a String, so ordering or comparing samples needs parsing
     * first.
     */
    public String updateTimestamp;        // {采集时间}
    public String totalDistance;        // {累计里程}
    public String monitorOnline;        // {监控是否在线}
    public String isOnline;        // {是否在线运营车辆}
    public String cumulation;        // {累计放电量}
    public String dumpEnergy;        // {最新SOC}
    public String dumpEndurance;        // {剩余续驶压力}
    public String batteryVoltage;        // {动力蓄电池总电压}
    public String chargingState;        // {车辆充电状态}
    public String fuelLineStatus;        // {油路状态}
    public String voltage;        // {电源电压}
    /**
     * The per-door, lock and window status fields each cover one part of the vehicle, alongside
     * the summary doorStatus field further down.
     */
    public String rightRearLockStatus;        // {右后门锁止状态}
    public String leftFrontLockStatus;        // {左前门锁止状态}
    public String leftFrontStatus;        // {左前门状态}
    public String batteryConnectStatus;        // {电池连接状态}
    public String rightFrontWindowStatus;        // {右前窗状态}
    public String leftFrontWindowStatus;        // {左前窗状态}
    public String leftRearLockStatus;        // {左后门锁止状态}
    public String leftRearStatus;        // {左后门状态}
    public String lightLlampStatus;        // {近光灯状态}
    public String lightStatus;        // {灯光状态}
    public String oil_state;        // {汽车油箱电池状态}
    public String leftRearWindowStatus;        // {左后窗状态}
    public String url;        // {视频地址}
    public String windowStatus;        // {天窗状态}
    public String bonnetStatus;        // {前机舱盖状态}
    public String rightRearStatus;        // {右后门状态}
    public String trunkStatus;        // {后备箱状态}
    public String rightFrontStatus;        // {右前门状态}
    public String tasStatus;        // {电子点火状态}
    public String doorStatus;        // {车门状态}
    public String rightRearWindowStatus;        // {右后窗状态}
    public String rightFrontLockStatus;        // {右前门锁止状态}
    public String brakeStatus;        // {刹车状态}
    public String headlampsStatus;        // {前雾灯状态}
    public String oil_time;        // {油量时间}
    public String centrallockStatus;        // {中控锁状态}
}
