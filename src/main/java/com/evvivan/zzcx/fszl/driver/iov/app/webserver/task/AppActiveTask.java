/*
 * Describes a GET request to UserWebUrl.APP_ACTIVE whose result is a list of AppActiveEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.AppActiveEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 启动页活动
 */
public class AppActiveTask extends BaseTask {
    /**
     * No body is passed, so request() hands null to WebServerUtil.object2Map.
     */
    public AppActiveTask(boolean isAsync, MyAppServerCallBack<ArrayList<AppActiveEntity>> callback) {
        super(TaskType.GET, UserWebUrl.APP_ACTIVE, isAsync, null, callback, null);
    }
}
