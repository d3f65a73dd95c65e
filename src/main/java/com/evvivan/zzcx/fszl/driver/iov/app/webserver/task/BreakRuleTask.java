/*
 * Describes a POST to UserWebUrl.BREAK_RULE that returns a page of BreakRuleEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.BreakRuleEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 驾驶员违规列表
 */
public class BreakRuleTask extends BaseTask {
    public BreakRuleTask(boolean isAsync, BodyJO body, MyAppServerCallBack<PageDto<BreakRuleEntity>> callback) {
        super(TaskType.POST, UserWebUrl.BREAK_RULE, isAsync, body, callback, null);
    }


    /**
     * dyParams is typed as a String, so the page value travels as text through BaseTask.request();
     * it is null until set.
     */
    public static class BodyJO {
        /** 	当前页码 */
        public String dyParams;
    }
}
