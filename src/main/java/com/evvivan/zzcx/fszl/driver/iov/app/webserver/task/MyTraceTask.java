/*
 * Request for the trip list. The body carries a paging token, a trip type and a state, and the
 * reply is parsed as a PageDto of TraceEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

/**
 * 行程列表
 */
public class MyTraceTask extends BaseTask<MyTraceTask.BodyJO, PageDto<TraceEntity>> {

    /**
     * Request body, sent as is. dyParams is taken from the previous page's reply and passed back
     * to fetch the next page.
     */
    public static class BodyJO {
        /** 分页参数 */
        public String dyParams;
        /** 行程类型 */
        public int type;
        /** 行程状态 */
        public int state;
    }

    /**
     * Sent as POST; the reply is a page of TraceEntity.
     */
    public MyTraceTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<PageDto<TraceEntity>> callback) {
        super(TaskType.POST, CarWebUrl.MY_TRACE, async, bodyJO, callback, null);
    }
}
