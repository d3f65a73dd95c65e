package com.evvivan.zzcx.fszl.driver.iov.app.push.jpush;

/**
 * One alias request to JPush, kept by TagAliasOperatorHelper until its result comes back.
 */
public class TagAliasBean {
    public String alias;//别名
    public boolean isAliasAction;//true 为设置别名，false 为标签
}
