/*
 * Target for callback-only and synchronous loads: it never reports itself collected and accepts
 * any text without displaying it.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.view.View;

/**
 * {@link TextAware} without a view: keeps only the coordinates and displays nothing.
 *
 * @see TextAware
 */
public class NonViewAware implements TextAware {

    protected final double          lat;
    protected final double          lng;
    protected final CoordinateType coordinateType;

    public NonViewAware(double lat,double lng,CoordinateType coordinateType) {
        this.lat = lat;
        this.lng = lng;
        this.coordinateType = coordinateType;
    }

    @Override
    public int getId() {
        // Uses the identity-based Object hash, so each instance holds its own slot in the engine's
        // key map and two loads of the same coordinates do not replace each other's key.
        return hashCode();
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public View getWrappedView() {
        return null;
    }


    @Override
    public boolean setText(CharSequence address) {
        return true;
    }


}
