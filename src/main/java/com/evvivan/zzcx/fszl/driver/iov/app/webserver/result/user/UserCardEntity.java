/*
 * Carries identity-card recognition fields as public strings and merges one record into another.
 * copy checks eleven fields in turn, and for each source value that MyTextUtils.isNotEmpty accepts
 * it overwrites the target; a rejected value leaves the target's field as it was. The target is
 * changed in place and also returned. frontUrl and backUrl take no part in the merge.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.TimeUtils;

import java.io.Serializable;

public class UserCardEntity implements Serializable{

    /**
     * -----地址
     */
    public String address;

    /**
     * ——上下日期
     */
    public String timelimit;

    /**
     * -----性别
     */
    public String sex;

    /**
     * -----发证机关
     */
    public String authority;

    /**
     * idcard -----身份证号
     */
    public String idcard;

    /**
     * image -----头像照片
     */
    public String image;

    /**
     * -----反面信息
     */
    public String imageIdBack;

    /**
     * -----正面信息
     */
    public String imageIdFront;

    /**
     * -----姓名
     */
    public String name;

    /**
     * -----民族
     */
    public String nation;

    /**
     * ------出生日期
     */
    public String birthday;
    public String frontUrl;
    public String backUrl;

    /**
     * 将两个bean内容不为""的属性值重新复制进行属性的拷贝
     */
    public static UserCardEntity copy(UserCardEntity from,UserCardEntity to){
        if(MyTextUtils.isNotEmpty(from.address)){
            to.address = from.address;
        }
        if(MyTextUtils.isNotEmpty(from.authority)){
            to.authority = from.authority;
        }
        if(MyTextUtils.isNotEmpty(from.birthday)){
            to.birthday = from.birthday;
        }
        if(MyTextUtils.isNotEmpty(from.idcard)){
            to.idcard = from.idcard;
        }
        if(MyTextUtils.isNotEmpty(from.image)){
            to.image = from.image;
        }
        if(MyTextUtils.isNotEmpty(from.imageIdBack)){
            to.imageIdBack = from.imageIdBack;
        }
        if(MyTextUtils.isNotEmpty(from.imageIdFront)){
            to.imageIdFront = from.imageIdFront;
        }
        if(MyTextUtils.isNotEmpty(from.name)){
            to.name = from.name;
        }
        if(MyTextUtils.isNotEmpty(from.nation)){
            to.nation = from.nation;
        }
        if(MyTextUtils.isNotEmpty(from.sex)){
            to.sex = from.sex;
        }
        if(MyTextUtils.isNotEmpty(from.timelimit)){
            // This field alone is transformed: the target receives the result of
            // TimeUtils.getLimitTime, not the source string.
            to.timelimit = TimeUtils.getLimitTime(from.timelimit);
        }
        return to;
    }
}
