/*
 * Holds one message's id, text, time as a long, read flag, title, icon code and user id as public
 * fields.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class MessageIndexEntity {
    public String messageId;
    public String content;
    public long messageTime;
    public int isRead; // 是否阅读
    public String title;
    public String messIcon; // 消息图标  0:点击处理 1:点击付款
    public String userId;
}
