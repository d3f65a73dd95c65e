/*
 * Asks for the user's rental orders with a body-less GET to UserWebUrl.ORDER and delivers a List
 * of OrderEntity to the callback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.OrderEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.List;

/**
 * 查询租车订单
 * */
public class OrderTask extends BaseTask<Void, List<OrderEntity>> {

    /**
     * The Void body type is why the constructor can pass null for the body.
     */
    public OrderTask(boolean async, MyAppServerCallBack<List<OrderEntity>> callback) {
        super(TaskType.GET, UserWebUrl.ORDER, async, null, callback, null);
    }
}
