/*
 * Describes a POST to UserWebUrl.CLEAR_BAICH_MSG naming one message type, answered with an empty
 * ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 站内信清除
 */
public class ClearBaichMsgTask extends BaseTask {
    public ClearBaichMsgTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.CLEAR_BAICH_MSG, isAsync, body, callback, null);
    }


    public static final class ResJO {
    }

    /**
     * msgType is a primitive int, so an unset field holds 0, which lies outside the 1 to 4 range
     * its comment lists.
     */
    public static class BodyJO {
        /** 	1申请通过消息；2系统维护消息；3订单变化消息；4收入变化消息 */
        public int msgType;
    }
}
