// Stand-in for inuker BluetoothKit's BleUnnotifyResponse (Bluetooth LE client, not served): result of a unnotify request.
package com.inuker.bluetooth.library.connect.response;

/**
 * Result code of a unnotify request: 0 success, -1 failure.
 */
public interface BleUnnotifyResponse extends BleGeneralResponse {
}
