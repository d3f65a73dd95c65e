/*
 * Fetches the current user's profile with a GET request and runs the reply through a processor
 * before it reaches the callback. The processor merges the reply with the user already saved in
 * AppHelper's user data and saves the merged entity back, so the stored copy and the callback
 * value are the same object.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

/**
 * 获取用户信息
 */
public class UserTask extends BaseTask{

    /**
     * Passes no request body. The processor built here stands between the raw response and the
     * callback.
     */
    public UserTask(boolean show, MyAppServerCallBack<UserEntity> back) {
        super(TaskType.GET, UserWebUrl.USER, show, null, back,
                new UserTaskProcessor());
    }

    private static class UserTaskProcessor implements BaseProcessor<UserEntity, UserEntity> {

        @Override
        public UserEntity onProcessor(UserEntity userEntity) {
            // The saved user must be read before saveUserData runs below; after that call the
            // comparison would be against the new entity itself.
            UserEntity oldUserEntity = AppHelper.getInstance().getUserData().getLoginUser();
            if(oldUserEntity != null){
                // Keeps the larger of the two loginTimes values. For example, if 5 is saved and
                // the server returns 3, the entity keeps 5; if the server returns 7, it keeps 7.
                // With no saved user, the server value is kept as is.
                if(oldUserEntity.loginTimes > userEntity.loginTimes){
                    userEntity.loginTimes = oldUserEntity.loginTimes;
                }
            }
            AppHelper.getInstance().getUserData().saveUserData(userEntity);
            return userEntity;
        }
    }
}
