/*
 * Finds one Bluetooth device by exact name, connects to it, enables notifications on a fixed GATT
 * service, and then lets the caller write bytes, reporting each step to a Handler as
 * BluetoothConstant codes. Construction starts the search at once. A name match registers a
 * connection listener and connects, and the connect callback walks the GATT profile. A complete
 * set of service, write and notify UUIDs turns on notifications, whose payloads come back as
 * MESSAGE_READ. mConnected is driven only by the connection status listener, and the isInSearch
 * and isInConnect flags stop overlapping searches and connects.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.evvivan.zzcx.fszl.driver.iov.app.util.LogUtils;

import java.util.List;
import java.util.UUID;

public class BluetoothHelper {

    /**
     * 服务的UUID
     */
    private UUID mServiceUUID;
    /**
     * 通知的UUID
     */
    private UUID mNotifyUUID;
    /**
     * 写的UUID
     */
    private UUID mWriteUUID;

    //私有属性声明区
    private BluetoothDevice mDevice;
    /**
     * onDestroy sets this to null; delayed tasks and callbacks test it so they stop acting after
     * teardown.
     */
    private BluetoothClient mClient;
    /**
     * True only while the connection status listener last reported status 16. The connect callback
     * does not set it, so write needs that listener to have fired.
     */
    private boolean mConnected;

    /**
     * 用于回传蓝牙状态和数据
     */
    private Handler mHandler;
    /**
     * 打开哪个蓝牙，根据这个蓝牙名字去打开
     */
    private String mBlueName;
    /**
     * 是否在搜索蓝牙中
     */
    private boolean isInSearch;
    /**
     * 是否在连接蓝牙中
     */
    private boolean isInConnect;

    public BluetoothHelper(Context context, Handler handler, String blueName) {
        init(context, handler, blueName);
    }

    private void init(Context context, Handler handler, String blueName) {
        mBlueName = blueName;
        mHandler = handler;
        mClient = new BluetoothClient(context);
        onSearch();
        mClient.registerBluetoothStateListener(mBluetoothStateListener);
    }

    /**
     * 检测本地蓝牙
     */
    private void checkBluetooth(Runnable runnable) {
        // A null runnable does nothing. Otherwise the work runs at once when the adapter is on,
        // runs after enabling and polling when it is off, and never runs when the device has no
        // adapter.
        if (runnable != null) {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                mHandler.obtainMessage(BluetoothConstant.MESSAGE_STATE_CHANGE, BluetoothConstant.STATE_NOT_SUPPORT, -1).sendToTarget();
            } else if (!bluetoothAdapter.isEnabled()) {
                // enable() returns before the radio is on, so the task below checks every second.
                // It runs the work on the first check that finds Bluetooth enabled and stops
                // silently once onDestroy has cleared mClient.
                bluetoothAdapter.enable();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mClient == null) {
                            return;
                        }
                        if (bluetoothAdapter.isEnabled()) {
                            runnable.run();
                        } else {
                            mHandler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * 开始搜索蓝牙
     */
    public void onSearch() {
        checkBluetooth(new Runnable() {
            @Override
            public void run() {
                // Guards against a second scan while one is running; a name match or the 30 second
                // timer clears the flag.
                if (!isInSearch) {
                    isInSearch = true;
                    // Scan plan in order: BLE for 3000 ms repeated 3 times, then classic discovery
                    // for 5000 ms, then BLE for 2000 ms.
                    SearchRequest request = new SearchRequest.Builder()
                            .searchBluetoothLeDevice(3000, 3).searchBluetoothClassicDevice(5000)
                            .searchBluetoothLeDevice(2000).build();
                    mClient.search(request, new SearchResponse() {
                        @Override
                        public void onSearchStarted() {
                            //开始搜索
                        }

                        @Override
                        public void onDeviceFounded(SearchResult searchResult) {
                            //当搜索到蓝牙的时候就连接
                            if (mClient != null && searchResult != null && searchResult.device != null && mBlueName != null && mBlueName.equals(searchResult.device.getName())) {
                                isInSearch = false;
                                mDevice = searchResult.device;
                                // The status listener is registered before connecting so the first
                                // connected report sets mConnected, and the scan is stopped once
                                // the connect request is made.
                                mClient.registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
                                connectDeviceIfNeeded();
                                stopSearch();
                            }

                        }

                        @Override
                        public void onSearchStopped() {
                        }

                        @Override
                        public void onSearchCanceled() {
                        }
                    });
                    // Runs 30 s after the scan starts, whatever happened. It reports STATE_UNFOUND
                    // only if the helper is still alive and no device was matched, and it always
                    // frees isInSearch so onSearch can scan again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mClient != null && !isFindBluetooth()) {
                                //30s直接从蓝牙列表没有找到这个蓝牙
                                mHandler.obtainMessage(BluetoothConstant.MESSAGE_STATE_CHANGE, BluetoothConstant.STATE_UNFOUND, -1).sendToTarget();
                            }
                            isInSearch = false;
                        }
                    }, 30 * 1000);
                }
            }
        });
    }

    /**
     * 判断是否找到蓝牙
     */
    public boolean isFindBluetooth() {
        // Stays true once a device is matched, until onDestroy clears mDevice.
        return mDevice != null;
    }

    /**
     * 停止搜索
     */
    public void stopSearch() {
        if (mClient != null) {
            mClient.stopSearch();
        }
    }

    /**
     * 判断蓝牙是否已经连接
     */
    public boolean isConnected() {
        return mConnected;
    }

    /**
     * 连接蓝牙
     */
    private void connect() {
        checkBluetooth(new Runnable() {
            @Override
            public void run() {
                // Allows only one connect attempt at a time; the flag is cleared in the connect
                // callback.
                if (!isInConnect) {
                    isInConnect = true;
                    if (mDevice != null) {
                        mHandler.obtainMessage(BluetoothConstant.MESSAGE_STATE_CHANGE, BluetoothConstant.STATE_CONNECTING, -1).sendToTarget();
                        // Up to 3 connect retries with a 30000 ms connect timeout, and up to 3
                        // service discovery retries with a 20000 ms timeout.
                        BleConnectOptions options = new BleConnectOptions.Builder()
                                .setConnectRetry(3)
                                .setConnectTimeout(30000)
                                .setServiceDiscoverRetry(3)
                                .setServiceDiscoverTimeout(20000).build();
                        mClient.connect(mDevice.getAddress(), options, new BleConnectResponse() {
                            @Override
                            public void onResponse(int code, BleGattProfile profile) {
                                // 0 表示请求成功
                                if (code == 0) {
                                    mHandler.obtainMessage(BluetoothConstant.MESSAGE_STATE_CHANGE, BluetoothConstant.STATE_CONNECTED, -1).sendToTarget();
                                    initBleGattProfile(profile);
                                } else {
                                    mHandler.obtainMessage(BluetoothConstant.MESSAGE_STATE_CHANGE, BluetoothConstant.STATE_FAILED, -1).sendToTarget();
                                }
                                isInConnect = false;
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * 遍历服务，找出服务、写、通知的UUID并打开通知
     *
     * @param profile
     */
    private void initBleGattProfile(BleGattProfile profile) {
        // A null profile changes nothing. Found UUIDs are kept in fields and never reset here, so
        // values from an earlier scan remain.
        if (profile != null) {
            List<BleGattService> services = profile.getServices();
            for (BleGattService service : services) {
                if (service.getUUID().equals(FzkConfig.UUID_SERVICE)) {
                    LogUtils.debugInfo("蓝牙 BleGattService 找到服务");
                    mServiceUUID = service.getUUID();
                }
                // Characteristics are compared in every service, not only the one matching
                // UUID_SERVICE, so a write or notify UUID found in another service is also
                // accepted.
                List<BleGattCharacter> charaters = service.getCharacters();
                for (BleGattCharacter bleGattCharacter : charaters) {
                    if (bleGattCharacter.getUuid().equals(FzkConfig.UUID_WRITE)) {
                        LogUtils.debugInfo("蓝牙 BleGattCharacter 找到写服务");
                        mWriteUUID = bleGattCharacter.getUuid();
                    } else if (bleGattCharacter.getUuid().equals(FzkConfig.UUID_NOTIFY)) {
                        LogUtils.debugInfo("蓝牙 BleGattCharacter 找到通知服务");
                        mNotifyUUID = bleGattCharacter.getUuid();
                    }
                }
            }
            //把通知给启动起来
            if (mServiceUUID != null && mNotifyUUID != null && mWriteUUID != null) {
                bleNotify(mServiceUUID, mNotifyUUID);
            } else {
                // A missing UUID is reported with what MESSAGE_WRITE and arg1 STATE_DISABLED.
                // Notifications then stay off, and check() keeps write and unNotify from acting.
                mHandler.obtainMessage(BluetoothConstant.MESSAGE_WRITE, BluetoothConstant.STATE_DISABLED, -1).sendToTarget();
            }
        }
    }

    /**
     * 请求连接蓝牙
     */
    public void connectDeviceIfNeeded() {
        // Called on a search match and after every connection status change, so a status other
        // than 16 triggers a new connect.
        if (!mConnected) {
            connect();
        }
    }

    /**
     * 请求断开连接蓝牙
     */
    public void onDestroy() {
        // unNotify needs the client, the device and the connected state, so it runs before
        // disconnect and before mDevice is cleared.
        if (mClient != null) {
            mClient.stopSearch();
            mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        }
        if (mDevice != null && mClient != null) {
            unNotify();
            mClient.disconnect(mDevice.getAddress());
            mClient.unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            mConnectStatusListener = null;
            isInConnect = false;
            mDevice = null;
        }
        mBluetoothStateListener = null;
        // Once mClient is null, pending delayed tasks and late search results stop acting, and
        // this instance cannot search or connect again.
        mClient = null;
    }

    /**
     * 往蓝牙写数据
     */
    public void write(byte[] bytes) {
        // Skipped silently unless connected with all three UUIDs known; mWriteRsp only logs the
        // outcome.
        if (check()) {
            mClient.write(mDevice.getAddress(), mServiceUUID, mWriteUUID, bytes, mWriteRsp);
        }
    }

    /**
     * 检查运行状态
     */
    private boolean check() {
        // Requires all three UUIDs, so write and unNotify act only after initBleGattProfile has
        // found a complete set.
        return mClient != null && mDevice != null && mConnected && mServiceUUID != null && mNotifyUUID != null && mWriteUUID != null;
    }

    /**
     * 蓝牙的开关监听
     */
    private BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            // what is STATE_CHANGED, not MESSAGE_STATE_CHANGE; arg1 is 1 for on and 0 for off.
            mHandler.obtainMessage(BluetoothConstant.STATE_CHANGED, openOrClosed ? 1 : 0, -1).sendToTarget();
        }
    };

    /**
     * 对设备的连接监听
     */
    private BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            LogUtils.debugInfo("蓝牙 onConnectStatusChanged", String.format("DeviceDetailActivity onConnectStatusChanged %d in %s", status, Thread.currentThread().getName()));
            // 16 表示已连接
            mConnected = (status == 16);
            connectDeviceIfNeeded();
        }
    };


    /**
     * 打开蓝牙通知
     *
     * @param service
     * @param character
     */
    public void bleNotify(UUID service, UUID character) {
        if (mClient != null && mDevice != null) {
            // mNotifyRsp receives the outcome; it logs it and forwards each later notification.
            mClient.notify(mDevice.getAddress(), service, character, mNotifyRsp);
        }
    }

    /**
     * 读数据监听
     */
    private final BleReadResponse mReadRsp = new BleReadResponse() {
        @Override
        public void onResponse(int code, byte[] data) {
            if (code == 0) {
                mHandler.obtainMessage(BluetoothConstant.MESSAGE_READ, data.length, -1, data).sendToTarget();
                LogUtils.debugInfo("read success");
            } else {
                LogUtils.debugInfo("read failed");
            }
        }
    };

    /**
     * 写数据监听
     */
    private final BleWriteResponse mWriteRsp = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                LogUtils.debugInfo("write success");
            } else {
                LogUtils.debugInfo("write failed");
            }
        }
    };


    /**
     * 如果有消息通知就直接响应回消息
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            LogUtils.debugInfo("数据" + value.length);
            // The raw bytes are forwarded without decryption, with arg1 set to their length and
            // obj set to the array.
            mHandler.obtainMessage(BluetoothConstant.MESSAGE_READ, value.length, -1, value).sendToTarget();
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                LogUtils.debugInfo("Notify success");
            } else {
                LogUtils.debugInfo("Notify failed");
            }
        }
    };


    /**
     * 关闭通知
     */
    public void unNotify() {
        if (check()) {
            // Skipped unless check() passes, so notifications are not turned off here once the
            // link has dropped.
            mClient.unnotify(mDevice.getAddress(), mServiceUUID, mNotifyUUID, mUnnotifyRsp);
        }
    }

    private final BleUnnotifyResponse mUnnotifyRsp = new BleUnnotifyResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                LogUtils.debugInfo("unNotify success");
            } else {
                LogUtils.debugInfo("unNotify failed");
            }
        }
    };

}
