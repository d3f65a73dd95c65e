/*
 * Describes a POST to UserWebUrl.CHECK_DRIVE that sends front and back image addresses and
 * receives a DriveCardEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.DriveCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 驾驶证OCR识别
 */
public class CheckDriveTask extends BaseTask {
    public CheckDriveTask(boolean isAsync, BodyJO body, MyAppServerCallBack<DriveCardEntity> callback) {
        super(TaskType.POST, UserWebUrl.CHECK_DRIVE, isAsync, body, callback, null);
    }


    /**
     * Both addresses are plain strings with no check here, so an empty or null one goes out
     * unchanged.
     */
    public static class BodyJO {
        /** 	驾驶证反面图片地址 */
        public String backUrl;
        /** 	驾驶证正面图片地址 */
        public String frontUrl;
    }
}
