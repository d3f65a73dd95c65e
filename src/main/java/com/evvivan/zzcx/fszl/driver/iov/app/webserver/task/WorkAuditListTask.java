/*
 * Queries a page of workflow entries by POSTing a BodyJO to the audit-list endpoint, with no
 * response processor. The typed constants name the list kinds the body's type field can select,
 * and the callback receives a PageDto of WorkOfficeEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work.WorkOfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 工作流查询
 */
public class WorkAuditListTask extends BaseTask {

    /**
     * The constants defined here are 1, 2 and 4; there is no constant for 3.
     */
    public static final int TYPE_1 = 1;//我的申请
    public static final int TYPE_2 = 2;//派车审核
    public static final int TYPE_4 = 4;//车辆停放

    public WorkAuditListTask(boolean show, BodyJO jo, MyAppServerCallBack<PageDto<WorkOfficeEntity>> back) {
        super(TaskType.POST, UserWebUrl.WORK_AUDIT_LIST, show, jo, back, null);
    }

    /**
     * Request body, sent as-is. type selects the list kind, see TYPE_1, TYPE_2 and TYPE_4, and
     * dyParams is a free-form string.
     */
    public static class BodyJO {
        public int type;
        public String dyParams;
    }
}
