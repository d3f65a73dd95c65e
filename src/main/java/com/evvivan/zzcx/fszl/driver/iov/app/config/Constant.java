/*
 * Defines fixed keys and order status labels, and maps an order's numeric status to a display
 * label. The label table is indexed directly by status code, with a fallback label for codes
 * outside it. For renewal orders in status 6, the overload taking an order first compares the
 * current time with the order's planned start and return times.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.config;

import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease.OrderEntity;

public class Constant {
    public static final String car_tsport = "car_tsport";
    public static final String long_short_rent = "long_short_rent";
    public static final String time_share_rent = "time_share_rent";
    public static final String door = "door";
    public static final String take_self = "take_self";

    public static final String DATA = "DATA";
    public static final String LEFT_FONT_PIC = "LEFT_FONT_PIC";
    public static final String RIGHT_BACK_PIC = "RIGHT_BACK_PIC";
    public static final String OTHER_PIC = "OTHER_PIC";


    /**
     * Index equals status code, 0 to 15; the last entry matches the fallback label returned for
     * out-of-range codes.
     */
    public static final String[] statusEn = {"已取消", "未支付", "待响应",
            "待送车", "送车上门中", "取车验车中", "租赁中", "已申请还车",
            "取车上门中", "还车验车中", "待结算", "待支付", "退款中", "待评价", "完成",
            "订单状态异常"};

    public static String getStatusEn(OrderEntity order) {
        if (order != null) {
            int status = order.getStatus();
            long now = System.currentTimeMillis();
            long preTaskTime = TimeUtils.toTime(order.getPreTaskTime());
            long preReturnTime = TimeUtils.toTime(order.getPreReturnTime());

            // 6: 租赁中
            if (order.isReletOrder() && status == 6 && (now < preTaskTime)) {
                return "未进行";
            } else if (order.isReletOrder() && status == 6 && (now > preReturnTime)) {
                return "租赁中(已续租)";
            }

            if (status >= 0 && status < statusEn.length)
                return statusEn[status];
        }

        // Reached for a null order or a status outside 0 to 15.
        return "订单状态异常";
    }

    public static String getStatusEn(int status) {
        if (status >= 0 && status < statusEn.length)
            return statusEn[status];
        else
            return "订单状态异常";
    }
}
