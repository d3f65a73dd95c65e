/*
 * Posts a BodyJO holding one dyParams string to UserWebUrl.DISP_CAR. It expects a paged result of
 * OfficeEntity items, which is delivered through the callback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.OfficeEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.office.PageDto;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 车辆调度
 */
public class DispCarTask extends BaseTask {

    /**
     * @param isShowLoading
     * @param bodyJO 参数实体类
     * @param callBack        服务器请求的回调接口
     */
    public DispCarTask(boolean isShowLoading,BodyJO bodyJO, final MyAppServerCallBack<PageDto<OfficeEntity>> callBack){
        super(TaskType.POST, UserWebUrl.DISP_CAR,isShowLoading,bodyJO,callBack, null);
    }


    /**
     * 参数对象
     */
    public static class BodyJO {
        /**
         * The only field sent; it stays null unless the caller sets it.
         */
        public String dyParams;
    }

}
