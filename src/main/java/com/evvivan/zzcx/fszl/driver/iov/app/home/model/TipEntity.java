/*
 * Pairs an AMap input tip with a distance so that tips can be ordered by it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

import com.amap.api.services.help.Tip;

public class TipEntity implements Comparable<TipEntity> {
    private Tip tip;
    private double distance;

    public TipEntity(Tip t, double distance) {
        this.tip = t;
        this.distance = distance;
    }

    public Tip getTip() {
        return tip;
    }

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int compareTo(TipEntity another) {
        // Orders by ascending distance: 300 against 500 gives a negative result, so 300 sorts
        // first, and equal distances compare as 0.
        return Double.compare(distance - another.distance, 0);
    }
}
