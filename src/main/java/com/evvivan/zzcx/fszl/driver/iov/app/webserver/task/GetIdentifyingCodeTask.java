/*
 * Posts BodyJO to UserWebUrl.AUTH_CODE to request a verification code, and reads back code,
 * limitedTime and msg in ResJO.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 请求验证码
 */
public class GetIdentifyingCodeTask extends BaseTask {

    /**
     * @param isShowLoading
     * @param params 参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public GetIdentifyingCodeTask(boolean isShowLoading,BodyJO params, final MyAppServerCallBack<ResJO> callBack){
        super(TaskType.POST, UserWebUrl.AUTH_CODE,isShowLoading,params,callBack, null);
    }


    /**
     * 参数对象
     */
    public static class BodyJO {
        public String userMobile;
        /**
         * codeType and systemCode come with defaults, so a caller only has to fill userMobile,
         * rightCode and reqType when those defaults fit.
         */
        public int codeType=0;//短信验证码
        public String systemCode="time_share_rent";//分时租赁
        public String rightCode;//图片验证码
        public int reqType;
    }
    public static final class ResJO {
        public String code;
        /**
         * Starts as true before any reply data is applied.
         */
        public boolean limitedTime = true;
        public String msg;
    }

}
