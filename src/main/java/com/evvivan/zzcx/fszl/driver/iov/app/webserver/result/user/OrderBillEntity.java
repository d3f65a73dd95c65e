package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class OrderBillEntity {
    /**
     * Matches billState value 2, the invoice push step.
     */
    public final static int BILL_SEND = 2;
    public String userNickName;
    public int billState; // 0:上传成功 1:上传失败 2:推送发票 3:发票邮寄
    public String userId;
    public String applyId;
    public String billUrl;
    public long applyTime;
    public String taxPayerNo; // 纳税人识别号
    public String totalFee; // 发票总金额
    public String sendMail; // 上传电子邮箱
    public int billType;    // 发票类型：1电子版 2普票 3专票
    public int billAttri;  // 发票性质  1企业 2事业 3个人
    public String billTiltle; // 发票抬头
    public int traceNum; //油费/电费是否兼容 1:是

}
