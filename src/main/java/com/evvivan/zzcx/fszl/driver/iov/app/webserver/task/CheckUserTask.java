/*
 * Describes a POST to UserWebUrl.CHECK_USER that sends front and back image addresses and receives
 * a UserCardEntity.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserCardEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 身份证OCR识别
 */
public class CheckUserTask extends BaseTask {
    /**
     * The UserCardEntity result can be merged into an existing record with UserCardEntity.copy,
     * which keeps existing values wherever the result's fields are empty.
     */
    public CheckUserTask(boolean isAsync, BodyJO body, MyAppServerCallBack<UserCardEntity> callback) {
        super(TaskType.POST, UserWebUrl.CHECK_USER, isAsync, body, callback, null);
    }


    public static class BodyJO {
        /** 	身份证反面图片地址 */
        public String backUrl;
        /** 	身份证正面图片地址 */
        public String frontUrl;
    }
}
