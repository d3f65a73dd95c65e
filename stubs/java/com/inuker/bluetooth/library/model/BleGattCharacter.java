// Stand-in for inuker BluetoothKit's BleGattCharacter (Bluetooth LE client, not served): one characteristic of a service.
package com.inuker.bluetooth.library.model;

import java.util.UUID;

/**
 * A GATT characteristic, known by its UUID.
 */
public class BleGattCharacter {

    private final UUID uuid;

    public BleGattCharacter(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
