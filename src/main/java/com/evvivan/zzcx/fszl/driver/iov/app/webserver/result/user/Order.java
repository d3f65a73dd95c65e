/*
 * Describes a vehicle order through public fields and adds read-side helpers that supply defaults
 * and convert values. getLock, getMile and getElectric turn missing or unreadable data into fixed
 * fallbacks, and getGps converts the stored coordinates before returning them. The platform and
 * selection helpers each test or flip a single field. isTakeCar compares take against
 * OrderEntity.TAKE_1, so the two classes must agree on that code.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.ZoomMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

public class Order {
    public final static int ORDER_STATE_1 = 1; // 派单
    public final static int ORDER_STATE_2 = 2; // 取消
    public final static int ORDER_STATE_6 = 6; // 已开关锁
    public final static int ORDER_STATE_0 = 0; // 结算
    public String orderId;
    public String akey;
    public long useTime;
    public String electric;
    public String mile;
    public double lat;
    public double lnt;
    public Integer lock; // 1 关锁 0 开锁
    public int orderType;
    public String plateNumber; // 车牌号
    public String vehicleNoNumber; // pc 车牌号
    public String deviceName; // 设备号
    public String carType; // 车型
    public double distance;
    public int orderState;
    public String deposit; // 押金
    public boolean depositFlag; // false 未缴 true 已缴
    public boolean authFlag; // false 未验证 true 已验证
    public String totalFee;

    public int isSuccess; // 0: 控制成功 1：控制失败
    public String carHeadUrl; // 车图标路径
    public int take; // 0 车归还完毕 1 车未归还完毕
    public String platform;  // 原平台
    public int carTypePurpose; // 2 商业保险 3 网约车
    public int appShowType; // app显示 1自动化 2 非自动化
    public boolean isSelect;

    /**
     * A null lock reads as 1, the same as an explicit 1, which the field's comment marks as
     * locked.
     */
    public int getLock() {
        return lock == null ? 1 : lock;
    }

    /**
     * Only null becomes the placeholder --; an empty string passes through unchanged.
     */
    public String getMile() {
        return mile == null ? "--" : mile;
    }

    /**
     * Wraps lat and lnt in a GpsLatLng, passes it to ZoomMapUtils.coordinateFromWgs84ToGaoDe, and
     * returns that call's result.
     */
    public GpsLatLng getGps() {
        return ZoomMapUtils.coordinateFromWgs84ToGaoDe(new GpsLatLng(lat, lnt));
    }

    /**
     * Parses electric as a double and truncates toward zero, e.g. 87.9 gives 87. Null or
     * unparsable text throws inside the try; the exception is caught, its stack trace printed, and
     * 0 returned.
     */
    public int getElectric() {
        double ret = 0;
        try {
            ret = Double.parseDouble(electric);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    @NonNull
    @Override
    public String toString() {
        // Serializes every field of the order, isSelect included, using a new Gson instance on
        // each call.
        return new Gson().toJson(this);
    }

    /**
     * Toggles the selection flag, so two calls restore the original state.
     */
    public void onSelect() {
        isSelect = !isSelect;
    }

    /**
     * Success means isSuccess is exactly 0; any other value, not only 1, counts as failure.
     */
    public boolean isCtrSuccess() {
        return isSuccess == 0;
    }

    /**
     * Only the exact lowercase string zhaozhao counts as bound. bindZhaoZhao writes that value;
     * unBindZhaoZhao writes the string nothing, which this test reads as unbound, as it does null.
     */
    public boolean isBindZhaoZhao() {
        return "zhaozhao".equals(platform);
    }

    public void bindZhaoZhao() {
        platform = "zhaozhao";
    }

    public void unBindZhaoZhao() {
        platform = "nothing";
    }

    /**
     * True only when carTypePurpose is 3, which the field's comment marks as 网约车; 2 or any other
     * value gives false.
     */
    public boolean isOnlineVehicle() {
        return carTypePurpose == 3;
    }

    public boolean isTakeCar() {
        return take == OrderEntity.TAKE_1;
    }
}
