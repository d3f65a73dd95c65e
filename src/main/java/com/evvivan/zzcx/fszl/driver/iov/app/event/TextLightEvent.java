/*
 * Immutable holder of one on/off flag, set only through the constructor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.event;

public class TextLightEvent {

    private boolean isLight;

    public TextLightEvent(boolean isLight) {
        this.isLight = isLight;
    }

    public boolean isLight() {
        return isLight;
    }
}
