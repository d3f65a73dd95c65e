package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class MsgTypeEntity {
    /**
     * These match msgType values 2, penalty record, and 3, violation record.
     */
    public final static int MSG_TYPE_2 = 2;
    public final static int MSG_TYPE_3 = 3;
    public String messageId;
    public String userId;
    public String messageTime; // yyyy-MM-dd HH:mm:ss
    public String title;
    public int isRead; // 是否阅读 0 未读 1 已读
    public String content;
    public String messIcon;
    public int msgType; // 消息类型 0系统消息 1 违规消息 2 处罚记录 3 违章记录
}
