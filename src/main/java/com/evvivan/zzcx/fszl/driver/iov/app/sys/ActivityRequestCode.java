/*
 * Holds the integer request codes that activities pass when they start another activity for a
 * result, so that the result callback can tell which request it answers. The codes are plain
 * compile-time constants with no behavior.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys;

/**
 * Activity回传数据的请求ID
 */

public class ActivityRequestCode {

    public static final int REQUEST_CODE_LIVE_CHECK = 0;

    public static final int REQUEST_CODE_CAPTURE_QR = 1001;

    public static final int REQUEST_CODE_SELECT_CITY = 1002;

    public static final int REQUEST_CODE_CARD_ID_FRONT = 1003;

    public static final int REQUEST_CODE_CARD_ID_BACK = 1004;

    public static final int REQUEST_CODE_LICENSE_FRONT = 1005;

    public static final int REQUEST_CODE_LICENSE_BACK = 1006;

    public static final int REQUEST_CODE_H5_ID_BACK = 1007;

    public static final int REQUEST_CODE_RETURN_CAR= 1008;

    public static final int REQUEST_CODE_SELECT_CAR = 1009;

    public static final int REQUEST_CODE_BILL_APPLY = 1010;

    public static final int REQUEST_CODE_BILL_INFO = 1011;

    public static final int REQUEST_CODE_SELECT_NET = 1012;

    /**
     * Shares the value 1001 with REQUEST_CODE_CAPTURE_QR, so a result arriving with 1001 matches
     * both constants and a handler cannot tell them apart by code alone.
     */
    public static final int REQUEST_CODE_CAPTURE_QR_CODE = 1001;

    public static final int REQUEST_CODE_CHOOSE_IMAGE = 9001;

    public static final int REQUEST_CODE_WEB_FINISH_MESSAGE = 2087;

    public static final int REQUEST_CODE_CAPTURE_IMAGE = 2031;

}
