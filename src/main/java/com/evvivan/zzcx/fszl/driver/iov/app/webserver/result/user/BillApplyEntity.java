/*
 * Collects the fields of an invoice request; the class is Serializable, so every field type,
 * including the ArrayList of ids, has to stay serializable.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.io.Serializable;
import java.util.ArrayList;

public class BillApplyEntity implements Serializable {
    public String taxPayerNo; // 税号
    public String totalFee; // 总金额
    public ArrayList<String> ids; // 流水单号
    public int billType; // 发票类型
    public int billAttri; // 发票性质
    public String billTiltle; // 发票抬头
    public String sendMail; // 接受电子邮箱
}
