/*
 * Serves two POST calls with one class: the first constructor asks UserWebUrl.url_getProtocolids
 * whether the user must agree to protocols again, and the second performs one-key login at
 * UserWebUrl.url_oneKeyLogin. Both send the same BodyJO, but each installs its own processor. The
 * protocol check passes ResJO through untouched, while the login processor unwraps ResOneKeyA,
 * stores user data, token and permissions through AppHelper, and returns only the inner
 * ResOneKeyB.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 查询用户是否需要重新同意协议
 * 一键登录
 * */
public class ProtocolidsTask extends BaseTask<ProtocolidsTask.BodyJO, ProtocolidsTask.ResJO>{

    /**
     * Reply of the protocol check, with a status flag and a list of strings in data.
     */
    public static final class ResJO {
        public boolean status;
        public ArrayList<String> data;
    }

    /**
     * Body shared by both calls; protocolTypeList and protocolIdList are raw ArrayLists, so their
     * element types are not checked at compile time.
     */
    public static class BodyJO {
        public String loginToken;
        public ArrayList protocolTypeList;
        public ArrayList protocolIdList;
        public int userType;
        public String pkg;
        public int system;
        public String systemSource;
    }

    public ProtocolidsTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.url_getProtocolids, async, bodyJO, callback, new ProtocolidsTaskProcessor());
    }

    private static class ProtocolidsTaskProcessor implements BaseProcessor<ResJO, ResJO> {
        @Override
        public ResJO onProcessor(ResJO baseT) {
            // Returns the parsed reply unchanged, so the protocol check gets the same ResJO
            // instance back.
            return baseT;
        }
    }

    /**
     * Outer reply of one-key login; oneKeyProcessor returns only its data part.
     */
    public static final class ResOneKeyA {
        public boolean status;
        public ResOneKeyB data;
    }

    public static final class ResOneKeyB {
        public String userId;
        public String userMobile;
        public String userNickName;
        public String userToken;
        public ArrayList<Integer> perms;
    }


    /**
     * 一键登录
     * */
    public ProtocolidsTask(boolean async, String loginToken, BodyJO bodyJO, MyAppServerCallBack<ResOneKeyB> callback) {
        // Same body type as the protocol check, but posted to the one-key login URL with
        // oneKeyProcessor, which turns the ResOneKeyA reply into ResOneKeyB.
        super(TaskType.POST, UserWebUrl.url_oneKeyLogin, async, bodyJO, callback, new oneKeyProcessor());
    }

    private static class oneKeyProcessor implements BaseProcessor<ResOneKeyA, ResOneKeyB> {
        @Override
        public ResOneKeyB onProcessor(ResOneKeyA resOneKeyA) {
            // With no data there is nothing to store, so the method returns null before touching
            // AppHelper.
            if (resOneKeyA.data == null) return null;

            // Each part is stored only when present: a reply with a token but no userId still
            // saves the token and leaves the saved user data as it was.
            if (resOneKeyA.data.userId != null) {
                UserEntity userEntity = new UserEntity();
                userEntity.userId = resOneKeyA.data.userId;
                userEntity.userMobile = resOneKeyA.data.userMobile;
                // Only id, mobile and nickname go into UserEntity; the token and perms are stored
                // separately below.
                userEntity.userNickName = resOneKeyA.data.userNickName;

                AppHelper.getInstance().getUserData().saveUserData(userEntity);
            }
            if (resOneKeyA.data.userToken != null) {
                AppHelper.getInstance().saveLoginToken(resOneKeyA.data.userToken);
            }
            if (resOneKeyA.data.perms != null) {
                AppHelper.getInstance().savePerms(resOneKeyA.data.perms);
            }

            // Returns the inner data object, not the status wrapper.
            return resOneKeyA.data;
        }
    }
}
