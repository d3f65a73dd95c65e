package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car;

/**
 * 行程(订单)列表的一条记录
 */
public class TraceEntity {
    public String orderId;          // 订单编号
    public String plateNumber;      // 车牌号
    public String vehicleTypeName;  // 车型名称
    public String startNetName;     // 取车网点
    public String endNetName;       // 还车网点
    public long takeTime;           // 取车时间
    public long returnTime;         // 还车时间,0表示未还车
    public String payFee;           // 支付金额(分)
    public int appState;            // 0已预约 1使用中 3未支付 4已取消 5已支付 6自动取消 10已评价
    public int orderState;          // 订单状态
}
