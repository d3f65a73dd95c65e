/*
 * Holds the protocol's AES key and IV, the GATT UUIDs, the command and response codes, and a
 * shared packet serial counter.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import java.util.UUID;

/**
 * 蓝牙协议配置
 */
public class FzkConfig {
    /**
     * AES的key
     */
    public static String KEY = "YOUR_AES_KEY_16B";

    /**
     * AES的IV
     */
    public static String IV = "YOUR_AES_IV_16B_";

    /**
     * 序列号，当前处于该包的序列号
     */
    private static byte serialNo;

    /**
     * Returns 0 through 15 in turn. After 15 is returned the field holds 16, and the next call
     * resets it to 0.
     */
    public static byte getSerialNo() {
        if (serialNo > 15) {
            serialNo = 0;
        }
        return serialNo++;
    }

    /**
     * 返回当前的序列号
     */
    public static byte getCurrSerialNo() {
        // Returns the value the next getSerialNo call starts from, which can be 16 just after 15
        // was issued.
        return serialNo;
    }


    //蓝牙UUID
    //SERVICE包含两个Characteristic特征值，分别是WRITE和Notify
    public final static UUID UUID_SERVICE = UUID.fromString("F000FFF0-0451-4000-B000-000000000000");
    public final static UUID UUID_NOTIFY = UUID.fromString("F000FFF4-0451-4000-B000-000000000000");
    public final static UUID UUID_WRITE = UUID.fromString("F000FFF5-0451-4000-B000-000000000000");

    //发送指令
    public static byte OPEN = 0x13;
    public static byte CLOSE = 0x14;
    public static byte STATUS = 0x21;
    public static byte FIRST_AUTH = 0x11;
    public static byte SECOND_AUTH = 0x12;

    //收到指令
    public final static byte OPEN_RESPONSE = 0x43;
    public final static byte CLOSE_RESPONSE = 0x44;
    public final static byte STATUS_RESPONSE = 0x51;
    public final static byte FIRST_AUTH_RESPONSE = 0x41;
    public final static byte SECOND_AUTH_RESPONSE = 0x42;
}
