// Stand-in for inuker BluetoothKit's BluetoothStateListener (Bluetooth LE client, not served): follows the phone's Bluetooth switch.
package com.inuker.bluetooth.library.connect.listener;

/**
 * Called when Bluetooth is switched on (true) or off (false).
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
