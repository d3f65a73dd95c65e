/*
 * Describes a POST to UserWebUrl.CAR_STAY that returns a page of OfficeEntity, the same result
 * type AuditListTask uses.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 停车列表
 */
public class CarStayTask extends BaseTask {
    public CarStayTask(boolean isAsync, BodyJO body, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        super(TaskType.POST, UserWebUrl.CAR_STAY, isAsync, body, callback, null);
    }


    /**
     * dyParams is typed as a String, so the page value travels as text; it is null until set.
     */
    public static class BodyJO {
        /** 	当前页码 */
        public String dyParams;
    }
}
