/*
 * Runs the Bluetooth session for one car-lock device: it authenticates, sends open, lock and
 * heartbeat frames, and shows the replies as toasts. BluetoothHelper posts link events and
 * received frames to a main-looper Handler built in init. When the link comes up, firstAuth sends
 * the lock key. A successful first-auth reply triggers secondAuth, and a successful second-auth
 * reply sets isAuthSuccess and starts the heartbeat loop in keepConnect. Any verified reply
 * refreshes receiveHeartTime, which that loop checks for a timeout. After onDestroy the handler
 * and helper are null, and posted tasks check isDestroy and stop.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evvivan.zzcx.fszl.driver.iov.app.util.AsyncTaskUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.LogUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.Arrays;

public class FzkHelper {
    private Context context;
    /**
     * Set on every verified reply, of any command. It stays 0 until the first reply, and while it
     * is 0 the heartbeat loop skips the timeout check.
     */
    private long receiveHeartTime;//接受心跳时间
    private long TIMEOUT_LIMIT = 120 * 1000;//心跳超时阀值
    private long OPERA_INTERVAL = 3 * 1000;//操作时间间隔
    /**
     * Time of the last accepted open or lock, used by checkTimeInterval. Starting at 0 lets the
     * first operation through.
     */
    private long preOperaTime = 0;
    /**
     * Becomes true only after a successful second-auth reply. It is reset to false each time the
     * link reports connected, so isConnected needs both this flag and a live link.
     */
    private boolean isAuthSuccess;
    private long HEART_LIMIT = 58 * 1000;//心跳时间间隔
    private boolean isDestroy = false;//是否已释放
    /**
     * Set by failed verification, parsing or auth replies. response checks it after dispatch to
     * call onConnectFinish.
     */
    private boolean isError;
    private Runnable heartRunnable;//心跳任务

    public boolean isError() {
        return isError;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void onDestroy() {
        // The handler and the heartbeat task check this flag, so work already queued or running on
        // the background executor becomes a no-op.
        isDestroy = true;
        context = null;
        if (mHandler != null) {
            // A null token removes every pending message and Runnable, including the heartbeat
            // task.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mBluetoothHelper != null) {
            mBluetoothHelper.onDestroy();
            mBluetoothHelper = null;
        }
        listener = null;
    }

    /**
     * Index order matters: entries 0–7 map to bits 0–7 of the lock-failure byte, and entries 8 and
     * 9 map to bits 6 and 7 of the next byte (see loadClose).
     */
    private String[] closeError = {"车窗未关闭", "车前盖未关闭", "尾箱未关闭", "右后门未关闭", "右前门未关闭"
            , "左后门未关闭", "左前门未关闭", "ACC未关闭", "大灯未关闭", "天窗未关闭"};

    public interface Listener {
        void startLoadding();

        void endLoadding();

        void onConnectFinish();

        void onBluetoothStateChanged(boolean isOpen);
    }

    private Listener listener;

    public FzkHelper(Context context, String bluetooth, String carLockKey) {
        init(context, bluetooth, carLockKey);
    }

    private Handler mHandler;
    private BluetoothHelper mBluetoothHelper;

    private void init(final Context context, String bluetooth, final String carLockKey) {
        this.context = context;
        // Runs on the main looper, so listener callbacks and toasts always run on the UI thread.
        // The msg.what values follow BluetoothHelper's messages: 0 for link state in arg1, 8 for
        // the adapter on/off switch, 3 for a received frame in obj, and 2 for a toast text under
        // the "TOAST" key.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (isDestroy) {
                    return;
                }
                final int arg1 = msg.arg1;
                String show = "";
                switch (msg.what) {
                    case 0://连接状态变化
                        switch (arg1) {
                            case 0://蓝牙未连接
                                show = "蓝牙未连接";
                                break;
                            case 1://正在监听来的连接
                                show = "正在监听来的连接";
                                break;
                            case 2://蓝牙正在连接
                                show = "蓝牙正在连接";
                                break;
                            case 3://蓝牙连接成功,开始鉴权
                                show = "蓝牙连接成功，开始鉴权";
                                isError = false;
                                isAuthSuccess = false;
                                // Starts the two-step handshake on each new connection. getBytes
                                // uses the platform default charset.
                                firstAuth(carLockKey.getBytes());
                                break;
                            case 4://蓝牙连接失败
                                show = "蓝牙连接失败";
                                if (listener != null) {
                                    listener.onConnectFinish();
                                }
                                break;
                            case 5://蓝牙服务不可用
                                show = "蓝牙服务不可用";
                                if (listener != null) {
                                    listener.onConnectFinish();
                                }
                                break;
                            case 6://未搜到车机蓝牙
                                show = "未搜索到车机蓝牙";
                                if (listener != null) {
                                    listener.onConnectFinish();
                                }
                                break;
                            case 7://此设备不支持蓝牙操作
                                show = "此设备不支持蓝牙操作";
                                if (listener != null) {
                                    listener.onConnectFinish();
                                }
                                break;
                        }
                        if (!TextUtils.isEmpty(show)) {
                            LogUtils.debugInfo("蓝牙", show);
                            toast(show);
                        }
                        break;
                    case 8://蓝牙开关
                        if (listener != null) {
                            listener.onBluetoothStateChanged(arg1 == 1);
                        }
                        break;
                    case 3://读到数据
                        byte[] array = (byte[]) msg.obj;
                        response(array);
                        break;
                    case 2://提示
                        if (msg.getData() != null && msg.getData().getString("TOAST") != null) {
                            toast(msg.getData().getString("TOAST"));
                        }
                        break;
                }
            }
        };
        mBluetoothHelper = new BluetoothHelper(context, mHandler, bluetooth);
    }

    //保持连接
    public void keepConnect() {
        if (heartRunnable != null) {
            mHandler.removeCallbacks(heartRunnable);
        }
        heartRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                long time = System.currentTimeMillis();
                // If no reply has arrived for over TIMEOUT_LIMIT, the loop reconnects and does not
                // reschedule itself. It restarts only when a later second-auth success calls
                // keepConnect again.
                if (receiveHeartTime != 0 && time - receiveHeartTime > TIMEOUT_LIMIT) {//心跳超时,重新连接
                    connect();
                } else {
                    // The heartbeat frame is sent from the background executor, and the next run
                    // is rescheduled every HEART_LIMIT on the main thread.
                    AsyncTaskUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroy) {
                                heart();
                            }
                        }
                    });
                    mHandler.postDelayed(this, HEART_LIMIT);
                }
            }
        };
        mHandler.postDelayed(heartRunnable, HEART_LIMIT);
    }

    private boolean checkVerfy(byte[] data) {
        // A frame needs at least 5 bytes, and its second-to-last byte must equal the checksum that
        // Fzk.getVerfy computes over it.
        return data != null && data.length >= 5 && Fzk.getVerfy(data) == data[data.length - 2];
    }

    public void response(byte[] data) {
        if (listener != null) {
            // The loading state ends on any incoming frame, even one that then fails verification.
            listener.endLoadding();
        }
        if (data != null) {
            // Frames arrive AES-encrypted with the fixed FzkConfig key and IV, and the checks and
            // parsing work on the decrypted bytes.
            byte[] decrypt = AesUtils.decrypt(FzkConfig.KEY, FzkConfig.IV, data);
            if (checkVerfy(decrypt)) {
                try {
                    byte cmd = getCmd(decrypt);
                    byte[] dates = getData(decrypt);
                    receiveHeartTime = System.currentTimeMillis();
                    switch (cmd) {
                        case 81://车机状态
                            loadStatus(dates);
                            break;
                        case 65://第一次认证
                            loadFirstAuth(dates);
                            break;
                        case 66://再次认证
                            loadSecondAuth(dates);
                            break;
                        case 67://开门
                            loadOpen(dates);
                            break;
                        case 68://闭门
                            loadClose(dates);
                            break;
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    isError = true;
                }
            } else {
                isError = true;
                toast("蓝牙数据校验失败");
            }
            // The listener is told the connect attempt is over whenever isError is set at this
            // point, whatever the command was.
            if (isError) {
                if (listener != null) {
                    listener.onConnectFinish();
                }
            }
        }
    }

    //车机状态
    private void loadStatus(byte[] dates) {
        if (dates != null) {
            int length = dates.length;
        }
    }

    //开门
    private void loadOpen(byte[] dates) {
        String show = null;
        // An open reply must carry exactly one status byte. A status outside 0–2 leaves show null,
        // and then no toast appears.
        if (dates == null || dates.length != 1) {
            show = "开门应答异常";
        } else {
            byte date = dates[0];
            switch (date) {
                case 0x0:
                    show = "开门成功";
                    break;
                case 0x1:
                    show = "开门失败";
                    break;
                case 0x2:
                    show = "开门失败(ACC未熄火)";
                    break;
            }
        }
        toast(show);
    }

    //闭门
    private void loadClose(byte[] dates) {
        String show = null;
        if (dates == null || dates.length <= 0) {
            show = "锁门应答异常";
        } else {
            byte date = dates[0];
            switch (date) {
                case 0x0:
                    show = "锁门成功";
                    break;
                case 0x1:
                    // For status 1 with no detail bytes, show stays null and nothing is shown.
                    // Example: detail byte 0x05 has bits 0 and 2 set, giving "锁门失败:车窗未关闭,尾箱未关闭".
                    if (dates.length > 1) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < 8; ++i) {
                            if (getBit(dates[1], i) == 1) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(closeError[i]);
                            }
                        }
                        // Only bits 6 and 7 of the second detail byte are read.
                        if (dates.length > 2) {
                            if (getBit(dates[2], 6) == 1) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(closeError[8]);
                            }
                            if (getBit(dates[2], 7) == 1) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(closeError[9]);
                            }
                        }
                        String error = sb.toString();
                        if (!TextUtils.isEmpty(error)) {
                            show = "锁门失败:" + error;
                        } else {
                            show = "锁门失败";
                        }
                    }
                    break;
            }
        }
        toast(show);
    }

    private void toast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(context, text);
        }
    }

    //第一次认证
    private void loadFirstAuth(byte[] dates) {
        String show = null;
        if (dates == null) {
            isError = true;
            show = "起始鉴权应答异常";
        } else {
            LogUtils.debugInfo("起始鉴权结果", dates[0] + "");
            switch (dates[0]) {
                case 0x0://成功
                    // A success reply carries 8 challenge bytes after the status byte. Shorter
                    // data is ignored, and isError is left as it was.
                    if (dates.length >= 9) {
                        byte[] copyOfRange = Arrays.copyOfRange(dates, 1, 9);
                        for (int i = 0; i < copyOfRange.length; ++i) {
                            // XOR with all ones flips every bit, so 0x3C becomes 0xC3. The
                            // inverted challenge is the answer sent in secondAuth.
                            copyOfRange[i] = (byte) (copyOfRange[i] ^ 0xffffffff);
                        }
                        secondAuth(copyOfRange);
                        isError = false;
                    }
                    break;
                case 0x1:
                    isError = true;
                    break;
                case 0x2:
                    isError = true;
                    break;
            }
        }
        toast(show);
    }

    //再次认证
    private void loadSecondAuth(byte[] dates) {
        String show = null;
        if (dates == null || dates.length != 1) {
            isError = true;
            show = "再次鉴权应答异常";
        } else {
            LogUtils.debugInfo("再次鉴权结果", dates[0] + "");
            switch (dates[0]) {
                case 0x0://成功，可进行控车操作
                    show = "蓝牙连接成功，您可以进行控车操作";
                    isError = false;
                    isAuthSuccess = true;
                    // The heartbeat starts only after both auth steps succeed.
                    keepConnect();
                    if (listener != null) {
                        listener.onConnectFinish();
                    }
                    break;
                case 0x1://鉴权失败
                    isError = true;
                    break;
            }
        }
        toast(show);
    }


    public byte getCmd(byte[] data) {
        if (data != null && data.length >= 3) {
            // Frame layout: byte 0, then byte 1 holding serial and length, byte 2 holding the
            // command, the data, then the checksum and one last byte.
            return data[2];
        }
        throw new IndexOutOfBoundsException("解析应答指令失败");
    }

    public byte getSerialNo(byte[] data) {
        if (data != null && data.length > 1) {
            // The high nibble is kept in place, not shifted: 0x25 gives 0x20.
            return (byte) (data[1] & 0xF0);
        }
        throw new IndexOutOfBoundsException("解析应答流水号失败");
    }

    public byte getLength(byte[] data) {
        if (data != null && data.length > 1) {
            // The low nibble is the frame's length value: 0x25 gives 5.
            return (byte) (data[1] & 0x0F);
        }
        throw new IndexOutOfBoundsException("解析帧长度失败");
    }

    public byte[] getData(byte[] data) {
        byte length = getLength(data);
        if (data.length >= 3 + length) {
            // The data runs from index 3 for length minus 2 bytes. With a length of 5 that is
            // indexes 3 to 5, and the frame must be at least 8 bytes long.
            return Arrays.copyOfRange(data, 3, 3 + length - 2);
        }
        throw new IndexOutOfBoundsException("解析数据失败");
    }


    public boolean isConnected() {
        if (mBluetoothHelper == null) {
            return false;
        }
        return isAuthSuccess && mBluetoothHelper.isConnected();
    }

    public boolean searchBluetooth() {
        // Searches only while no device has been found yet. The return value tells the caller
        // whether a search was started.
        if (!mBluetoothHelper.isFindBluetooth()) {
            mBluetoothHelper.onSearch();
            return true;
        }
        return false;
    }

    private void connect() {
        mBluetoothHelper.connectDeviceIfNeeded();
    }

    public void sendData(byte[] data) {
        // A local copy keeps the null check and later calls on the same object even if onDestroy
        // clears the field meanwhile.
        BluetoothHelper helper = mBluetoothHelper;
        if (helper == null) {
            return;
        }
        if (listener != null) {
            listener.startLoadding();
        }
        if (helper.isConnected()) {
            helper.write(data);
        } else {
            // When the link is down, the frame is dropped and a reconnect is requested instead. On
            // reconnect the handshake runs again, but the dropped command is not resent.
            helper.connectDeviceIfNeeded();
        }
    }

    private boolean checkTimeInterval() {
        long interval = System.currentTimeMillis() - preOperaTime;
        if (interval >= OPERA_INTERVAL) {
            preOperaTime = System.currentTimeMillis();
            return true;
        } else {
            // The wait is rounded up to whole seconds. After 1200 ms, (3000 − 1200 + 999) / 1000
            // gives 2.
            long second = (OPERA_INTERVAL - interval + 999) / 1000;
            toast(String.format("操作太频繁,请%s秒后再试", second));
            return false;
        }
    }

    //开门
    public void open() {
        if (checkTimeInterval()) {
            sendData(new Fzk().open().data(new byte[0]).build());
        }
    }

    //闭门
    public void lock() {
        if (checkTimeInterval()) {
            sendData(new Fzk().close().data(new byte[0]).build());
        }
    }

    //心跳
    private void heart() {
        sendData(new Fzk().heart().data(new byte[0]).build());
    }

    //第一次认证
    public void firstAuth(byte[] key) {
        sendData(new Fzk().firstAuth().data(key).build());
    }

    //再次认证
    public void secondAuth(byte[] randomKey) {
        sendData(new Fzk().secondAuth().data(randomKey).build());
    }


    public void setListener(Listener listener) {
        // The outgoing listener is told the connect is finished before it is replaced, so its
        // loading state can end.
        if (this.listener != null) {
            this.listener.onConnectFinish();
        }
        this.listener = listener;
    }

    private byte getBit(byte data, int index) {
        // The byte is sign-extended before the shift, but masking with 1 still yields bit 0–7 of
        // the original byte.
        return (byte) (((data) >> (index)) & 1);
    }

}
