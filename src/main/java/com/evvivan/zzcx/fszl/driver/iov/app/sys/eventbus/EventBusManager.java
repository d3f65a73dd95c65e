/*
 * Gives the app one shared access point to greenrobot EventBus's default bus.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.eventbus;

import de.greenrobot.event.EventBus;

public final class EventBusManager {
    public static EventBus global() {
        return EventBus.getDefault();
    }
}
