// Stand-in for inuker BluetoothKit's SearchResult (Bluetooth LE client, not served): one device found by a search.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a search.
 */
public class SearchResult {

    public final BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }
}
