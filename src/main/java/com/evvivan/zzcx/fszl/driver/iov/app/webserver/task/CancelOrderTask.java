/*
 * Describes a GET to UserWebUrl.CANCEL_ORDER carrying an orderId body, answered with an empty
 * ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 司机取消订单
 */
public class CancelOrderTask extends BaseTask {
    public CancelOrderTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callback) {
        // The task type is GET, yet the body is still stored and passed to request() the same way
        // a POST body is.
        super(TaskType.GET, UserWebUrl.CANCEL_ORDER, isAsync, body, callback, null);
    }


    public static final class ResJO {
    }

    public static final class BodyJO {
        public String orderId;
    }

}
