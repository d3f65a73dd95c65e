// Stand-in for inuker BluetoothKit's BleWriteResponse (Bluetooth LE client, not served): result of a write request.
package com.inuker.bluetooth.library.connect.response;

/**
 * Result code of a write request: 0 success, -1 failure.
 */
public interface BleWriteResponse extends BleGeneralResponse {
}
