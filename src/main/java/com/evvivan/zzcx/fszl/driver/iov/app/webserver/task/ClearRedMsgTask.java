/*
 * Wraps one request that posts a message id to UserWebUrl.CLEAR_RED_MSG, passing the caller's
 * loading flag, body and callback to BaseTask's constructor. ResJO has no fields, so a reply
 * carries no data beyond success.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 清除消息红点
 */
public class ClearRedMsgTask extends BaseTask {


    /**
     * 清除消息红点
     *
     * @param isShowLoading
     * @param bodyJO     参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public ClearRedMsgTask(boolean isShowLoading, BodyJO bodyJO, final MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, UserWebUrl.CLEAR_RED_MSG, isShowLoading, bodyJO, callBack, null);
    }


    /**
     * 参数对象
     */
    public static class BodyJO {
        public String messageId;
    }

    public static final class ResJO {

    }
}
