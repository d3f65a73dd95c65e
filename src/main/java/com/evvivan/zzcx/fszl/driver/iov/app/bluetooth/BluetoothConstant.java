/*
 * Integer codes shared by BluetoothHelper and its Handler. MESSAGE_* values go in Message.what,
 * and STATE_* values mostly go in arg1 of a MESSAGE_STATE_CHANGE message.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

/**
 * 蓝牙相关的常量定义类
 */
public class BluetoothConstant {

    public static final String TOAST = "TOAST";
    /**
     * 消息类型标示
     */
    public static final int MESSAGE_STATE_CHANGE = 0; //更新蓝牙连接状态
    public static final int MESSAGE_DEVICE_NAME = 1; //获取连接蓝牙的名称
    public static final int MESSAGE_TOAST = 2; // 输出状态请提示消息
    public static final int MESSAGE_READ = 3; //读取消息
    public static final int MESSAGE_WRITE = 4; //写消息
    /**
     * 蓝牙资源状态
     */
    public static final int STATE_NONE = 0; //什么都没做
    public static final int STATE_LISTEN = 1; //监听接入的传入连接
    public static final int STATE_CONNECTING = 2; //启动传出连接
    public static final int STATE_CONNECTED = 3; //连接到远程装置
    public static final int STATE_FAILED = 4;//连接失败的情况下
    public static final int STATE_DISABLED = 5;//蓝牙未开
    public static final int STATE_UNFOUND = 6;//扫描不到指定蓝牙
    public static final int STATE_NOT_SUPPORT = 7;//不支持蓝牙
    /**
     * BluetoothHelper sends this as Message.what rather than arg1, with arg1 1 when Bluetooth
     * turned on and 0 when it turned off.
     */
    public static final int STATE_CHANGED = 8;//打开或关闭蓝牙状态发生变化
}
