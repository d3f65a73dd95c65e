package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.util.List;

/**
 * 更改手机号成功后返回的信息
 */
public class UpdatePhoneEntity {

    /**
     * userExpendInfo : {"contactPhoneTwo":"","headImg":"图片路径，以,分隔","imgNames":"图片名称，以,分隔","insuredIdNo":"投保人身份证号","infoState":"信息状态
     * 0-新订单初始状态 1-运营添加信息状态 2-运营复检信息状态 3-运营结束，不通过 4-运营结束，通过
     * 5-车管部添加信息状态 6-车管部复检信息状态 7-车管部结束信息，不通过 8-车管部结束信息，通过 9-完结","infoStateTxt":"信息状态 0-新订单初始状态 1-运营添加信息状态 2-运营复检信息状态 3-运营结束，不通过
     * 4-运营结束，通过 5-车管部添加信息状态 6-车管部复检信息状态 7-车管部结束信息，不通过 8-车管部结束信息，通过 9-完结","lsCompany":"紧急联系人公司","lsEmail":"邮箱","lsName":"紧急联系人姓名","nowAddress":"现住址","pushNo":"推送车次id","saleManager":"销售经理","salesDepartment":"销售部","salesMan":"销售员","salesStill":"销售卡号","salesTeam":"销售组","taxNo":"纳税人识别代号","taxTitle":"税单抬头","userAddress":"网点POI","userBackNo":"银行卡账号","userBackPic":"银行卡地址，多个以,分隔","userBackPost":"开户网点","userBankName":"开户银行","userCity":"城市名称，多个以,分隔","userContact":"联系人","userContactTwo":"第二联系人","userDptTelTwo":"第二申请人联系电话","userDptTelphone":"申请人联系电话","userId":"用户id","userLeader":"上级领导","userName":"用户姓名","userPost":"职位","userProTwo":"第二联系人电话","userProvince":"省份名称,多个以,分隔","userWcGroup":"血城组"}
     * createType : 0
     * driverVerify : {"carLimitation":"准驾车类","applyFilingTime":"档案编号申领日期","auditingDate":"签发日期","countryRegion":"国籍国家/地区","documentNumber":"档案编号","driverLicense":"证件号码","driverLicenseBackUrl":"反面照地址","driverLicenseFrontUrl":"正面照地址","drivingLicenseNumber":"已领驾驶证(种)","effectiveDate":"有效起始日期","endOfTerm":"有效期止","gender":"性别","issuingAuthority":"发证机关","newLeaseImage":"新租印模地址","oldLeaseImage":"原租印模地址","userName":"姓名"}
     * dptLeader : 1
     * optLogList : []
     * roleIdList : []
     * roleList : []
     */

    private int createType;
    /**
     * createType and dptLeader are ints, so an absent value reads as 0.
     */
    private int dptLeader;
    private UserExpendInfoBean userExpendInfo;
    private DriverVerifyBean driverVerify;
    /**
     * Element types are unknown here. Elements can only be read as Object, and nothing but null
     * can be added through these lists.
     */
    private List<?> roleIdList;
    private List<?> roleList;
    private List<?> optLogList;

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getDptLeader() {
        return dptLeader;
    }

    public void setDptLeader(int dptLeader) {
        this.dptLeader = dptLeader;
    }

    public UserExpendInfoBean getUserExpendInfo() {
        return userExpendInfo;
    }

    public void setUserExpendInfo(UserExpendInfoBean userExpendInfo) {
        this.userExpendInfo = userExpendInfo;
    }

    public DriverVerifyBean getDriverVerify() {
        return driverVerify;
    }

    public void setDriverVerify(DriverVerifyBean driverVerify) {
        this.driverVerify = driverVerify;
    }

    /**
     * The getters return the held list itself, not a copy, so changes made through them show up in
     * this object.
     */
    public List<?> getRoleIdList() {
        return roleIdList;
    }

    public void setRoleIdList(List<?> roleIdList) {
        this.roleIdList = roleIdList;
    }

    public List<?> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<?> roleList) {
        this.roleList = roleList;
    }

    public List<?> getOptLogList() {
        return optLogList;
    }

    public void setOptLogList(List<?> optLogList) {
        this.optLogList = optLogList;
    }

    public static class UserExpendInfoBean {
        /**
         * contactPhoneTwo :
         * headImg : 图片路径，以,分隔
         * imgNames : 图片名称，以,分隔
         * insuredIdNo : 投保人身份证号
         * infoState : 信息状态 0-新订单初始状态 1-运营添加信息状态 2-运营复检信息状态 3-运营结束，不通过 4-运营结束，通过 5-车管部添加信息状态 6-车管部复检信息状态 7-车管部结束信息，不通过 8-车管部结束信息，通过 9-完结
         * infoStateTxt : 信息状态 0-新订单初始状态 1-运营添加信息状态 2-运营复检信息状态 3-运营结束，不通过 4-运营结束，通过
         * 5-车管部添加信息状态 6-车管部复检信息状态 7-车管部结束信息，不通过 8-车管部结束信息，通过 9-完结
         * lsCompany : 紧急联系人公司
         * lsEmail : 邮箱
         * lsName : 紧急联系人姓名
         * nowAddress : 现住址
         * pushNo : 推送车次id
         * saleManager : 销售经理
         * salesDepartment : 销售部
         * salesMan : 销售员
         * salesStill : 销售卡号
         * salesTeam : 销售组
         * taxNo : 纳税人识别代号
         * taxTitle : 税单抬头
         * userAddress : 网点POI
         * userBackNo : 银行卡账号
         * userBackPic : 银行卡地址，多个以,分隔
         * userBackPost : 开户网点
         * userBankName : 开户银行
         * userCity : 城市名称，多个以,分隔
         * userContact : 联系人
         * userContactTwo : 第二联系人
         * userDptTelTwo : 第二申请人联系电话
         * userDptTelphone : 申请人联系电话
         * userId : 用户id
         * userLeader : 上级领导
         * userName : 用户姓名
         * userPost : 职位
         * userProTwo : 第二联系人电话
         * userProvince : 省份名称,多个以,分隔
         * userWcGroup : 血城组
         */

    }

    public static class DriverVerifyBean {
        /**
         * carLimitation : 准驾车类
         * applyFilingTime : 档案编号申领日期
         * auditingDate : 签发日期
         * countryRegion : 国籍国家/地区
         * documentNumber : 档案编号
         * driverLicense : 证件号码
         * driverLicenseBackUrl : 反面照地址
         * driverLicenseFrontUrl : 正面照地址
         * drivingLicenseNumber : 已领驾驶证(种)
         * effectiveDate : 有效起始日期
         * endOfTerm : 有效期止
         * gender : 性别
         * issuingAuthority : 发证机关
         * newLeaseImage : 新租印模地址
         * oldLeaseImage : 原租印模地址
         * userName : 姓名
         */

    }
}
