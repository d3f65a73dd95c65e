/*
 * Looks up one vehicle from a scanned code with a GET to CarWebUrl.QR_CAR, sending type and
 * vehicleNoNumber in BodyJO and expecting a single NetCarEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.NetCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

/**
 * 扫码查询车辆
 * */
public class QrCarTask extends BaseTask<QrCarTask.BodyJO, NetCarEntity> {

    public static class BodyJO {
        /**
         * An int, so it is 0 when the caller does not assign it.
         */
        public int type;
        public String vehicleNoNumber;
    }

    public QrCarTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<NetCarEntity> callback) {
        super(TaskType.GET, CarWebUrl.QR_CAR, async, bodyJO, callback, null);
    }
}
