/*
 * Describes a POST of a BillApplyEntity to UserWebUrl.BILL_APPLY, answered with the empty ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BillApplyEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 司机报账
 */
public class BillApplyTask extends BaseTask {
    public BillApplyTask(boolean isAsync, BillApplyEntity body, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.BILL_APPLY, isAsync, body, callback, null);
    }


    /**
     * Declares no fields, so no part of the response is mapped onto it; it only gives the callback
     * a concrete type.
     */
    public static final class ResJO {
    }
}
