/*
 * Posts with a null body to UserWebUrl.MSG_RED_DOT and returns ResJO, whose single int readNum
 * holds the count from the reply.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 查询消息红点
 */
public class MsgRedDotTask extends BaseTask {


    /**
     * 查询消息红点
     *
     * @param isShowLoading
     * @param callBack        服务器请求的回调接口
     */

    public MsgRedDotTask(boolean isShowLoading, final MyAppServerCallBack<ResJO> callBack){
        super(TaskType.POST, UserWebUrl.MSG_RED_DOT,isShowLoading,null,callBack, null);
    }

    public static final class ResJO {
        public int readNum;
    }
}
