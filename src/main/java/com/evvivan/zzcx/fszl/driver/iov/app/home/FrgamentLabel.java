package com.evvivan.zzcx.fszl.driver.iov.app.home;

/**
 * Inserting or reordering constants changes their ordinal() values.
 */
public enum FrgamentLabel {
    LEASE,//首页-车辆租赁
    TIME_SHAR,//首页
    OFFICE// 政企-办公用车

}
