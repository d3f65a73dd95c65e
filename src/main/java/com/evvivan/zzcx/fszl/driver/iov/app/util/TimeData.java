/*
 * Mutable holder of an hour count and a minute count, filled through setters; both stay zero until
 * set.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

/**
 * 时长：小时和分钟
 */
public class TimeData {

    private int hour;
    private int minute;

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
