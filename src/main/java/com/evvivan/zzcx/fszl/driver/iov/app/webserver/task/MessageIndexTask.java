/*
 * Posts a BodyJO with one dyParams string to UserWebUrl.MESSAGE_INDEX and receives a page of
 * MessageIndexEntity items. The shape matches DispCarTask, apart from the URL and result type.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MessageIndexEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 消息中心
 */
public class MessageIndexTask extends BaseTask {

    /**
     * 消息中心
     *
     * @param isShowLoading
     * @param bodyJO     参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public MessageIndexTask(boolean isShowLoading, BodyJO bodyJO, final MyAppServerCallBack<PageDto<MessageIndexEntity>> callBack){
        super(TaskType.POST, UserWebUrl.MESSAGE_INDEX,isShowLoading,bodyJO,callBack, null);
    }


    /**
     * 参数对象
     */
    public static class BodyJO {
        /**
         * The only field in the body; it stays null unless set.
         */
        public String dyParams;
    }
}
