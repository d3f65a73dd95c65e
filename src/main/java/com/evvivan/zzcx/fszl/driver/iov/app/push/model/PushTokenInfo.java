/*
 * One constructor records an alias, a token and a registration time; the other records an error
 * text and an error time. String fields left unset stay empty rather than null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.model;

/**
 * 推送token信息
 */
public class PushTokenInfo {
    public String alias = "";
    public String token = "";
    public String last_error = "";
    public long last_reg_time;
    public long last_error_time;

    public PushTokenInfo(String error) {
        this.last_error = error;
        this.last_error_time = System.currentTimeMillis();
    }

    public PushTokenInfo(String alias, String token) {
        this.alias = alias;
        this.token = token;
        this.last_reg_time = System.currentTimeMillis();
    }
}
