/*
 * Reads the user's details by POST to UserWebUrl.QUERY_USER_DETAIL with no body, returning a
 * CheckEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 用户详情
 * */
public class UserDetailTask extends BaseTask<Void, CheckEntity> {

    /**
     * Uses POST even without a body, unlike the body-less GET tasks here.
     */
    public UserDetailTask(boolean async, MyAppServerCallBack<CheckEntity> callback) {
        super(TaskType.POST, UserWebUrl.QUERY_USER_DETAIL, async, null, callback, null);
    }
}
