/*
 * Fetches a vehicle's track for one order via GET to CarWebUrl.TRACE_DETAIL, returning the points
 * to the callback as an ArrayList of GpsLatLng.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 车辆轨迹
 * */
public class TraceDetailTask extends BaseTask<TraceDetailTask.BodyJO, ArrayList<GpsLatLng>> {

    public static class BodyJO {
        /**
         * The order whose trace is requested; the body has no other field.
         */
        public String orderId;
    }

    public TraceDetailTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ArrayList<GpsLatLng>> callback) {
        super(TaskType.GET, CarWebUrl.TRACE_DETAIL, async, bodyJO, callback, null);

    }
}
