package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.io.Serializable;

/**
 * 需要审核的认证信息
 */
public class CheckEntity implements Serializable {

    // 信息状态 0-新订单初始状态 1-运营添加信息状态 2-运营复检信息状态 3-运营结束，不通过 4-运营结束，通过 5-车管部添加信息状态 6-车管部复检信息状态 7-车管部结束信息，不通过 8-车管部结束信息，通过
    // 9-完结
    public int infoState;
    public String optTxt;
    public String[] headImg; // 网点门头照
    public DriveCardEntity driver;
    public UserCardEntity user;
    /**
     * Starts at 1, the in-store review, unless something assigns another value.
     */
    public int procType = 1;
    // {'procType':'过程 1-店内审核 2-后台初审 3-后台复审','procTypeTxt':'过程 1-店内审核 2-后台初审 3-后台复审'}
    public int procState;


}
