// Stand-in for inuker BluetoothKit's SearchResponse (Bluetooth LE client, not served): follows one search.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * Start, each device found, the end of all steps, or a cancel.
 */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
