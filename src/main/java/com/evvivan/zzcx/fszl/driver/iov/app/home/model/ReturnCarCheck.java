/*
 * Holds a point's name and its return fee, and formats the fee for display.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * 还车检查
 */

public class ReturnCarCheck {

    /**
     * netReturnCarFee : 还车费用
     */

    private String netName;
    private double netReturnCarFee;

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public double getNetReturnCarFee() {
        return netReturnCarFee;
    }

    /**
     * Divides the stored fee by 100 and keeps two decimals, so 1550 gives "15.50".
     */
    public String getReturnCarFee() {
        return String.format("%.2f", netReturnCarFee / 100);
    }

    public void setNetReturnCarFee(double netReturnCarFee) {
        this.netReturnCarFee = netReturnCarFee;
    }
}
