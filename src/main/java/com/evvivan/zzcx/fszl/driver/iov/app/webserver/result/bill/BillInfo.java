/*
 * Plain data holder for one bill application, with a getter and setter pair for each of its
 * thirteen private fields and no logic or validation, so every value, null included, passes
 * through exactly as set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.bill;

public class BillInfo {

    /**
     * Strings start as null and numbers as 0 until set, so an unset fee or state reads the same as
     * zero.
     */
    private String applyId;
    /**
     * applyTime and uptTime are longs returned unchanged; no unit or conversion is applied here.
     */
    private long applyTime;
    private long uptTime;
    private String userId;
    /**
     * totalFee is an int, so it carries whole numbers only; nothing here formats or rounds it.
     */
    private int totalFee;
    /**
     * billType, billAttri and billState are raw int codes whose meanings this class does not
     * define.
     */
    private int billType;
    private int billAttri;
    private String billTiltle;
    /**
     * taxPayerNo, sendMail and billUrl are plain strings; no format is checked.
     */
    private String taxPayerNo;
    private String sendMail;
     private int billState;
     private String uniqueId;
     private String billUrl;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getUptTime() {
        return uptTime;
    }

    public void setUptTime(long uptTime) {
        this.uptTime = uptTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getBillAttri() {
        return billAttri;
    }

    public void setBillAttri(int billAttri) {
        this.billAttri = billAttri;
    }

    public String getBillTiltle() {
        return billTiltle;
    }

    public void setBillTiltle(String billTiltle) {
        this.billTiltle = billTiltle;
    }

    public String getTaxPayerNo() {
        return taxPayerNo;
    }

    public void setTaxPayerNo(String taxPayerNo) {
        this.taxPayerNo = taxPayerNo;
    }

    public String getSendMail() {
        return sendMail;
    }

    public void setSendMail(String sendMail) {
        this.sendMail = sendMail;
    }

    public int getBillState() {
        return billState;
    }

    public void setBillState(int billState) {
        this.billState = billState;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getBillUrl() {
        return billUrl;
    }

    public void setBillUrl(String billUrl) {
        this.billUrl = billUrl;
    }
}
