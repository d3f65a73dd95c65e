/*
 * Logs a user in by POSTing BodyJO to UserWebUrl.USER_LOGIN and runs UserLoginTaskProcessor on the
 * parsed ResJO. When status is true, the processor copies the user fields into a UserEntity and
 * stores it, the login token and the permission list through AppHelper. It returns the same ResJO
 * either way, so status, code and msg reach the caller unchanged.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 用户登录
 * */
public final class UserLoginTask extends BaseTask<UserLoginTask.BodyJO, UserLoginTask.ResJO>{

    public static class BodyJO {
        /**
         * Raw ArrayList, so element types are not checked at compile time.
         */
        public ArrayList protocolIdList;
        public String userMobile;
        public String mobCode;
        public String password;
        public String verifyType;
        /**
         * Fixed defaults set on every new body unless the caller overwrites them; all are Strings,
         * even the numeric-looking userType and system.
         */
        public String userType = "1";
        public String systemSource = "long_short_rent";
        public String system = "1";
        public String osType = "android";
        public String pushToken;
    }

    public static final class ResJO {
        public boolean status;
        public dataModel data;
        public int code;
        public String msg;
    }

    /**
     * Payload of the login reply, holding loginTimes and loginStatus beside the user fields.
     */
    public static class dataModel {
        public String userId;
        public int loginTimes;
        public String userMobile;
        public String userNickName;
        public String userToken;
        public String loginStatus;
        public ArrayList<Integer> perms;
    }

    public UserLoginTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.USER_LOGIN, async, bodyJO, callback, new UserLoginTaskProcessor());
    }

    private static class UserLoginTaskProcessor implements BaseProcessor<ResJO, ResJO> {
        @Override
        public ResJO onProcessor(ResJO resJO) {
            // Storing happens only when status is true; a failed login leaves the saved user,
            // token and perms unchanged.
            if (resJO.status) {
                UserEntity userEntity = new UserEntity();
                userEntity.userId = resJO.data.userId;
                // Unlike the one-key login processor, this copy includes loginTimes.
                userEntity.loginTimes = resJO.data.loginTimes;
                userEntity.userMobile = resJO.data.userMobile;
                userEntity.userNickName = resJO.data.userNickName;
                AppHelper.getInstance().getUserData().saveUserData(userEntity);

                // Token and perms are saved as given, without the per-field null checks the
                // one-key login processor makes.
                AppHelper.getInstance().saveLoginToken(resJO.data.userToken);
                AppHelper.getInstance().savePerms(resJO.data.perms);
            }
            // Returns the object it received, so the caller also gets code and msg on failure.
            return resJO;
        }
    }
}
