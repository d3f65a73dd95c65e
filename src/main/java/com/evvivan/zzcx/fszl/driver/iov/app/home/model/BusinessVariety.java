package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

public class BusinessVariety {
    private String orderType;//1仅代驾 2仅短期租赁 3代驾+短期租赁
    private String businessVariety;//1代驾 2短租

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getBusinessVariety() {
        return businessVariety;
    }

    public void setBusinessVariety(String businessVariety) {
        this.businessVariety = businessVariety;
    }

    /**
     * 是否符合进行的订单类型
     *
     * @param carBelong 订单类型，订单的订单类型
     */
    public boolean isMatchType(int carBelong) {
        // carBelong 2 or 4 matches orderType "2"; any other value matches "1". An
        // orderType of "3" matches both.
        if (carBelong == 2 || carBelong == 4) {
            return "2".equals(orderType) || "3".equals(orderType);//租车的
        }
        return "1".equals(orderType) || "3".equals(orderType);//代驾
    }
}
