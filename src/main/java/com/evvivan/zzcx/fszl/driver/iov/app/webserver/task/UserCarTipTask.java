/*
 * Reads the user's vehicle tip counts via a body-less GET to CarWebUrl.USER_CAR_TIP.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

/**
 * 查询用户车辆提示数量
 * */
public class UserCarTipTask extends BaseTask<Void, UserCarTipTask.ResJO> {

    /**
     * Two int counters, auditNum and disNum, which are 0 until assigned.
     */
    public static final class ResJO {
        public int auditNum;
        public int disNum;
    }

    public UserCarTipTask(boolean async, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.GET, CarWebUrl.USER_CAR_TIP, async, null, callback, null);
    }
}
