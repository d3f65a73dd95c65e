/*
 * Posts the mobile number, verification code, create type and new password in BodyJO to
 * UserWebUrl.FORGET_PWD. ResJO has no fields, so the callback receives no payload beyond success.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 忘记密码
 */
public class ForgetPswTask extends BaseTask {


    /**
     * @param isShowLoading
     * @param   params 参数实体类
     * @param callBack      服务器请求的回调接口
     */
    public ForgetPswTask(boolean isShowLoading, BodyJO params, final MyAppServerCallBack<ResJO> callBack) {
        super(TaskType.POST, UserWebUrl.FORGET_PWD, isShowLoading, params, callBack, null);
    }


    /**
     * 参数对象
     */
    public static class BodyJO {
        public String userMobile;
        public String mobCode;
        /**
         * Because this is an int field, it is 0 when not set.
         */
        public int createType;
        public String password;
    }


    public static final class ResJO {

    }
}
