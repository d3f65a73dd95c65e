/*
 * Changes the password by posting the new password together with userMobile and mobCode to
 * UserWebUrl.UPT_PWD; no reply fields are mapped.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 修改密码
 * */
public class UptPswTask extends BaseTask<UptPswTask.BodyJO, UptPswTask.ResJO> {

    public static final class ResJO {

    }

    /**
     * Holds the password in a plain String field until the body is handed to BaseTask.
     */
    public static class BodyJO {
        public String password;
        public String userMobile;
        public String mobCode;
    }

    public UptPswTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.UPT_PWD, async, bodyJO, callback, null);
    }
}
