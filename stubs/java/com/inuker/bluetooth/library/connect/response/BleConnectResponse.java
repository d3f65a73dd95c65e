// Stand-in for inuker BluetoothKit's BleConnectResponse (Bluetooth LE client, not served): result of a connect.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * Result code of a connect (0 success) and, on success, the device's services.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
