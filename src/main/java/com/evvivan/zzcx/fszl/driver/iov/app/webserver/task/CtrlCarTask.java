/*
 * Sends one vehicle action for an order by posting BodyJO to UserWebUrl's car counterpart,
 * CarWebUrl.CTRL_CAR, and types the reply as an Order.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.Order;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.CarWebUrl;

/**
 * 车辆操作
 */
public class CtrlCarTask extends BaseTask {
    /**
     * Action codes 1, 2 and 3, declared as ints to match the int type of BodyJO.ctl.
     */
    public static final int CTRL_BLEAT = 1;
    public static final int CTRL_UNLOCK = 2;
    public static final int CTRL_LOCK = 3;


    /**
     *
     * @param isShowLoading
     * @param bodyJO 参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public CtrlCarTask(boolean isShowLoading,BodyJO bodyJO, final MyAppServerCallBack<Order> callBack){
        super(TaskType.POST, CarWebUrl.CTRL_CAR,isShowLoading,bodyJO,callBack, null);
    }


    /**
     * 参数对象
     */
    public static final class BodyJO {
        public String orderId;
        /**
         * Action code for the order's vehicle; because it is an int, it is 0 if never set.
         */
        public int ctl;
    }

}
