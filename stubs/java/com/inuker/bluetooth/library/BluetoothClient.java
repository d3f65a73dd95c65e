// Stand-in for inuker BluetoothKit's BluetoothClient (Bluetooth LE client, not served): hands searches, connects,
// writes and notifications on to Android's BluetoothAdapter and BluetoothGatt.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleGeneralResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth client keyed by device address. Every response and listener is called on the main thread.
 */
public class BluetoothClient {

    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = -1;
    private static final int STATUS_CONNECTED = 0x10;
    private static final int STATUS_DISCONNECTED = 0x20;
    // 开关通知用的描述符
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<BluetoothStateListener, BroadcastReceiver> mStateReceivers = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private final Map<String, Connection> mConnections = new HashMap<>();
    private Search mSearch;

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerBluetoothStateListener(final BluetoothStateListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        };
        mStateReceivers.put(listener, receiver);
        mContext.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        BroadcastReceiver receiver = mStateReceivers.remove(listener);
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        listeners.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs the request's steps in order; a new search cancels the running one.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        mSearch = new Search(request.getTasks(), response);
        mSearch.next();
    }

    public void stopSearch() {
        if (mSearch != null) {
            mSearch.cancel();
            mSearch = null;
        }
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection == null) {
            connection = new Connection(mac);
            mConnections.put(mac, connection);
        }
        connection.connect(options, response);
    }

    /**
     * Closes the link; no status change is reported for it.
     */
    public void disconnect(String mac) {
        Connection connection = mConnections.remove(mac);
        if (connection != null) {
            connection.close();
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Connection connection = mConnections.get(mac);
        BluetoothGattCharacteristic ch = connection == null ? null : connection.find(service, character);
        if (ch == null) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        ch.setValue(value);
        // In this stub only one write waits for its result at a time, so a second write sent
        // before the first one's callback replaces mWriteResponse; BluetoothKit instead queues
        // each device's requests and runs them one by one.
        connection.mWriteResponse = response;
        if (!connection.mGatt.writeCharacteristic(ch)) {
            connection.mWriteResponse = null;
            response.onResponse(REQUEST_FAILED);
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection == null || !connection.setNotify(service, character, true, response)) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        connection.mNotifyResponses.put(character, response);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        Connection connection = mConnections.get(mac);
        if (connection == null || !connection.setNotify(service, character, false, response)) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        connection.mNotifyResponses.remove(character);
    }

    private void notifyStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    /**
     * One running search: LE scans through startLeScan, classic steps through startDiscovery.
     */
    private class Search {

        private final List<SearchRequest.Task> mTasks;
        private final SearchResponse mResponse;
        private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        private int mIndex;
        private SearchRequest.Task mCurrent;

        private final BluetoothAdapter.LeScanCallback mLeCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                found(device);
            }
        };

        private final BroadcastReceiver mClassicReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                found((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            }
        };

        private final Runnable mStepEnd = new Runnable() {
            @Override
            public void run() {
                stopStep();
                next();
            }
        };

        Search(List<SearchRequest.Task> tasks, SearchResponse response) {
            mTasks = tasks;
            mResponse = response;
        }

        void next() {
            if (mIndex == 0) {
                mResponse.onSearchStarted();
            }
            if (mIndex >= mTasks.size()) {
                mSearch = null;
                mResponse.onSearchStopped();
                return;
            }
            mCurrent = mTasks.get(mIndex++);
            if (mCurrent.le) {
                mAdapter.startLeScan(mLeCallback);
            } else {
                mContext.registerReceiver(mClassicReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                mAdapter.startDiscovery();
            }
            mHandler.postDelayed(mStepEnd, mCurrent.duration);
        }

        void cancel() {
            mHandler.removeCallbacks(mStepEnd);
            stopStep();
            mResponse.onSearchCanceled();
        }

        private void stopStep() {
            if (mCurrent == null) {
                return;
            }
            if (mCurrent.le) {
                mAdapter.stopLeScan(mLeCallback);
            } else {
                mAdapter.cancelDiscovery();
                mContext.unregisterReceiver(mClassicReceiver);
            }
            mCurrent = null;
        }

        private void found(final BluetoothDevice device) {
            // 扫描回调可能在其他线程，切回主线程
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSearch == Search.this && device != null) {
                        mResponse.onDeviceFounded(new SearchResult(device));
                    }
                }
            });
        }
    }

    /**
     * The GATT link to one device, with its retries and its pending requests.
     */
    private class Connection extends BluetoothGattCallback {

        private final String mMac;
        private BleConnectOptions mOptions;
        private BleConnectResponse mConnectResponse;
        private BluetoothGatt mGatt;
        private int mConnectTries;
        private int mDiscoverTries;
        private boolean mConnected;
        private BleWriteResponse mWriteResponse;
        private BleGeneralResponse mDescriptorResponse;
        private final Map<UUID, BleNotifyResponse> mNotifyResponses = new HashMap<>();

        private final Runnable mConnectTimeout = new Runnable() {
            @Override
            public void run() {
                connectFailed();
            }
        };

        private final Runnable mDiscoverTimeout = new Runnable() {
            @Override
            public void run() {
                discoverFailed();
            }
        };

        Connection(String mac) {
            mMac = mac;
        }

        void connect(BleConnectOptions options, BleConnectResponse response) {
            mOptions = options;
            mConnectResponse = response;
            mConnectTries = 0;
            mDiscoverTries = 0;
            if (mConnected) {
                respond(REQUEST_SUCCESS);
                return;
            }
            tryConnect();
        }

        private void tryConnect() {
            mConnectTries++;
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMac);
            mGatt = device.connectGatt(mContext, false, this);
            mHandler.postDelayed(mConnectTimeout, mOptions.getConnectTimeout());
        }

        private void connectFailed() {
            closeGatt();
            if (mConnectTries <= mOptions.getConnectRetry()) {
                tryConnect();
            } else {
                respond(REQUEST_FAILED);
            }
        }

        private void tryDiscover() {
            mDiscoverTries++;
            mGatt.discoverServices();
            mHandler.postDelayed(mDiscoverTimeout, mOptions.getServiceDiscoverTimeout());
        }

        private void discoverFailed() {
            mHandler.removeCallbacks(mDiscoverTimeout);
            if (mDiscoverTries <= mOptions.getServiceDiscoverRetry()) {
                tryDiscover();
            } else {
                closeGatt();
                respond(REQUEST_FAILED);
            }
        }

        private void respond(int code) {
            BleConnectResponse response = mConnectResponse;
            mConnectResponse = null;
            if (response != null) {
                response.onResponse(code, code == REQUEST_SUCCESS ? profile() : null);
            }
        }

        private BleGattProfile profile() {
            List<BleGattService> services = new ArrayList<>();
            for (BluetoothGattService service : mGatt.getServices()) {
                List<BleGattCharacter> characters = new ArrayList<>();
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    characters.add(new BleGattCharacter(ch.getUuid()));
                }
                services.add(new BleGattService(service.getUuid(), characters));
            }
            return new BleGattProfile(services);
        }

        BluetoothGattCharacteristic find(UUID service, UUID character) {
            if (!mConnected) {
                return null;
            }
            BluetoothGattService gattService = mGatt.getService(service);
            return gattService == null ? null : gattService.getCharacteristic(character);
        }

        boolean setNotify(UUID service, UUID character, boolean enable, BleGeneralResponse response) {
            BluetoothGattCharacteristic ch = find(service, character);
            if (ch == null || !mGatt.setCharacteristicNotification(ch, enable)) {
                return false;
            }
            BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                return false;
            }
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mDescriptorResponse = response;
            if (!mGatt.writeDescriptor(descriptor)) {
                mDescriptorResponse = null;
                return false;
            }
            return true;
        }

        void close() {
            mConnectResponse = null;
            closeGatt();
        }

        private void closeGatt() {
            mHandler.removeCallbacks(mConnectTimeout);
            mHandler.removeCallbacks(mDiscoverTimeout);
            mConnected = false;
            if (mGatt != null) {
                mGatt.disconnect();
                mGatt.close();
                mGatt = null;
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        mHandler.removeCallbacks(mConnectTimeout);
                        tryDiscover();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        boolean wasConnected = mConnected;
                        if (mConnectResponse != null) {
                            connectFailed();
                        } else {
                            closeGatt();
                        }
                        if (wasConnected) {
                            notifyStatus(mMac, STATUS_DISCONNECTED);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != mGatt || mConnected) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        mHandler.removeCallbacks(mDiscoverTimeout);
                        mConnected = true;
                        notifyStatus(mMac, STATUS_CONNECTED);
                        respond(REQUEST_SUCCESS);
                    } else {
                        discoverFailed();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleWriteResponse response = mWriteResponse;
                    mWriteResponse = null;
                    if (response != null) {
                        response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleGeneralResponse response = mDescriptorResponse;
                    mDescriptorResponse = null;
                    if (response != null) {
                        response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final UUID service = characteristic.getService().getUuid();
            final UUID character = characteristic.getUuid();
            final byte[] value = characteristic.getValue().clone();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyResponse response = mNotifyResponses.get(character);
                    if (response != null) {
                        response.onNotify(service, character, value);
                    }
                }
            });
        }
    }
}
