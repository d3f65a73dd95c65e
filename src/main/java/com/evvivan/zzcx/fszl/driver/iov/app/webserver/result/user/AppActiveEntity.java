/*
 * Holds one activity's id, name, picture, link, description, type and discount type as public
 * strings, with no logic.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

public class AppActiveEntity {
    public String activeId;
    public String activeName;
    public String activePic;
    public String activeUrl;
    public String activeDes;
    public String activeType;
    public String activeDiscountsType;
}
