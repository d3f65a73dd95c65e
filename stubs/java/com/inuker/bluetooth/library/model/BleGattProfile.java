// Stand-in for inuker BluetoothKit's BleGattProfile (Bluetooth LE client, not served): the services found on a device.
package com.inuker.bluetooth.library.model;

import java.util.List;

/**
 * The services found on a connected device.
 */
public class BleGattProfile {

    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }
}
