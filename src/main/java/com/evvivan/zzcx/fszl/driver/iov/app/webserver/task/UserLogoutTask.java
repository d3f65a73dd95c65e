/*
 * Sends the logout request as a body-less POST to UserWebUrl.LOGOUT; the reply maps to an empty
 * ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 用户退出登录请求
 * */
public final class UserLogoutTask extends BaseTask<Void, UserLogoutTask.ResJO>{
    public static final class ResJO {

    }

    /**
     * Unlike UserLoginTask, it installs no processor, so this task itself saves and clears nothing
     * locally.
     */
    public UserLogoutTask(boolean async, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.LOGOUT, async, null, callback, null);
    }
}
