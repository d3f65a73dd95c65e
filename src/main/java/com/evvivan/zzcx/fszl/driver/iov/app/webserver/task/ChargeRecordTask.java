/*
 * Describes a GET to CarWebUrl.CHARGE_RECORD, the only task in this package addressed through
 * CarWebUrl, which returns a list of ChargeRecordEntity for one order.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.ChargeRecordEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 加油记录
 */
public class ChargeRecordTask extends BaseTask {
    /**
     * The orderId body rides on a GET request and is stored the same way POST bodies are.
     */
    public ChargeRecordTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ArrayList<ChargeRecordEntity>> callback) {
        super(TaskType.GET, CarWebUrl.CHARGE_RECORD, isAsync, body, callback, null);
    }


    public static class BodyJO {
        /** 	任务订单id */
        public String orderId;
    }
}
