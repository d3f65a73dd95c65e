/*
 * Describes a POST to UserWebUrl.BILL_CANCEL that sends a list of application ids and expects the
 * empty ResJO back.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 取消申请
 */
public class BillCancelTask extends BaseTask {
    public BillCancelTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.BILL_CANCEL, isAsync, body, callback, null);
    }


    public static final class ResJO {
    }

    public static class BodyJO {
        /**
         * A list, so several applications can be cancelled in one request; it is null until set.
         */
        public ArrayList<String> applyIds;
    }
}
