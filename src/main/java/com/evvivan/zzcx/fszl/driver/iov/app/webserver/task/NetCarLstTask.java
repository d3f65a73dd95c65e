/*
 * Requests a branch's vehicles with a GET to CarWebUrl.NET_CAR_LST. The body's filter fields go to
 * BaseTask as set, the callback gets an ArrayList of NetCarEntity, and null is passed for the
 * processor.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.NetCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 查询分公司车辆
 * */
public class NetCarLstTask extends BaseTask<NetCarLstTask.BodyJO, ArrayList<NetCarEntity>> {

    public static class BodyJO {
        public String businessVariety;
        public String netId;
        /**
         * A primitive int, so it is 0 when left unset, while the String filters stay null.
         */
        public int orderType;
        public String plateNumber;
        public String vehicleType;
    }

    public NetCarLstTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ArrayList<NetCarEntity>> callback) {
        super(TaskType.GET, CarWebUrl.NET_CAR_LST, async, bodyJO, callback, null);
    }
}
