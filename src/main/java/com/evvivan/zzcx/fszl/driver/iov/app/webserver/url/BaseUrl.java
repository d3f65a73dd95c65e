/*
 * Holds the service path prefixes shared by the URL classes. CarWebUrl reads them as a subclass,
 * while LeaseUrl in the same package reads them through the class name. h5Host is the only field
 * assigned elsewhere, by EnvUrlManager.init.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

/**
 * 各服务的基础路径，只作为拼接完整地址使用
 */

public class BaseUrl {

    /**
     * Stays empty unless EnvUrlManager.init finds a non-empty second gate entry.
     */
    protected static String h5Host = "";//h5地址

    protected static String baseUrl = "";
    protected static String car_lease = "car-lease";
    protected static String sv_push_msg = "sv-push-msg";
    protected static String sv_order = "sv-order";
    /**
     * Holds the same value as sv_user, so login and user paths share one prefix.
     */
    protected static String sv_login = "sv-user";
    protected static String sv_user = "sv-user";
    protected static String sv_file_server = "sv-file-server";
    protected static String car_srs = "car-srs";
    protected static String sv_car_net = "sv-car-net";
    protected static String sv_coupon_active = "sv-coupon-active";//优惠券
    protected static String sv_sys = "sv-sys";
    protected static String sv_car_office = "sv-car-office";//公车系统
    protected static String sv_work = "sv-work";//审批系统

    protected static String car_online = "car-online";//司机排班系统

}
