/*
 * Fetches one message by id with a GET to UserWebUrl.MESSAGE_VIEW, passing BodyJO as the parameter
 * object. The result is delivered to the callback as a MessageEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.push.model.MessageEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

public class GetPushMessageTask extends BaseTask {

    /**
     * @param isShowLoading
     * @param bodyJO 参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public GetPushMessageTask(boolean isShowLoading, BodyJO bodyJO, final MyAppServerCallBack<MessageEntity> callBack){
        super(TaskType.GET, UserWebUrl.MESSAGE_VIEW,isShowLoading,bodyJO,callBack, null);
    }


    /**
     * 参数对象
     */
    public static class BodyJO {
        /**
         * Id of the single message to fetch; null unless set.
         */
        public String messageId;
    }
}
