/*
 * Groups a list of TurnPic entries with a ver string and a city.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.util.ArrayList;

public class TurnPicEntity {
    public String ver;
    public String city;
    public ArrayList<TurnPic> dto;
}
