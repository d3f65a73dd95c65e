// Stand-in for inuker BluetoothKit's BleReadResponse (Bluetooth LE client, not served): result of a read request.
package com.inuker.bluetooth.library.connect.response;

/**
 * Result code of a read (0 success) and the value read.
 */
public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
