/*
 * Holds the fields of an app payment request as strings, one per JSON key.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import com.google.gson.annotations.SerializedName;

public class WeiXinAppPayData {
    /**
     * "partnerid":"<partner_id>",
     * "prepayid":"<prepay_id>",
     * "package":"Sign=WXPay",
     * "noncestr":"<nonce_str>",
     * "timestamp":"<timestamp>",
     * "sign":"<sign>"
     */
    public String partnerid;
    public String prepayid;
    /**
     * Maps the JSON key package to pkg, since package is a Java keyword and cannot name a field.
     */
    @SerializedName("package")
    public String pkg;
    public String noncestr;
    public String timestamp;
    public String sign;
}
