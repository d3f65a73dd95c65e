package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class OrderEntity {
    public final static int TAKE_0 = 0; // 车归还完毕
    public final static int TAKE_1 = 1; // 车未归还完毕
    public boolean authFlag; // false 未验证 true 已验证
    public String deposit; // 押金
    public boolean depositFlag; // false 未缴 true 已缴
    public long due;
    public int ret; // 1有订单 0无订单
    public Order order;
    public int take; // 0 车归还完毕 1 车未归还完毕
    private int usePhoto; // 是否使用照片 0 不用 1 用
    public int txtFlag; // 0: 缺少手机相关权限提示 1:车辆电量低，请到最近网点充电 ...

    /**
     * True only for ret 1; any other value means no order.
     */
    public boolean haveOrder() {
        return ret == 1;
    }

    /**
     * Only 1 enables photos; 0 or any other value disables them.
     */
    public boolean usePhoto() {
        return usePhoto == 1;
    }
}
