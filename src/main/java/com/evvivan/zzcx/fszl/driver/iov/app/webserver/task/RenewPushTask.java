/*
 * Sends the device's push token to UserWebUrl.RENEW_PUSH by POST, with an empty ResJO as the reply
 * type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 更新用户推送token
 * */
public final class RenewPushTask extends BaseTask<RenewPushTask.BodyJO, RenewPushTask.ResJO>{

    public static final class ResJO {
    }

    public static class BodyJO {
        public String pushToken;
    }

    /**
     * Takes any BaseCallback rather than the MyAppServerCallBack the other tasks here use.
     */
    public RenewPushTask(boolean async, BodyJO bodyJO, BaseCallback<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.RENEW_PUSH, async, bodyJO, callback, null);
    }
}
