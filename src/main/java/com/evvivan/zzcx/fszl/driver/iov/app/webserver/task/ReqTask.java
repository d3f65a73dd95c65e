/*
 * Submits the user's verification data by POSTing a CheckEntity to UserWebUrl.REQ; the reply maps
 * to an empty ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 提交用户认证信息
 * */
public class ReqTask extends BaseTask<CheckEntity, ReqTask.ResJO> {

    public static final class ResJO {

    }

    /**
     * The CheckEntity itself is the body, the same type UserDetailTask receives as its reply.
     */
    public ReqTask(boolean async, CheckEntity checkEntity, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.REQ, async, checkEntity, callback, null);
    }
}
