/*
 * Holds one car at a rental outlet as public mutable fields: state codes, charge level, range,
 * plate, position, outlet, company and price details, and the current order. A one-argument
 * constructor fills only the vehicle number, and getElectric gives an int view of the charge
 * level. orderType is a boxed Integer, so it stays null when never set, while appShowType starts
 * at 1.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car;

/**
 * 分时租赁网点车辆实体
 */

public class NetCarEntity {
    /**
     * 车状态
     */
    public int carState;
    /**
     * 车状态
     */
    public String rentState;
    /**
     * 车头像地址
     */
    public String carHeadUrl;
    /**
     * 电量百分比
     */
    public double electric;
    /**
     * 续航里程
     */
    public String mile;
    /**
     * 车辆编号
     */
    public String vehicleNoNumber;
    /**
     * 车牌号
     */
    public String plateNumber;
    /**
     * 吸附网点ID
     */
    public String pushNetId;
    /**
     * 吸附时间
     */
    public String pushTime;
    /**
     * 纬度
     */
    public double lat;
    /**
     * 经度
     */
    public double lnt;
    /**
     * 当前网点名称
     */
    public String currentNetName;
    /**
     * 当前网点区域编码
     */
    public String currentNetAreaCode;
    /**
     * 当前网点ID
     */
    public String currentNetId;
    /**
     * 车型名称
     */
    public String vehicleTypeName;
    /**
     * 车辆所属的单位
     */
    public String companyName;
    /**
     * 运营公司名
     */
    public String operateCompanyName;
    /**
     * 车辆所属的公司id
     */
    public String companyId;
    /**
     * 基本价格
     */
    public String basicPrice;
    /**
     * 车辆当前正在的租赁订单ID
     */
    public String orderId;

    /**
     * 返车标志位
     */
    public int retCarFlg;
    /**
     * 车位数量
     */
    public int siteNum;
    /**
     * 限制人数
     */
    public int limitNum;
    /**
     * 运营公司Id
     */
    public String operateCompanyId;

    /**
     * Every field other than vehicleNoNumber keeps its Java default, 0 or null, apart from
     * appShowType.
     */
    public NetCarEntity(String vehicleNoNumber) {
        this.vehicleNoNumber = vehicleNoNumber;
    }

    /**
     * Truncates toward zero rather than rounding, e.g. 87.9 becomes 87; the raw double stays in
     * electric.
     */
    public int getElectric() {
        return (int) electric;
    }

    /**
     * 订单类型
     */
    public Integer orderType;
    /**
     * 锁车显示类型
     */
    public int appShowType = 1;
}
