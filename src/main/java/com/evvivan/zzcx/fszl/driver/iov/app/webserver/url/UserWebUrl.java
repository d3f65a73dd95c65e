/*
 * Builds the absolute addresses of the app's backend HTTP endpoints by joining service base
 * addresses read from BaseUrl with fixed paths, and keeps them in public static fields that other
 * code reads directly. Every field stays null until initUrl() runs. initUrl() reads the BaseUrl
 * values at the moment it is called, so the BaseUrl hosts must be set before it runs, and it must
 * run again after a host changes. Each assignment builds a new String, so later changes to BaseUrl
 * do not reach fields that were already built.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

/**用户网络接口
 */
public class UserWebUrl extends BaseUrl {
    /**
     * None of these fields has an initializer, so each is null until initUrl() assigns it; reading
     * one earlier gives null rather than an address.
     */
    public static String ACTIVITY_LIST;
    public static String APP_ACTIVE;
    public static String AUDIT_LIST;
    public static String AUTH_CODE;
    public static String BILL_APPLY;
    public static String BILL_CANCEL;
    public static String BILL_INFO;
    public static String BIND_ONLINE_VEHICLE;
    public static String BREAK_RULE;
    public static String BUSINES_SVARIETY;
    public static String CANCEL_INFO;
    public static String CANCEL_ORDER;
    public static String CAR_STAY;
    public static String CHECK_DRIVE;
    public static String CHECK_USER;
    public static String CITY;
    public static String CLEAR_BAICH_MSG;
    public static String CLEAR_RED_MSG;
    public static String COMPLETE;
    public static String DISP_CAR;
    public static String END_ORDER;
    public static String FIND_SIGNIN;
    public static String FORGET_PWD;
    public static String Index_PIC;
    public static String LOGOUT;
    public static String LONG_SHROT_BILL_CANCEL;
    public static String MESSAGE_INDEX;
    public static String MESSAGE_VIEW;
    public static String MSG_RED_DOT;
    public static String MSG_TYPE_LIST;
    public static String MY_APPLY;
    public static String NET;
    public static String NET_AREA;
    public static String NEW_VERSION;
    public static String ORDER;
    public static String PAY_DETAIL;
    public static String QUERY_ORDER_BILL;
    public static String QUERY_OutCity;
    public static String QUERY_USER_DETAIL;
    public static String RENEW_PUSH;
    public static String REQ;
    public static String RETURN_CAR;
    public static String RULE_CONFIG;
    public static String TAKE_CAR;
    public static String TURN_PIC;
    public static String UNBIND_ONLINE_VEHICLE;
    public static String UPDATE_PHONE;
    public static String UPT_EMG;
    public static String UPT_PWD;
    public static String USER;
    public static String USER_LOGIN;
    public static String VEHICLE_INFO;

    /**
     * These four mirror AUDIT_LIST, MY_APPLY, CAR_STAY and DISP_CAR, but initUrl() builds them on
     * BaseUrl.sv_work with a /work prefix instead of on sv_car_office with /useCar.
     */
    public static String WORK_AUDIT_LIST;
    public static String WORK_CAR_STAY;
    public static String WORK_DISP_CAR;
    public static String WORK_MY_APPLY;

    public static String selectCompanyCar;

    public static String url_getLongPigList;
    public static String url_getProtocolids;
    public static String url_indexNews;
    public static String url_indexTabs;
    public static String url_oneKeyLogin;

    /**
     * Assigns every field in one pass by string concatenation. A BaseUrl value that is still null
     * at call time is not rejected: it becomes the text "null", so sv_user == null makes
     * USER_LOGIN equal "null/v2/app/verify".
     */
    public static void initUrl() {

        // The first endpoints come from car_lease and sv_user, so those two BaseUrl values must
        // already be set before this call.
        url_getLongPigList=BaseUrl.car_lease+"/appOrder/salePageList";
        url_indexNews=BaseUrl.car_lease+"/content/appPageList";
        url_indexTabs=BaseUrl.car_lease+"/content/queryLabel";
        url_getProtocolids=BaseUrl.sv_user+"/sys/queryProtocolId";
        url_oneKeyLogin = BaseUrl.sv_user+"/v2/app/oneKeyLogin";


        // Login and verification come from sv_user, while the auth code, logout and password
        // change come from sv_login, so a login flow can touch two separate hosts.
        USER_LOGIN = BaseUrl.sv_user+"/v2/app/verify";
        AUTH_CODE = BaseUrl.sv_login + "/app/authcode";

        LOGOUT = BaseUrl.sv_login + "/app/logOut";
        UPT_PWD = BaseUrl.sv_login + "/app/uptPsw";//修改密码
        FORGET_PWD = BaseUrl.sv_user + "/app/forgotPassword";

        CHECK_USER = BaseUrl.sv_user + "/check/user";
        CHECK_DRIVE = BaseUrl.sv_user + "/check/drive";
        COMPLETE = BaseUrl.sv_user + "/check/complete";
        REQ = BaseUrl.sv_user + "/check/req";

        USER = BaseUrl.sv_user + "/app/user";
        QUERY_USER_DETAIL=BaseUrl.sv_user + "/check/queryUserDetail";

        // Unlike the other fields, this is a complete fixed external address with its own key in
        // the query string, so it does not follow any BaseUrl host change.
        QUERY_OutCity = "http://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY";

        QUERY_ORDER_BILL = BaseUrl.sv_order + "/app/billList";
        BILL_APPLY = BaseUrl.sv_order + "/app/billApply";
        BILL_CANCEL = BaseUrl.sv_order + "/app/billCancel";
        BILL_INFO = BaseUrl.sv_order + "/bill/userBillInfo";

        CITY = BaseUrl.sv_sys + "/app/city";
        TURN_PIC = BaseUrl.sv_sys + "/app/turnpic";
        // It sits beside the sv_sys entries but is built on car_lease.
        Index_PIC = BaseUrl.car_lease + "/app/queryBusinessList";

        APP_ACTIVE = BaseUrl.sv_coupon_active + "/app/appActive";

        MESSAGE_INDEX = BaseUrl.sv_push_msg + "/message/messageIndex";
        CLEAR_RED_MSG = BaseUrl.sv_push_msg + "/message/clearRedMsg";
        MSG_RED_DOT = BaseUrl.sv_push_msg + "/message/messageRedCount";
        MSG_TYPE_LIST = BaseUrl.sv_push_msg + "/message/messTypeList";

        UPDATE_PHONE=BaseUrl.sv_user + "/app/updatePersonageUser";

        CLEAR_BAICH_MSG=BaseUrl.sv_push_msg + "/message/clearBaichMsg";

        NET = BaseUrl.sv_car_net + "/app/net";
        NET_AREA = BaseUrl.sv_car_net + "/app/netArea";

        ORDER = BaseUrl.sv_order + "/app/order";
        CANCEL_ORDER = BaseUrl.sv_order + "/app/cancelOrder";
        RETURN_CAR = BaseUrl.sv_order + "/app/retCar";
        TAKE_CAR = BaseUrl.sv_order + "/app/takeCar";
        END_ORDER = BaseUrl.sv_order + "/app/endOrder";
        BREAK_RULE = BaseUrl.sv_order + "/app/orderWf";
        CANCEL_INFO = BaseUrl.sv_order + "/app/cancelInfo";

        AUDIT_LIST = BaseUrl.sv_car_office + "/useCar/auditList";
        MY_APPLY = BaseUrl.sv_car_office + "/useCar/myApplyList";
        CAR_STAY = BaseUrl.sv_car_office + "/useCar/myCarStayList";
        DISP_CAR = BaseUrl.sv_car_office + "/useCar/dispCarList";

        // Payment detail comes from car_srs rather than sv_order, although the other order and
        // bill calls use sv_order.
        PAY_DETAIL = BaseUrl.car_srs + "/order/tradeLst";


        UPT_EMG=BaseUrl.sv_user + "/app/uptEmg";

        RENEW_PUSH = BaseUrl.sv_login + "/app/renewPush";
        RULE_CONFIG=BaseUrl.sv_sys + "/sys/getRuleConfig";


        WORK_AUDIT_LIST = BaseUrl.sv_work + "/work/auditList";
        WORK_MY_APPLY = BaseUrl.sv_work + "/work/myApplyList";
        WORK_CAR_STAY = BaseUrl.sv_work + "/work/myCarStayList";
        WORK_DISP_CAR = BaseUrl.sv_work + "/work/dispCarList";

        // MESSAGE_VIEW uses BaseUrl.baseUrl, while the other message endpoints use sv_push_msg, so
        // changing sv_push_msg does not move it.
        MESSAGE_VIEW=BaseUrl.baseUrl+"/message/messageView";


        NEW_VERSION=BaseUrl.sv_sys+"/app/version";

        // This invoice cancel is built on car_srs, while BILL_CANCEL above uses sv_order.
        LONG_SHROT_BILL_CANCEL=BaseUrl.car_srs+"/order/cancelInvoice";

        ACTIVITY_LIST=BaseUrl.sv_coupon_active+"/sweepstake/queryUserSweepstakeActiveList";

        FIND_SIGNIN = BaseUrl.sv_coupon_active+ "/signIn/findSignIn";

        VEHICLE_INFO=BaseUrl.sv_car_net+"/netCar/carTypeDetails";

        // Bind and unbind both use sv_order under /online and differ only in their last path
        // segment.
        BIND_ONLINE_VEHICLE=BaseUrl.sv_order+"/online/bindPlatform";
        UNBIND_ONLINE_VEHICLE=BaseUrl.sv_order+"/online/bundPlatform";

        BUSINES_SVARIETY=BaseUrl.sv_sys+"/app/businessVariety";

        selectCompanyCar=BaseUrl.sv_car_office+"/contract/selectCompanyCar";
    }

}
