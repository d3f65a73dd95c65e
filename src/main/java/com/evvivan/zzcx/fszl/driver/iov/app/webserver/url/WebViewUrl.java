/*
 * Builds the addresses of the H5 pages that the app shows in a web view, by putting relative page
 * paths after BaseUrl.h5Host, and keeps them in public static fields. The fields stay null until
 * initUrl() runs, and it reads h5Host at call time, so h5Host must be set first and initUrl() run
 * again after it changes. No path begins with a slash, so any separator between host and path must
 * be the last character of h5Host. getUrl() does not depend on initUrl(): it turns any relative
 * path, or an empty value, into an address on the current h5Host.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.url;

import android.text.TextUtils;

/**H5页面网络接口
 */
public class WebViewUrl extends BaseUrl {
    /**
     * Every field is assigned only in initUrl(), so each holds null before that call.
     */
    public static String ACTIVITY;
    public static String ACTIVITY_LUCKY_DRAW;
    public static String ADD_CAR;
    public static String APPLY;
    public static String APPLY_VIEW;
    public static String AUTH_PAY;
    public static String BANG_CHE_JILU;
    public static String BAO_YANG;
    public static String BASE_PRICE_DETAIL;
    public static String BUY_CAR;
    public static String CASH;
    public static String CONFIRM;
    public static String COUPON;
    public static String DEPOSIT;
    public static String DISCOUNTS_ACTIVITY;
    public static String DO_SHARE;
    public static String DRIVER_ZHAOMU;
    public static String DRIVER_ZHUCE;
    public static String HELP;
    public static String LEASE_ORDER_CONFIRM;
    public static String LEASE_ORDER_DETAIL;
    public static String LEASE_TAKE_RETURN_LISTING;
    public static String LongPig_ORDER_DETAIL;
    public static String MY_CAR;
    public static String MY_FengCai;
    public static String MY_GAOJING;
    public static String MY_JuanBao;
    public static String MY_MONEY;
    public static String MY_QIANBAO;
    public static String MY_RenZheng;
    public static String MY_SHENQING;
    public static String MY_XINCHOU;
    public static String OFFICE_CONFIRM;
    public static String ORDER_INFO;
    public static String PROTOCOL;
    public static String QIAN_DAO;
    public static String REQ_FAULT;
    public static String RETURN_CAR;
    public static String STORE_DETAIL;
    public static String STORE_Info;
    public static String STORE_LIST;
    public static String TRACE_INFO;
    public static String WORK_ADD_CAR;
    public static String WORK_APPLY;
    public static String WORK_APPLY_VIEW;
    public static String ZIXUN_JILU;
    public static String ZU_CAR;


    /**
     * The jirong fields and the red4 group below are assigned at the top of initUrl(), but they
     * draw on the same h5Host as the rest.
     */
    public static String jirongIndex;
    public static String jirongAddFile;
    public static String jirongScheme;

    public static String studyUrl;
    public static String helpUrl;
    public static String examUrl;
    public static String contentListUrl;
    public static String contentUrl;
    public static String shopUrl;

    public static String storeUrl;
    public static String tieJiaCarUrl;

    public static String outTelUrl;
    public static String waringUrl;

    public static String indexOneUrl;


    public static String reserved_List;

    public static String second_newCAR;//新车
    public static String second_infoCAR;//新车详细信息
    public static String second_oldCAR;//二手车
    public static String second_findCAR;//代找车

    public static String delUser;

    /**
     * Each assignment joins h5Host with a fixed path. If h5Host is null when this runs, the result
     * starts with "null", for example "nulltoCar/financeIndex.html", and nothing is thrown.
     */
    public static void initUrl() {
        jirongIndex=BaseUrl.h5Host+"toCar/financeIndex.html";
        jirongAddFile=BaseUrl.h5Host+"toCar/addFinance.html";
        jirongScheme=BaseUrl.h5Host+"toCar/finance.html";
        studyUrl=BaseUrl.h5Host+"red4/study";
        helpUrl=BaseUrl.h5Host+"red4/help";
        examUrl=BaseUrl.h5Host+"red4/exam";
        contentListUrl=BaseUrl.h5Host+"red4/content";
        contentUrl=BaseUrl.h5Host+"red4/contentInfo";
        shopUrl=BaseUrl.h5Host+"red4/shop";

        storeUrl=BaseUrl.h5Host+"second/storeIndex";
        // tieJiaCarUrl resolves to the same page as jirongScheme, because both use
        // "toCar/finance.html".
        tieJiaCarUrl=BaseUrl.h5Host+"toCar/finance.html";

        outTelUrl=BaseUrl.h5Host+"tel/cityTels";
        waringUrl=BaseUrl.h5Host+"toCar/waring";

        // Some paths end in .htm, some in .html and some have no extension; each is kept exactly
        // as written, and nothing is added to it.
        indexOneUrl=BaseUrl.h5Host+"second/indexCar.htm";

        REQ_FAULT = BaseUrl.h5Host + "toCar/reqFault.html";
        CONFIRM = BaseUrl.h5Host + "order/confirm.html";
        ORDER_INFO = BaseUrl.h5Host + "order/orderInfo.html";
        RETURN_CAR = BaseUrl.h5Host + "order/retCar.html";

        CASH = BaseUrl.h5Host + "user/cash.html";
        DEPOSIT = BaseUrl.h5Host + "user/deposit.html";
        MY_MONEY = BaseUrl.h5Host + "user/myMoney.html";

        APPLY = BaseUrl.h5Host + "office/apply.html";
        APPLY_VIEW = BaseUrl.h5Host + "office/applyView.html";
        ADD_CAR = BaseUrl.h5Host + "office/addCar.html";

        TRACE_INFO = BaseUrl.h5Host + "trace/traceInfo.html";

        WORK_APPLY_VIEW = BaseUrl.h5Host + "work/applyView.html";
        WORK_ADD_CAR = BaseUrl.h5Host + "work/addCar.html";
        WORK_APPLY = BaseUrl.h5Host + "work/apply.html";

        // PROTOCOL already holds its query string, so a caller that adds more parameters must use
        // '&' rather than '?'.
        PROTOCOL = BaseUrl.h5Host + "sys/privacyPolicy.htm?proType=5";
        delUser=BaseUrl.h5Host+"sys/delUser.html";
        HELP = BaseUrl.h5Host + "sys/help.html";

        DO_SHARE = BaseUrl.h5Host + "user/doShare.html";

        // Holds two %s placeholders, drawType first and then activeName, so the caller must fill
        // both before it is a usable address.
        ACTIVITY_LUCKY_DRAW = BaseUrl.h5Host + "certification/lottery/lottery.html?drawType=%s&activeName=%s";
        // Ends with "activeId=" and no value, so the caller appends the activity id directly, for
        // example ACTIVITY + "12" gives "...activity.html?activeId=12".
        ACTIVITY = BaseUrl.h5Host + "activity/activity.html?activeId=";

        LongPig_ORDER_DETAIL = BaseUrl.h5Host + "longPig/info.html";

        LEASE_ORDER_DETAIL = BaseUrl.h5Host + "customer/order/detail.html";
        LEASE_ORDER_CONFIRM = BaseUrl.h5Host + "customer/order/confirm.html";
        STORE_DETAIL = BaseUrl.h5Host + "customer/stores/detail.html";
        BASE_PRICE_DETAIL = BaseUrl.h5Host + "order/carTypePriceDesc.html";
        LEASE_TAKE_RETURN_LISTING = BaseUrl.h5Host + "customer/documents/documents.html";
        DISCOUNTS_ACTIVITY=BaseUrl.h5Host+"activity/activityList.html";

        QIAN_DAO=BaseUrl.h5Host+"signIn.html";

        COUPON=BaseUrl.h5Host+"user/coupon.html";
        OFFICE_CONFIRM=BaseUrl.h5Host+"office/confirm.html";

        AUTH_PAY=BaseUrl.h5Host+"order/authPay.html";
        BUY_CAR=BaseUrl.h5Host+"toCar/purchaseInstallment.html";

        second_newCAR=BaseUrl.h5Host+"second/newCar";
        second_infoCAR=BaseUrl.h5Host+"second/newCarInfo";
        second_oldCAR=BaseUrl.h5Host+"second/oldCar";
        second_findCAR=BaseUrl.h5Host+"second/findCar";

        BAO_YANG=BaseUrl.h5Host+"repair/repairAndMaintain.html";

        DRIVER_ZHAOMU=BaseUrl.h5Host+"recruit/index.html";
        DRIVER_ZHUCE=BaseUrl.h5Host+"recruit/driverRegister.html";

        ZIXUN_JILU=BaseUrl.h5Host+"consultingRecords/records.html";

        ZU_CAR= BaseUrl.h5Host + "saleIndex.html";

        MY_RenZheng=BaseUrl.h5Host+"recruit/driverInfo.html";
        MY_FengCai= BaseUrl.h5Host+"driverStyle/list.html";
        MY_JuanBao= BaseUrl.h5Host+"couponXZ/list.html";
        MY_QIANBAO= BaseUrl.h5Host+"wallet/wallet.html";
        MY_SHENQING= BaseUrl.h5Host+"apply/applyList.html";
        BANG_CHE_JILU= BaseUrl.h5Host+"myCar/bindList.html";
        MY_CAR= BaseUrl.h5Host+"myCar/myCar.html";
        MY_XINCHOU= BaseUrl.h5Host+"myPay/myPay.html";
        MY_GAOJING= BaseUrl.h5Host+"giveAlarm/list.html";

        STORE_LIST=BaseUrl.h5Host+"cityStore.html";
        STORE_Info=BaseUrl.h5Host+"cityStoreInfo.html";

        reserved_List=BaseUrl.h5Host+"reservedUse/list.html";

    }


    /**H5网址拼接：*/
    public static String getUrl(String url){
        // TextUtils.isEmpty is true for null and for "", and both cases fall through to return the
        // bare host.
        if (!TextUtils.isEmpty(url)){
            if (url.startsWith("http://")||url.startsWith("https://")){
                return url;
            }else {
                // A relative path is appended unchanged, for example "order/confirm.html" gives
                // h5Host + "order/confirm.html". A leading slash is not removed, so "/x" gives
                // h5Host + "/x".
                return WebViewUrl.h5Host+url;
            }
        }else {
            // A missing path gives the H5 host itself, so callers always get an address back
            // instead of null.
            return WebViewUrl.h5Host;
        }
    }

}
