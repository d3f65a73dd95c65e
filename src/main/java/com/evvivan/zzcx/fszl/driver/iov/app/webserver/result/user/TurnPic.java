/*
 * Holds one carousel entry as public strings; order and state are kept as text rather than
 * numbers.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class TurnPic {
    public String turnId;
    public String turnName;
    public String turnType;
    public String turnOrder; // 排序
    public String pushTime;
    public String picPath; // 轮播图地址
    public String turnState; // 轮播状态 0正常 1 失效
    public String picLink; // 图片链接
    public String picDes;
}
