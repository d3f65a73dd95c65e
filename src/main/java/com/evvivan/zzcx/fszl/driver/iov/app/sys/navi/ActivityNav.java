/*
 * Single entry point for the navigation helpers grouped by app area, e.g.
 * ActivityNav.car().startTraceDetailActivity(...); home, car and common return one shared
 * instance, lease a new one on every call.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

public class ActivityNav {
    public static ActivityNavHome home(){return  ActivityNavHome.getInstance();}
    public static ActivityNavUser user(){return  ActivityNavUser.getInstance();}
    public static ActivityNavCar car(){return  ActivityNavCar.getInstance();}
    public static ActivityNavCommon common(){return  ActivityNavCommon.getInstance();}
    public static ActivityNavOcr ocr(){return  ActivityNavOcr.getInstance();}
    public static ActivityNavLease lease(){return  ActivityNavLease.getInstance();}
}
