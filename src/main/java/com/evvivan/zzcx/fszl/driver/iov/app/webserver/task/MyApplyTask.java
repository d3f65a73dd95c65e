/*
 * Builds the POST request for the current user's vehicle pickup plans. It hands BaseTask the
 * MY_APPLY URL, the async flag and a body carrying dyParams, and a callback expecting a PageDto
 * page of OfficeEntity records.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 现场分公司 --- 我提车计划
 * */
public class MyApplyTask extends BaseTask<MyApplyTask.BodyJO, PageDto<OfficeEntity>> {

    public static class BodyJO {
        /**
         * Carries the query parameters as one string, the same body shape PayDetailTask uses.
         */
        public String dyParams;
    }

    public MyApplyTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        super(TaskType.POST, UserWebUrl.MY_APPLY, async, bodyJO, callback, null);
    }
}
