/*
 * Wraps one GET call for a branch's details: the constructor passes UserWebUrl.NET_AREA, the async
 * flag and a body holding netId to BaseTask, and the callback receives a single NetAreaEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetAreaEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 分公司详情
 * */
public class NetAreaTask extends BaseTask<NetAreaTask.BodyJO, NetAreaEntity> {

    public static class BodyJO {
        /**
         * Identifies the branch to look up; it is the only field of the body.
         */
        public String netId;
    }

    public NetAreaTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<NetAreaEntity> callback) {
        super(TaskType.GET, UserWebUrl.NET_AREA, async, bodyJO, callback, null);
    }
}
