// Stand-in for inuker BluetoothKit's BleNotifyResponse (Bluetooth LE client, not served): result of turning notifications on, then each notification.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/**
 * onResponse reports whether notifications were turned on; onNotify brings each value the device sends.
 */
public interface BleNotifyResponse extends BleGeneralResponse {
    void onNotify(UUID service, UUID character, byte[] value);
}
