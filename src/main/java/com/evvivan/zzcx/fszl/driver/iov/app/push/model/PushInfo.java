/*
 * Groups six PushTokenInfo values in public fields, any of which may be null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.model;

/**
 * 推送信息
 */
public class PushInfo {
    public PushTokenInfo getui;
    public PushTokenInfo jpush;
    public PushTokenInfo xiaomi;
    public PushTokenInfo xinge;
    public PushTokenInfo huawei;
    public PushTokenInfo umeng;
}
