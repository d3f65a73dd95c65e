/*
 * Lists the current user's own applications by POSTing a body holding only dyParams to the
 * my-apply endpoint. No processor is given, and the callback receives a PageDto of
 * WorkOfficeEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 我的申请
 */
public class WorkMyApplyTask extends BaseTask {

    /**
     * The endpoint WORK_MY_APPLY is what separates this task from the sibling list tasks.
     */
    public WorkMyApplyTask(boolean show, BodyJO jo, MyAppServerCallBack<PageDto<WorkOfficeEntity>> back) {
        super(TaskType.POST, UserWebUrl.WORK_MY_APPLY, show, jo, back, null);
    }

    public static class BodyJO {
        public String dyParams;
    }
}
