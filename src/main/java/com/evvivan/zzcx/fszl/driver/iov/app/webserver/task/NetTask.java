/*
 * Fetches the branch list with a GET to UserWebUrl.NET, filtered by the city code, business
 * variety and vehicle type in BodyJO, and results arrive at the callback as an ArrayList of
 * NetEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 查询分公司列表
 * */
public class NetTask extends BaseTask<NetTask.BodyJO, ArrayList<NetEntity>> {

    public static class BodyJO {
        public String cityCode;
        public String businessVariety;
        public String vehicleType;
    }

    /**
     * Null is passed as the processor, so this task supplies no processing step of its own.
     */
    public NetTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ArrayList<NetEntity>> callback) {
        super(TaskType.GET, UserWebUrl.NET, async, bodyJO, callback, null);
    }
}
