/*
 * Searches for selectable company vehicles by POSTing a BodyJO of filters to the selectCompanyCar
 * endpoint. No processor is given, and the callback receives a pageDto of companyCarEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.companyCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.pageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 分文 选择车辆
 */
public class companyCarTask extends BaseTask{

    public companyCarTask(boolean show, BodyJO jo, MyAppServerCallBack<pageDto<companyCarEntity>> back) {
        super(TaskType.POST, UserWebUrl.selectCompanyCar, show, jo, back, null);
    }

    /**
     * Filter body sent as-is. Fields left null are passed to the request unchanged.
     */
    public static class BodyJO {
        public String system;//系统

        public String companyId;//单位id
        public String keyword;//关键字
        public String businessVariety;//营运品种

        public String operatorId;//当前登录人id
    }
}
