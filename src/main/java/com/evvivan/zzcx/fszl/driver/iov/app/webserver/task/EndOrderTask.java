/*
 * Posts an order id and an array of picture strings to UserWebUrl.END_ORDER. ResJO is empty, so
 * the callback only signals the outcome.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 结单
 */
public class EndOrderTask extends BaseTask {

    /**
     * 结单
     *
     * @param isShowLoading
     * @param bodyJO     参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public EndOrderTask(boolean isShowLoading,BodyJO bodyJO, final MyAppServerCallBack<ResJO> callBack){
        super(TaskType.POST, UserWebUrl.END_ORDER,isShowLoading,bodyJO,callBack, null);
    }


    /**
     * 参数对象
     */
    public static final class BodyJO {
        public String orderId;
        /**
         * Array sent along with the order id; it is null unless the caller sets it.
         */
        public String[] prePics;

    }

    public static final class ResJO {

    }
}
