package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.work;

import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;

public class WorkOfficeEntity {
    public static final int STATE_0 = 0;//表示申请中
    public static final int STATE_1 = 1;//表示申请通过
    public static final int STATE_2 = 2;//表示申请失败
    public static final int STATE_3 = 3;//派单错误
    public static final int STATE_4 = 4;//申请撤销
    public static final int STATE_5 = 5;//任务开始
    /**
     * STATE_5 and STATE_6 carry the same label, as do STATE_8 to STATE_10. Branch on the numeric
     * value, not on the label.
     */
    public static final int STATE_6 = 6;//任务开始
    public static final int STATE_7 = 7;//任务完成
    public static final int STATE_8 = 8;//任务异常


    public static final int STATE_9 = 9;//任务异常
    public static final int STATE_10 = 10;//任务异常

    /**
     * "applyId": 0,              申请id
     * "applyState": "string",    申请状态： 0申请中；1申请通过; 2申请失败;3派单错误;4申请撤销;5任务开始;6任务开始;7任务完成',
     * "applyTime": 0,            申请时间-yyyyMMdd
     * "companyId": "string"      运营公司id
     * "endNetId": 0,             终点网点id
     * "endNetName": "string",    终点网点名称
     * "orderId": "string",       订单id
     * "orderState": "string",    订单状态
     * "plateNumber": "string",   车牌号
     * "shortName": "string",     运营公司简称
     * "startNetName": "string",  起点网点名称
     * "userName": "string",      司机人员用户id
     * "userTel": "string"        司机人员用户电话
     */
    public String applyId;
    /**
     * applyState is an int, so an absent value reads as 0, which is the same as STATE_0.
     */
    public int applyState;
    public long applyTime;
    public String companyId;
    public String endNetId;
    public String endNetName;
    public String orderId;
    public int orderState;
    public String plateNumber;
    public String vehicleNoNumber;
    /** 车辆类型名称 */
    public String vehicleTypeName;
    public String remark;
    public String shortName;
    public String startNetName;
    public String startNetId;
    public String userName;
    public String userId;
    public String userTel;
    public String disUserId;
    public String disUserName;
    public int useCarType;


    /**
     * 0非超级 1超级
     */
    public Integer isSuperMain;

    // 申请状态： 0申请中；1申请通过; 2申请失败;3派单错误;4申请撤销;5任务开始;6任务开始;7任务完成',
    public int workType;//工作细节显示类型，0、申请中:1、申请中；2申请被拒；3、待巡检；4、待使用；10、派单错误；5、巡检中；6、使用中；7、已完成；8、申请完成；9、已取消

    /**
     * Returns placeholder text when no plate is set. To test whether a vehicle was chosen, read
     * plateNumber directly, not this getter.
     */
    public String getPlateNumber() {
        return MyTextUtils.isEmpty(plateNumber) ? "未选择车辆" : plateNumber;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDisUserName() {
        return disUserName;
    }

    public void setDisUserName(String disUserName) {
        this.disUserName = disUserName;
    }
}
