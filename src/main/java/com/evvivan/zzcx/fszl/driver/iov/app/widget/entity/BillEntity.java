/*
 * Holds one priced billing option, with its ids, names, type code and prices, plus a checked flag
 * for the caller. Prices are whole integers; getDailyPriceStr turns dailyPrice into a yuan label
 * by dividing by 100. cpType drives the rest: the values "FULL_VOL_GIVE" and "DAY_PACK" mark an
 * upgrade option. getEndDate uses the same values, together with nodeNum and nodeNum2, to work out
 * how many days to add to a start time.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.entity;

import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;

public class BillEntity {
    private String priceId;
    private String cpName;
    private String carType;
    private String cpType;
    private String operateId;
    private int businessId;
    private String describe;
    private int dailyPrice;
    private int dailyRentFee;
    private String dailyRentFeeUtil;
    private String priceItemId;
    private String nodeType;
    private int nodeNum = 0;
    private int nodeNum2 = 0;
    private int nodePrice = 0;
    /**
     * Only isChecked and setChecked touch this flag; no other method in the class reads it.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Treats dailyPrice as hundredths. Whole amounts print with no decimals, so 1500 gives "15元",
     * and any other amount prints with one decimal, so 1550 gives "15.5元".
     */
    public String getDailyPriceStr() {
        if (dailyPrice % 100 == 0) {
            return (dailyPrice / 100) + "元";
        } else {
            return String.format("%.1f元", dailyPrice / 100f);
        }
    }

    /**
     * True for the same two cpType values that getEndDate can compute an end date for, so an
     * option is an upgrade exactly when it has an end date.
     */
    public boolean isUpgrade() {
        return "FULL_VOL_GIVE".equals(cpType) || "DAY_PACK".equals(cpType);
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCpType() {
        return cpType;
    }

    public void setCpType(String cpType) {
        this.cpType = cpType;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(int dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public int getDailyRentFee() {
        return dailyRentFee;
    }

    public void setDailyRentFee(int dailyRentFee) {
        this.dailyRentFee = dailyRentFee;
    }

    public String getDailyRentFeeUtil() {
        return dailyRentFeeUtil;
    }

    public void setDailyRentFeeUtil(String dailyRentFeeUtil) {
        this.dailyRentFeeUtil = dailyRentFeeUtil;
    }

    public String getPriceItemId() {
        return priceItemId;
    }

    public void setPriceItemId(String priceItemId) {
        this.priceItemId = priceItemId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public int getNodeNum() {
        return nodeNum;
    }

    public void setNodeNum(int nodeNum) {
        this.nodeNum = nodeNum;
    }

    public int getNodeNum2() {
        return nodeNum2;
    }

    public void setNodeNum2(int nodeNum2) {
        this.nodeNum2 = nodeNum2;
    }

    public int getNodePrice() {
        return nodePrice;
    }

    public void setNodePrice(int nodePrice) {
        this.nodePrice = nodePrice;
    }

    /**
     * DAY_PACK adds nodeNum days to the parsed start time, and FULL_VOL_GIVE adds nodeNum +
     * nodeNum2 days; for example, 30 and 5 give start + 35 days. Any other cpType, including null,
     * returns null, so callers must handle that. The node counts default to 0, so an unset option
     * ends at its start time. The result is formatted as "yyyy-MM-dd HH:mm:ss".
     */
    public String getEndDate(String startTime) {
        if ("DAY_PACK".equals(cpType)) {
            long endTime = TimeUtils.toTime(startTime) + nodeNum * TimeUtils.DAY_MS;
            return TimeUtils.getDate(endTime, "yyyy-MM-dd HH:mm:ss");
        } else if ("FULL_VOL_GIVE".equals(cpType)) {
            long endTime = TimeUtils.toTime(startTime) + (nodeNum + nodeNum2) * TimeUtils.DAY_MS;
            return TimeUtils.getDate(endTime, "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }
}
