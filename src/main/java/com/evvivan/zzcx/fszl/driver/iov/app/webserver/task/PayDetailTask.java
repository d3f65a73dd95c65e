/*
 * Posts a dyParams string to UserWebUrl.PAY_DETAIL to read payment details. The callback is typed
 * for a PageDto2 page of PayDetailEntity, not the PageDto used by MyApplyTask and
 * QueryOrderBillListTask.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto2;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.PayDetailEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 支付明细
 * */
public class PayDetailTask extends BaseTask<PayDetailTask.BodyJO, PageDto2<PayDetailEntity>> {

    public static class BodyJO {
        /**
         * Holds all query parameters in one string field.
         */
        public String dyParams;
    }

    public PayDetailTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<PageDto2<PayDetailEntity>> callback) {
        super(TaskType.POST, UserWebUrl.PAY_DETAIL, async, bodyJO, callback, null);
    }
}
