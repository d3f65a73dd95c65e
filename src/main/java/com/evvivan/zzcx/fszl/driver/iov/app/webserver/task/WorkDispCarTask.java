/*
 * Lists dispatch-car requests by POSTing a body holding only dyParams to the dispatch endpoint. No
 * processor is given, and the callback is typed to receive a PageDto of WorkOfficeEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 派车申请
 */
public class WorkDispCarTask extends BaseTask {

    /**
     * Matches WorkCarStayTask and WorkMyApplyTask apart from the URL constant.
     */
    public WorkDispCarTask(boolean show, BodyJO jo, MyAppServerCallBack<PageDto<WorkOfficeEntity>> back) {
        super(TaskType.POST, UserWebUrl.WORK_DISP_CAR, show, jo, back, null);
    }

    public static class BodyJO {
        public String dyParams;
    }
}
