/*
 * Posts a pickup for an order to UserWebUrl.TAKE_CAR, sending the orderId and the prePics string
 * array; the reply maps to an empty ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 用户取车
 * */
public class TakeCarTask extends BaseTask<TakeCarTask.BodyJO, TakeCarTask.ResJO> {

    public static final class ResJO {

    }

    public static final class BodyJO {
        public String orderId;
        /**
         * A String array that stays null when the caller sets none.
         */
        public String[] prePics;
    }

    public TakeCarTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.TAKE_CAR, async, bodyJO, callback, null);
    }


}
