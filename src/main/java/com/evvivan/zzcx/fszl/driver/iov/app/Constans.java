/*
 * Distinct type codes 1 to 5 for the invalidation flows: register, update or forgotten password,
 * update bound mobile, bind mobile and gesture update.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

public class Constans {
    public static final int INVALIDATION_TYPE_BIND_MOBILE = 4;
    public static final int INVALIDATION_TYPE_GESTRUE_UPDATE = 5;
    public static final int INVALIDATION_TYPE_REGISTER = 1;
    public static final int INVALIDATION_TYPE_UPDATE_BIND_MOBILE = 3;
    public static final int INVALIDATION_TYPE_UPT_OR_FORGET_PSW = 2;
}
