/*
 * Public-field holder for a user's profile, role lists and state codes; only roleInfos sits behind
 * a getter and setter.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {

    public static final int STATE_WAIT = 0;
    public static final int STATE_ING = 1;//认证中
    public static final int STATE_COMPLETE = 2;//已认证
    public static final int STATE_FAIL = 3;

    public String cardId;
    public String emergencyName;
    public String emergencyTel;
    public String realName;
    public String userHeadImg;
    public String userId;
    public String userMobile;
    public int userState;
    public String userSex;
    public String userNickName;
    /**
     * roleIdS is a public list separate from the private roleInfos below; both are null until
     * something assigns them.
     */
    public List<String> roleIdS;
    public int loginTimes;// 用户登录次数
    public int infoState;// 信息是否完善：0未认证；1已认证；2信息有误；3信息不完整

    private List<String> roleInfos;
    public List<String> getRoleInfos() {
        return roleInfos;
    }

    public void setRoleInfos(List<String> roleInfos) {
        this.roleInfos = roleInfos;
    }
}
