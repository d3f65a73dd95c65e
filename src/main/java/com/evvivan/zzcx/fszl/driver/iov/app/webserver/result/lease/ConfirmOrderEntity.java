/*
 * Holds the order details shown after a car is chosen: business and operator, booked pick-up and
 * return times, places and coordinates, fee and deposit figures, status codes, an itemised cost
 * list and the pick-up and return store names and IDs. Every field is private with a plain getter
 * and setter pair and no logic, so values, nulls included, pass through as set. CostListBean is a
 * static nested holder for one line of the cost list.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import java.util.List;

/**
 * @description：选车后订单信息
 */
public class ConfirmOrderEntity {

    /**
     * String fields start as null and numeric ones as 0 until set, so an unset fee and a zero fee
     * look the same.
     */
    private String businessId;
    private String businessName;
    private String operatorName;
    private String operatorId;
    /**
     * Booked times are kept as strings; nothing here parses or orders them.
     */
    private String preTaskTime;
    private String preReturnTime;
    /**
     * giveDoor and returnDoor are plain strings with no format enforced here.
     */
    private String giveDoor;
    private String returnDoor;
    /**
     * status and freezeState are raw int codes whose meanings are not defined in this class.
     */
    private int status;
    private String prePickCarAddress;
    private String preReturnCarAddress;
    /**
     * Coordinates are doubles, so 0.0 is both the default and a possible value; nothing marks them
     * as unset.
     */
    private double prePickCarLnt;
    private double prePickCarLat;
    private double preReturnCarLnt;
    private double preReturnCarLat;
    /**
     * fee, userDeposit and depositFee are ints, so they carry whole numbers only; no unit
     * conversion or rounding is done here.
     */
    private int fee;
    private String vehicleType;
    /**
     * priceId and priceItemId are opaque strings stored as given.
     */
    private String priceId;
    private String priceItemId;
    private int userDeposit;
    private int freezeState;
    private int depositFee;
    /**
     * Stays null until setCostList is called, so callers iterating it must handle null.
     */
    private List<CostListBean> costList;
    private String pickCarStoreName;//	取车网点名称
    private String pickCarStoreId;//	取车网点ID
    private String returnCarStoreName;//还车网点名称
    private String returnCarStoreId;//	还车网点ID
    /**
     * Booked store IDs are kept apart from pickCarStoreId and returnCarStoreId, so setting one
     * pair never changes the other.
     */
    private String preReturnCarStoreId;//	预约还车网点ID
    private String prePickCarStoreId;//	预约取车网点ID

    public String getPreReturnCarStoreId() {
        return preReturnCarStoreId;
    }

    public void setPreReturnCarStoreId(String preReturnCarStoreId) {
        this.preReturnCarStoreId = preReturnCarStoreId;
    }

    public String getPrePickCarStoreId() {
        return prePickCarStoreId;
    }

    public void setPrePickCarStoreId(String prePickCarStoreId) {
        this.prePickCarStoreId = prePickCarStoreId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getFee() {
        return fee;
    }

    /**
     * Accepts any int, including negatives; no check runs.
     */
    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getPreTaskTime() {
        return preTaskTime;
    }

    public void setPreTaskTime(String preTaskTime) {
        this.preTaskTime = preTaskTime;
    }

    public String getPreReturnTime() {
        return preReturnTime;
    }

    public void setPreReturnTime(String preReturnTime) {
        this.preReturnTime = preReturnTime;
    }

    public String getGiveDoor() {
        return giveDoor;
    }

    public void setGiveDoor(String giveDoor) {
        this.giveDoor = giveDoor;
    }

    public String getReturnDoor() {
        return returnDoor;
    }

    public void setReturnDoor(String returnDoor) {
        this.returnDoor = returnDoor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrePickCarAddress() {
        return prePickCarAddress;
    }

    public void setPrePickCarAddress(String prePickCarAddress) {
        this.prePickCarAddress = prePickCarAddress;
    }

    public String getPreReturnCarAddress() {
        return preReturnCarAddress;
    }

    public void setPreReturnCarAddress(String preReturnCarAddress) {
        this.preReturnCarAddress = preReturnCarAddress;
    }

    public double getPrePickCarLnt() {
        return prePickCarLnt;
    }

    /**
     * Coordinate setters take any double with no range check, so out-of-range values are stored as
     * given.
     */
    public void setPrePickCarLnt(double prePickCarLnt) {
        this.prePickCarLnt = prePickCarLnt;
    }

    public double getPrePickCarLat() {
        return prePickCarLat;
    }

    public void setPrePickCarLat(double prePickCarLat) {
        this.prePickCarLat = prePickCarLat;
    }

    public double getPreReturnCarLnt() {
        return preReturnCarLnt;
    }

    public void setPreReturnCarLnt(double preReturnCarLnt) {
        this.preReturnCarLnt = preReturnCarLnt;
    }

    public double getPreReturnCarLat() {
        return preReturnCarLat;
    }

    public void setPreReturnCarLat(double preReturnCarLat) {
        this.preReturnCarLat = preReturnCarLat;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceItemId() {
        return priceItemId;
    }

    public void setPriceItemId(String priceItemId) {
        this.priceItemId = priceItemId;
    }

    public int getUserDeposit() {
        return userDeposit;
    }

    public void setUserDeposit(int userDeposit) {
        this.userDeposit = userDeposit;
    }

    public int getFreezeState() {
        return freezeState;
    }

    public void setFreezeState(int freezeState) {
        this.freezeState = freezeState;
    }

    public int getDepositFee() {
        return depositFee;
    }

    public void setDepositFee(int depositFee) {
        this.depositFee = depositFee;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entity.
     */
    public List<CostListBean> getCostList() {
        return costList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setCostList(List<CostListBean> costList) {
        this.costList = costList;
    }

    /**
     * Static, so it holds no reference to an enclosing ConfirmOrderEntity and can be created on
     * its own.
     */
    public static class CostListBean {
        /**
         * costType : 1
         * costCode : 001
         * costTerm : 基础租金
         * cost : 1
         */

        private int costType;
        /**
         * costCode is a string, so a code like 001 keeps its leading zeros where an int would read
         * 1.
         */
        private String costCode;
        private String costTerm;
        /**
         * costType and cost are ints with no unit or range enforced.
         */
        private int cost;

        public int getCostType() {
            return costType;
        }

        public void setCostType(int costType) {
            this.costType = costType;
        }

        public String getCostCode() {
            return costCode;
        }

        public void setCostCode(String costCode) {
            this.costCode = costCode;
        }

        public String getCostTerm() {
            return costTerm;
        }

        public void setCostTerm(String costTerm) {
            this.costTerm = costTerm;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }
    }

    /**
     * Store names and IDs are set independently, so a name and its ID can disagree unless the
     * caller keeps them in step.
     */
    public String getPickCarStoreName() {
        return pickCarStoreName;
    }

    public void setPickCarStoreName(String pickCarStoreName) {
        this.pickCarStoreName = pickCarStoreName;
    }

    public String getPickCarStoreId() {
        return pickCarStoreId;
    }

    public void setPickCarStoreId(String pickCarStoreId) {
        this.pickCarStoreId = pickCarStoreId;
    }

    public String getReturnCarStoreName() {
        return returnCarStoreName;
    }

    public void setReturnCarStoreName(String returnCarStoreName) {
        this.returnCarStoreName = returnCarStoreName;
    }

    public String getReturnCarStoreId() {
        return returnCarStoreId;
    }

    public void setReturnCarStoreId(String returnCarStoreId) {
        this.returnCarStoreId = returnCarStoreId;
    }
}
