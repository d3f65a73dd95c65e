/*
 * Holds a driver's licence record behind getters and setters and decides whether the licence
 * counts as long-term valid. The two timestamp fields are boxed Longs, but their getters turn null
 * into 0 and their setters take a primitive long, so the accessors never hand out null.
 * isLicenseValid builds on getDriveExpTime and compares the expiry with a fixed sentinel value.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.io.Serializable;

public class UserDriverEntity implements Serializable {
    /**
     * Sentinel expiry value; an expiry exactly equal to it is treated as long-term valid.
     */
    private static final long LICENSE_VALID_TIME = 32503651200000L;// 3000。1。1

    /**
     * 通过时间判断是否长期有效
     */
    public boolean isLicenseValid() {
        return getDriveExpTime() == LICENSE_VALID_TIME;
    }

    private Long driveExpTime;//驾照到期
    private String driveNum;//驾照号码
    private String driveType;//驾照类型
    private Long firstTime;//初次领证
    private String userCardId;//身份证号码
    private String userId;//用戶id
    private String userRealName;//真实姓名

    public long getDriveExpTime() {
        return driveExpTime == null ? 0 : driveExpTime;
    }

    public void setDriveExpTime(long driveExpTime) {
        this.driveExpTime = driveExpTime;
    }

    public String getDriveNum() {
        return driveNum;
    }

    public void setDriveNum(String driveNum) {
        this.driveNum = driveNum;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public long getFirstTime() {
        return firstTime == null ? 0 : firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset timestamp shows as null here even though its getter
        // reports 0.
        return "UserDriverEntity{" +
                "driveExpTime='" + driveExpTime + '\'' +
                ", driveNum='" + driveNum + '\'' +
                ", driveType='" + driveType + '\'' +
                ", firstTime='" + firstTime + '\'' +
                ", userCardId='" + userCardId + '\'' +
                ", userId=" + userId +
                ", userRealName='" + userRealName + '\'' +
                '}';
    }

}
