/*
 * Holds lease booking settings as plain fields with getters and setters, and derives pickup timing
 * from two lead-time values. getStartTime and getIntervalHour choose between the shop lead time
 * and the delivery lead time by the same test on the take type. Only the exact string take_self
 * selects the shop value; any other value, null included, selects the delivery value. Neither
 * method keeps state of its own: each reads the current fields on every call, so a setter takes
 * effect on the next call.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.lease;

import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;

public class SubscribeTimeEntity {
    /**
     * Most settings are kept as the strings they arrive in; only the two durations (int) and the
     * two lead times (double) are numeric.
     */
    private String basis_oil_fee92;
    private String basis_oil_fee95;
    private String basis_car_service;
    /**
     * One of two integer settings, with basis_shortest_duration; neither is read by the timing
     * methods in this class.
     */
    private int basis_longest_duration;
    private String basis_publish_power;
    private String basis_insurance;
    private String basis_return_door;
    private String basis_holiday_advance_return_car;
    private int basis_shortest_duration;
    private String basis_no_pay;
    private String basis_power_rate;
    private String basis_urgent_handle_time;
    private String basis_publish_oil;
    private String basis_give_door;
    /**
     * Lead time used for any take type other than take_self, including null. getStartTime passes
     * it to TimeUtils.getHourTime, and getIntervalHour returns it plus 0.01. It is 0 until set.
     */
    private double basis_delivery_pre_time;
    /**
     * Lead time used only when the take type is exactly take_self. It flows through the same two
     * methods as the delivery lead time.
     */
    private double basis_shop_pre_time;

    /**
     * Returns the current wall-clock time in epoch milliseconds plus whatever
     * TimeUtils.getHourTime returns for the chosen lead time. Because it reads the clock, two
     * calls with the same fields give different results.
     */
    public long getStartTime(String takeType) {
        long currentTime = System.currentTimeMillis();
        // Putting the constant first keeps a null takeType from throwing; null falls through to
        // the delivery branch.
        if ("take_self".equals(takeType)) {
            // Only the two lead-time fields feed this sum; none of the other settings affect the
            // start time.
            currentTime += TimeUtils.getHourTime(basis_shop_pre_time);
        } else {
            currentTime += TimeUtils.getHourTime(basis_delivery_pre_time);
        }
        return currentTime;
    }

    /**
     * Uses the same branch choice as getStartTime but returns the lead time itself, raised by
     * 0.01. For example, a shop lead time of 2.0 with take_self gives 2.01, and a delivery lead
     * time of 0 with any other takeType gives 0.01.
     */
    public double getIntervalHour(String takeType) {
        if ("take_self".equals(takeType)) {
            return basis_shop_pre_time + 0.01;
        }
        return basis_delivery_pre_time + 0.01;
    }

    public String getBasis_insurance() {
        return basis_insurance;
    }

    public void setBasis_insurance(String basis_insurance) {
        this.basis_insurance = basis_insurance;
    }

    public String getBasis_return_door() {
        return basis_return_door;
    }

    public void setBasis_return_door(String basis_return_door) {
        this.basis_return_door = basis_return_door;
    }

    public String getBasis_holiday_advance_return_car() {
        return basis_holiday_advance_return_car;
    }

    public void setBasis_holiday_advance_return_car(String basis_holiday_advance_return_car) {
        this.basis_holiday_advance_return_car = basis_holiday_advance_return_car;
    }

    public String getBasis_no_pay() {
        return basis_no_pay;
    }

    public void setBasis_no_pay(String basis_no_pay) {
        this.basis_no_pay = basis_no_pay;
    }

    public String getBasis_car_service() {
        return basis_car_service;
    }

    public void setBasis_car_service(String basis_car_service) {
        this.basis_car_service = basis_car_service;
    }

    public String getBasis_urgent_handle_time() {
        return basis_urgent_handle_time;
    }

    public void setBasis_urgent_handle_time(String basis_urgent_handle_time) {
        this.basis_urgent_handle_time = basis_urgent_handle_time;
    }

    public String getBasis_power_rate() {
        return basis_power_rate;
    }

    public void setBasis_power_rate(String basis_power_rate) {
        this.basis_power_rate = basis_power_rate;
    }

    public String getBasis_oil_fee95() {
        return basis_oil_fee95;
    }

    public void setBasis_oil_fee95(String basis_oil_fee95) {
        this.basis_oil_fee95 = basis_oil_fee95;
    }

    public String getBasis_publish_power() {
        return basis_publish_power;
    }

    public void setBasis_publish_power(String basis_publish_power) {
        this.basis_publish_power = basis_publish_power;
    }

    public String getBasis_oil_fee92() {
        return basis_oil_fee92;
    }

    public void setBasis_oil_fee92(String basis_oil_fee92) {
        this.basis_oil_fee92 = basis_oil_fee92;
    }

    public String getBasis_publish_oil() {
        return basis_publish_oil;
    }

    public void setBasis_publish_oil(String basis_publish_oil) {
        this.basis_publish_oil = basis_publish_oil;
    }

    public String getBasis_give_door() {
        return basis_give_door;
    }

    public void setBasis_give_door(String basis_give_door) {
        this.basis_give_door = basis_give_door;
    }

    public int getBasis_longest_duration() {
        return basis_longest_duration;
    }

    public void setBasis_longest_duration(int basis_longest_duration) {
        this.basis_longest_duration = basis_longest_duration;
    }

    public double getBasis_delivery_pre_time() {
        return basis_delivery_pre_time;
    }

    public void setBasis_delivery_pre_time(double basis_delivery_pre_time) {
        this.basis_delivery_pre_time = basis_delivery_pre_time;
    }

    public int getBasis_shortest_duration() {
        return basis_shortest_duration;
    }

    public void setBasis_shortest_duration(int basis_shortest_duration) {
        this.basis_shortest_duration = basis_shortest_duration;
    }

    /**
     * This setter and setBasis_delivery_pre_time are the only ways to change what getStartTime and
     * getIntervalHour return.
     */
    public double getBasis_shop_pre_time() {
        return basis_shop_pre_time;
    }

    public void setBasis_shop_pre_time(double basis_shop_pre_time) {
        this.basis_shop_pre_time = basis_shop_pre_time;
    }
}
