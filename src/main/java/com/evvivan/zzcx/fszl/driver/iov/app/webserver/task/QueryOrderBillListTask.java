/*
 * Posts the bill-list query to UserWebUrl.QUERY_ORDER_BILL and expects a PageDto page of
 * OrderBillEntity. The body pairs a dyParams string with a nested Params object holding the system
 * source.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderBillEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 账单列表
 * */
public class QueryOrderBillListTask extends BaseTask<QueryOrderBillListTask.BodyJO, PageDto<OrderBillEntity>> {

    public static class BodyJO {
        public String dyParams;

        /**
         * Stays null unless the caller builds a Params with a system source.
         */
        public Params params;

        public static class Params {
            /**
             * Private with no getter or setter, so the constructor is the only way to set it.
             */
            private String systemSource;

            public Params(String systemSource) {
                this.systemSource = systemSource;
            }
        }
    }

    public QueryOrderBillListTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<PageDto<OrderBillEntity>> callback) {
        super(TaskType.POST, UserWebUrl.QUERY_ORDER_BILL, async, bodyJO, callback, null);
    }
}
