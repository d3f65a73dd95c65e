/*
 * Describes a POST to UserWebUrl.AUDIT_LIST that returns a page of OfficeEntity. The TYPE_
 * constants name list kinds, and their numbering skips 3.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 申请列表
 */
public class AuditListTask extends BaseTask {
    /**
     * 1运营入车申请列表
     */
    public static final int TYPE_1 = 1;
    /**
     * 2资质审核申请列表
     */
    public static final int TYPE_2 = 2;
    /**
     * 4申请记录
     */
    public static final int TYPE_4 = 4;
    /**
     * 5通勤车申请
     */
    public static final int TYPE_5 = 5;

    public AuditListTask(boolean isAsync, BodyJO body, MyAppServerCallBack<PageDto<OfficeEntity>> callback) {
        super(TaskType.POST, UserWebUrl.AUDIT_LIST, isAsync, body, callback, null);
    }


    /**
     * BaseTask.request() turns these fields into the request map. type is a plain int, so a value
     * outside the declared constants is not rejected here.
     */
    public static class BodyJO {
        public String dyParams;
        public int type;
    }
}
