package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office;

/**
 * 公务用车申请
 */
public class OfficeEntity {
    public String orderId;                   // 订单id
    public String driverId;                  // 司机用户id
    public int applyType;                    // 0公务用车 1员工用车
    public int applyState;                   // 0取消 1待审批 2审批通过 3审批驳回 4使用中 5待支付 6完结 7已过期 10作废
    public long applyTime;                   // 申请时间
    public long applyStart;                  // 用车开始时间
    public long applyEnd;                    // 用车结束时间
    public String transportDepartmentName;   // 用车部门名称
    public String name;                      // 申请人姓名

    public String getTransportDepartmentName() {
        return transportDepartmentName;
    }

    public String getName() {
        return name;
    }
}
