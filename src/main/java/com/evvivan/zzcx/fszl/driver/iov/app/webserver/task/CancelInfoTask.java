/*
 * Describes a GET to UserWebUrl.CANCEL_INFO with no body; ResJO carries the monthly cancellation
 * counts.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 查询司机当月取消订单次数
 */
public class CancelInfoTask extends BaseTask {
    public CancelInfoTask(boolean isAsync, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.GET, UserWebUrl.CANCEL_INFO, isAsync, null, callback, null);
    }


    /**
     * Both counts are primitive ints, so they hold 0 until filled rather than null.
     */
    public static final class ResJO {
        /** 	当月司机可以取消订单的次数 */
        public int num;
        /** 	当月总条数 */
        public int total;
    }

}
