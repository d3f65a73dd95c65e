// Stand-in for inuker BluetoothKit's BleConnectStatusListener (Bluetooth LE client, not served): follows one device's connection.
package com.inuker.bluetooth.library.connect.listener;

/**
 * Called with the device's address and its status: 16 connected, 32 disconnected.
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
