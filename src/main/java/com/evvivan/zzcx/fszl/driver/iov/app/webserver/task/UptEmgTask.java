/*
 * Posts the emergency contact's tel, name and userHeadImg to UserWebUrl.UPT_EMG; the reply maps to
 * an empty ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 个人中心修改紧急联系人
 * */
public class UptEmgTask extends BaseTask<UptEmgTask.BodyJO, UptEmgTask.ResJO> {

    public static final class ResJO {

    }

    /**
     * Every field is a String and stays null when not set.
     */
    public static final class BodyJO {
        public String tel;
        public String userHeadImg;
        public String name;
    }

    public UptEmgTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.UPT_EMG, async, bodyJO, callback, null);
    }
}
