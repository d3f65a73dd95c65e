/*
 * Describes a GET to UserWebUrl.CITY with no body, returning a list of CityEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CityEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 城市上级公司
 */
public class CityTask extends BaseTask {
    /**
     * Only the async flag and the callback vary; the URL, the method and the null body are fixed.
     */
    public CityTask(boolean isAsync, MyAppServerCallBack<ArrayList<CityEntity>> callback) {
        super(TaskType.GET, UserWebUrl.CITY, isAsync, null, callback, null);
    }
}
