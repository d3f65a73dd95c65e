// Stand-in for inuker BluetoothKit's BleGeneralResponse (Bluetooth LE client, not served): a result that is only a code.
package com.inuker.bluetooth.library.connect.response;

/**
 * Result of one request: 0 success, -1 failure.
 */
public interface BleGeneralResponse {
    void onResponse(int code);
}
