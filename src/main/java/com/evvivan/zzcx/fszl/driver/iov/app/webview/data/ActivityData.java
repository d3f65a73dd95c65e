/*
 * Serializable record of one activity, holding its start and end network points, each with a name,
 * id, longitude and latitude, plus start and end times as longs, a count, a name and an id.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

import java.io.Serializable;

public class ActivityData implements Serializable {
    public String startNetName;     //起点网点名称
    public String startNetId;       //起点网点ID
    public String activeName;       //活动名称
    public double startNetLnt;      //起点网点经度
    public double startNetLat;      //起点网点纬度
    public long startTime;        //活动开始时间
    public String endNetName;       //终点网点名称
    public String endNetId;         //终点网点ID
    public double endNetLnt;        //终点网点经度
    public double endNetLat;        //终点网点纬度
    public long endTime;          //活动结束时间
    public int activeNum;           //活动数目
    public String activeId;
}
