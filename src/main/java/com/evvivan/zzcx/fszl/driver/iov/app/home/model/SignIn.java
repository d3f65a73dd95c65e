package com.evvivan.zzcx.fszl.driver.iov.app.home.model;

/**
 * 签到查询结果。No caller reads a field of it yet.
 */
public class SignIn {
}
