/*
 * Gets the carousel image data with a body-less GET to UserWebUrl.TURN_PIC, delivered as one
 * TurnPicEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPicEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 轮播图片
 * */
public class TurnPicTask extends BaseTask<Void, TurnPicEntity> {

    /**
     * Only the async flag and the callback vary between callers.
     */
    public TurnPicTask(boolean async, MyAppServerCallBack<TurnPicEntity> callback) {
        super(TaskType.GET, UserWebUrl.TURN_PIC, async, null, callback, null);
    }
}
