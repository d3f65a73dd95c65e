/*
 * Target that a loaded address is written to, identified by getId for key tracking.
 */
package com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader;

import android.view.View;

public interface TextAware {

    int getId();

    boolean isCollected();

    View getWrappedView();

    boolean setText(CharSequence address);
}
