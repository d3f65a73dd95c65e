/*
 * Holds one payment or balance-change record as public fields, with a helper that names the system
 * source.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class PayDetailEntity {
    public String recordId;
    public String orderId;
    public String optUserId;
    public long optTime;
    public int payType;
    public int changeType;
    public String changeMoney;
    public String systemSource;
    public String optDes;

    /**
     * Maps systemSource "0" to 分时 and "1" to 长短租. Null or any other code returns an empty string,
     * never null.
     */
    public String getSystemSourceStr() {
        if ("0".equals(systemSource)) {
            return "分时";
        }
        if ("1".equals(systemSource)) {
            return "长短租";
        }
        return "";
    }
}
