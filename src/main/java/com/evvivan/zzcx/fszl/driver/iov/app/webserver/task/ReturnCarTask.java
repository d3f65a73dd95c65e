/*
 * Posts an orderId to UserWebUrl.RETURN_CAR to return the rented car; ResJO has no fields, so no
 * reply values are mapped.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 用户还车
 * */
public class ReturnCarTask extends BaseTask<ReturnCarTask.BodyJO, ReturnCarTask.ResJO> {

    public static final class ResJO {

    }

    public static final class BodyJO {
        /**
         * The order whose car is being returned.
         */
        public String orderId;
    }

    public ReturnCarTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.RETURN_CAR, async, bodyJO, callback, null);
    }
}
