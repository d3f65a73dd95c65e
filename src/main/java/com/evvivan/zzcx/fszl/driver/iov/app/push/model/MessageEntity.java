/*
 * Serializable holder of seven public String fields with no behaviour, read and assigned directly.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.push.model;

import java.io.Serializable;

public class MessageEntity implements Serializable {

    public String message;
    public String sound;
    public String title;
    public String subtitle;
    public String time;
    public String icon;
    public String url;
}
