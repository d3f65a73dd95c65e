/*
 * Holds the relative endpoint paths for rental orders, stores, pricing and invoicing. The static
 * initializer fills them once, the first time LeaseUrl is loaded, from the car_srs and sv_car_net
 * prefixes in BaseUrl. EnvUrlManager does not call anything here, so these values never follow a
 * later change to the prefixes.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

/**
 * 租赁相关接口
 */

public class LeaseUrl {

    public static String ORDER;//查询订单列表
    public static String NET_INFO;//查询网点详情
    public static String STORE_CAR_TYPE;//根据网点查询车型详情
    /**
     * Has the same name as CarWebUrl.STORE_LIST but holds a different path, the car_srs stock
     * query by car type.
     */
    public static String STORE_LIST;//根据车型查询网点列表
    public static String DAILY_CAR_PRICE;//日租车型车辆租金
    public static String LOC_NET;//定位城市
    public static String GO_SAVE;//下单
    public static String FIND_CAR_ADDRESS;//获取位置车辆
    public static String SELECT_INFO_BY_VEHICLE_TYPE_NAME;//车型名称查询详情
    public static String SELECT_SUBSCRIBE_TIME;//选择默认取还时间
    public static String ORDER_DETAIL;//订单详情
    public static String FIND_UNDONE_ORDER;//查询未完成订单

    public static String FIND_ORDER_INVOICE;//未开票列表

    public static String BILL_APPLY;//发起开票申请

    public static String LONG_SHROT_BILL_CANCEL;//取消申请

    public static String ORDER_NEW_DETAIL;//安卓订单详情

    static {
        // Reading BaseUrl's static fields here forces BaseUrl to initialize first, so the prefixes
        // are already set.
        ORDER = BaseUrl.car_srs + "/order/orderList";
        NET_INFO = BaseUrl.sv_car_net + "/net/queryStore";
        STORE_CAR_TYPE = BaseUrl.car_srs + "/carTypeStock/storeCarType";
        STORE_LIST = BaseUrl.car_srs + "/carTypeStock/storeCarTypeByCarType";
        DAILY_CAR_PRICE = BaseUrl.car_srs + "/price/dailyCarPrice";
        LOC_NET = BaseUrl.sv_car_net + "/app/locNet";
        GO_SAVE = BaseUrl.car_srs + "/order/goSave";
        FIND_CAR_ADDRESS = BaseUrl.car_srs + "/app/findCarAddress";
        SELECT_INFO_BY_VEHICLE_TYPE_NAME = BaseUrl.car_srs + "/app/selectInfoByVehicleTypeName";
        SELECT_SUBSCRIBE_TIME = BaseUrl.car_srs + "/order/selectSubscribeTime";

        ORDER_DETAIL = BaseUrl.car_srs + "/order/orderDetail";
        FIND_UNDONE_ORDER = BaseUrl.car_srs + "/order/findUndoneOrder";

        FIND_ORDER_INVOICE = BaseUrl.car_srs + "/order/findOrderInvoice";

        BILL_APPLY = BaseUrl.car_srs + "/app/billApply";

        // The car_srs invoice-cancel path, despite the constant's spelling.
        LONG_SHROT_BILL_CANCEL = BaseUrl.car_srs + "/order/cancelInvoice";

        ORDER_NEW_DETAIL = BaseUrl.car_srs + "/order/orderNewDetail";
    }
}
