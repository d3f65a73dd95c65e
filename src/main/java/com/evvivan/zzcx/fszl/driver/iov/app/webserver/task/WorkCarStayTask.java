/*
 * Lists vehicle-parking workflow entries by POSTing a body holding only dyParams to the car-stay
 * endpoint. No processor is given, and the callback receives a PageDto of WorkOfficeEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 车辆停放
 */
public class WorkCarStayTask extends BaseTask {

    /**
     * Same shape as the other work list tasks; only the endpoint differs.
     */
    public WorkCarStayTask(boolean show, BodyJO jo, MyAppServerCallBack<PageDto<WorkOfficeEntity>> back) {
        super(TaskType.POST, UserWebUrl.WORK_CAR_STAY, show, jo, back, null);
    }

    public static class BodyJO {
        public String dyParams;
    }
}
