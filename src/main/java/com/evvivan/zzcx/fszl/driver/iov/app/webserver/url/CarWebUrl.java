/*
 * Builds the relative endpoint paths for vehicle, order, lease-store and driver-schedule services
 * by joining BaseUrl prefixes with fixed suffixes. The public fields stay null until initUrl runs,
 * which EnvUrlManager.init does on every call.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

/**
 * 车辆相关接口
 */

public class CarWebUrl extends BaseUrl {

    public static String NET_CAR_LST;//车辆列表
    public static String CTRL_CAR;//车辆控制
    public static String CTRL_CARS;//批量车辆控制
    public static String QR_CAR;//二维码识别
    public static String TEMP_PARKING;//临时停车
    public static String TRACE_DETAIL;//车辆轨迹
    public static String MY_TRACE;//行程列表

    public static String CHARGE_RECORD;//充电记录

    public static String USER_CAR_TIP;//公车系统 获取 用车申请审批 派车审核 待审批总数
    public static String WORK_USER_CAR_TIP;//审批系统 获取 用车申请审批 派车审核 待审批总数
    //车辆控制包含确认借车和车辆巡检，这个接口作为车辆控制检查接口
    public static String RETURN_CAR_CHECK;//还车前检查接口

    public static String IS_DRIVER;//是否是司机

    public static String STORE_LIST;//网点列表
    public static String Virtua_LIST;//虚拟桩列表
    public static String QUERY_OPENBY_CITY;//查询城市是否开启班制
    public static String CAVEAT_LIST;//班次规则列表

    /**
     * Each path is a prefix, a slash and a suffix, with no host. For example, sv_car_net with
     * "/app/carLst" gives "sv-car-net/app/carLst".
     */
    public static void initUrl() {
        NET_CAR_LST = sv_car_net + "/app/carLst";
        CTRL_CAR = sv_car_net + "/app/ctlCar";
        TRACE_DETAIL = sv_car_net + "/app/carTrace";
        QR_CAR = sv_order + "/app/qrCar";
        MY_TRACE = sv_order + "/app/myTrace";
        USER_CAR_TIP = sv_car_office + "/useCar/tip";
        // Approval-system variant of USER_CAR_TIP; it uses the sv_work prefix, not sv_car_office.
        WORK_USER_CAR_TIP = sv_work + "/work/tip";
        CHARGE_RECORD = sv_order + "/order/chargePowerList";
        CTRL_CARS = sv_car_net + "/app/batchCarControl";

        RETURN_CAR_CHECK = sv_order + "/app/returnCarcheck";
        TEMP_PARKING = sv_order + "/app/tempPark";

        STORE_LIST = car_lease + "/store/appPageList";
        IS_DRIVER = car_online + "/driverpersonnel/isDriver";
        QUERY_OPENBY_CITY = car_online + "/onlineDriverOperateRule/queryOpenByCity";
        CAVEAT_LIST = car_online + "/app/caveat/list";

        // Written as a full literal because no BaseUrl prefix exists for this service.
        Virtua_LIST = "car-virtual/app/reserved/queryPage";
    }
}
