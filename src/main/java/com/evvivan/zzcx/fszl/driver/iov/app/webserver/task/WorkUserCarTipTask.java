/*
 * Fetches pending counts from the approval system's tip endpoint with a GET request and no body.
 * The reply is typed as ResJO, with no processor applied.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

/**
 * 获取用车申请和派车审核
 */
public class WorkUserCarTipTask extends BaseTask{

    public WorkUserCarTipTask(boolean show, MyAppServerCallBack<ResJO> back) {
        // Uses CarWebUrl.WORK_USER_CAR_TIP, which stays null until CarWebUrl.initUrl has run.
        super(TaskType.GET, CarWebUrl.WORK_USER_CAR_TIP, show, null, back, null);
    }

    /**
     * Response holding two counters; both default to 0 if absent.
     */
    public static final class ResJO {
        public int auditNum;//我的申请 派车审核
        public int disNum;//我的审批
    }
}
