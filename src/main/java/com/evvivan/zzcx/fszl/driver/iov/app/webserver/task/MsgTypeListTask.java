/*
 * Posts with a null body to UserWebUrl.MSG_TYPE_LIST and delivers the reply as an ArrayList of
 * MsgTypeEntity. isNeedLoading sits in the same constructor slot that the other tasks fill with
 * isShowLoading.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.MsgTypeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 获得消息类型列表
 */
public class MsgTypeListTask extends BaseTask {

    public MsgTypeListTask(boolean isNeedLoading, final MyAppServerCallBack<ArrayList<MsgTypeEntity>> callBack){
        super(TaskType.POST, UserWebUrl.MSG_TYPE_LIST,isNeedLoading,null,callBack, null);
    }
}
