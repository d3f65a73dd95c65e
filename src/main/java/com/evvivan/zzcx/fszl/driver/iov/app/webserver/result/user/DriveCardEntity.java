/*
 * Holds driving licence data as public serializable fields and merges one instance into another
 * through copy. copy works in place on its second argument. It overwrites a field only when the
 * source's value passes MyTextUtils.isNotEmpty. This lets a partly filled source update a fuller
 * record without blanking the fields it lacks.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

import java.io.Serializable;

/**
 * 驾驶证信息
 */
public class DriveCardEntity implements Serializable {
    public String type; // 类别
    public String nationality; // 国籍
    public String imageIdBack;
    public String barcode; // 证号
    public String frontUrl; // 正面照url
    public String backUrl; // 反面照url
    public String imageIdFront;

    public String address; // 住址
    public String birthday; // 出生日期 yyyyMMdd
    public String idcard; // 证号
    public String name; // 姓名
    public String sex; // 性别 0 男 1 女

    public String fileNumber; // 档案编号 证号不具有唯一性 唯一性为档案编号
    public String firstGetDocDate; // 初次领证日期 yyyyMMdd
    public String beginDate; // 有效开始日期 yyyyMMdd
    public String endDate; // 有效结束（法定）日期 yyyyMMdd

    public String record; // 记录

    /**
     * Fifteen fields are merged one by one; frontUrl and backUrl are never touched, so desc keeps
     * its own values for both. src and desc must both be non-null, because their fields are read
     * and written directly.
     */
    public static DriveCardEntity copy(DriveCardEntity src, DriveCardEntity desc) {
        // The same guard repeats for each field. If isNotEmpty rejects src.address, desc keeps the
        // address it already had; if it accepts it, src's value replaces desc's.
        if (MyTextUtils.isNotEmpty(src.address)) {
            desc.address = src.address;
        }
        if (MyTextUtils.isNotEmpty(src.barcode)) {
            desc.barcode = src.barcode;
        }
        if (MyTextUtils.isNotEmpty(src.beginDate)) {
            desc.beginDate = src.beginDate;
        }
        if (MyTextUtils.isNotEmpty(src.birthday)) {
            desc.birthday = src.birthday;
        }
        if (MyTextUtils.isNotEmpty(src.endDate)) {
            desc.endDate = src.endDate;
        }

        if (MyTextUtils.isNotEmpty(src.fileNumber)) {
            desc.fileNumber = src.fileNumber;
        }
        if (MyTextUtils.isNotEmpty(src.firstGetDocDate)) {
            desc.firstGetDocDate = src.firstGetDocDate;
        }
        if (MyTextUtils.isNotEmpty(src.idcard)) {
            desc.idcard = src.idcard;
        }
        if (MyTextUtils.isNotEmpty(src.imageIdBack)) {
            desc.imageIdBack = src.imageIdBack;
        }
        if (MyTextUtils.isNotEmpty(src.imageIdFront)) {
            desc.imageIdFront = src.imageIdFront;
        }
        if (MyTextUtils.isNotEmpty(src.name)) {
            desc.name = src.name;
        }
        if (MyTextUtils.isNotEmpty(src.nationality)) {
            desc.nationality = src.nationality;
        }
        if (MyTextUtils.isNotEmpty(src.record)) {
            desc.record = src.record;
        }
        if (MyTextUtils.isNotEmpty(src.sex)) {
            desc.sex = src.sex;
        }
        if (MyTextUtils.isNotEmpty(src.type)) {
            desc.type = src.type;
        }
        // Returns the very desc object it was given, modified in place, so the return value and
        // desc are one instance.
        return desc;
    }


}
