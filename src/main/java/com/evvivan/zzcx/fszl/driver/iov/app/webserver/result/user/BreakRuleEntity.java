/*
 * Holds one violation record as public fields; the time is a long, while fines and penalty points
 * are kept as strings.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class BreakRuleEntity {
    public String userNickName;
    public String contactTel;
    public long violationTime;
    public String violationAddress;
    public String violationAction;
    public int dealFlg;
    public String fines;
    public String penaltyPoint;
    public String plateNumber;
    public String vehicleNoNumber;
    public String orderId;
}
