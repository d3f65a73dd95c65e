/*
 * Turns a list of raw GPS fixes into colored map polylines and start/end markers. getLineOptions
 * converts each consecutive pair of fixes with ZoomMapUtils.coordinateFromWgs84ToGaoDe and builds
 * one two-point segment per pair. getFinalOptions then joins runs of equal-colored segments into
 * longer lines, and drawLine hands each line to the map manager. addStartEndMaker places two
 * caller-owned markers at the first and last fix and re-adds them to the map.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car.trace;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomMapManager;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapLineOptions;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.ZoomMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

public class TrackDetailUtils {
  /**
   * 根据速度获取轨迹颜色
   */
  public static int getTrackColor(Context context, double speed) {
    Resources resources = context.getResources();
    int trackColor;
    //速度小于 5
    if (speed < 5) {
      trackColor = (resources.getColor(R.color.car_detection_result_color));
    }
    //速度大于 5小于10 显示橙色
    else if (speed >= 5 && speed < 10) {
      trackColor = (resources.getColor(R.color.track_orange_line));
    }else if (speed >= 10 && speed < 25) {
      trackColor = (resources.getColor(R.color.track_yellow_line));
    }else {
      trackColor = (resources.getColor(R.color.track_green_line));
    }
    return trackColor;
  }

  /**
   * Merges neighboring segments of the same color by appending each later segment's last point to
   * the previous kept segment, so [A,B] and [B,C] of one color become [A,B,C]. The kept segments
   * are the caller's own objects, so their point lists are changed in place.
   */
  public static List<ZoomMapLineOptions> getFinalOptions(List<ZoomMapLineOptions> optionsList){
    if(optionsList==null||optionsList.isEmpty())return new ArrayList<>();
    List<ZoomMapLineOptions> finalOptionsList=new ArrayList<>();
    for (int i=0;i<optionsList.size();i++){
      ZoomMapLineOptions options=optionsList.get(i);
      // Null entries are dropped, so the first non-null option starts the result.
      if(options==null)continue;
      if (finalOptionsList.isEmpty()){
        finalOptionsList.add(options);
      }else {
        ZoomMapLineOptions lastOptions=finalOptionsList.get(finalOptionsList.size()-1);
        // A color change starts a new line; any other field that differs, such as width, is not
        // compared.
        if (options.color!=lastOptions.color){
          finalOptionsList.add(options);
        }else {
          List<GpsLatLng> coordinationList=options.points;
          if (lastOptions.points!=null&&coordinationList!=null&&coordinationList.size()>0){
            // Only the last point is appended because consecutive segments share their joining
            // point, which the previous line already ends on.
            lastOptions.points.add(coordinationList.get(coordinationList.size()-1));
          }
        }
      }
    }
    return finalOptionsList;
  }

  public static void drawLine(List<ZoomMapLineOptions> lineOptionsList, ZoomMapManager zoomMapManager){
    // A null or empty list, or a missing map manager, makes the call do nothing.
    if(lineOptionsList==null||lineOptionsList.size()<1)return;
    if(zoomMapManager==null)return;
    for (ZoomMapLineOptions options:lineOptionsList) {
      if(options==null)continue;
      zoomMapManager.drawLine(options);
    }
  }


  /**
   * 获得路径轨迹点
   *
   * @param gpsLatLngList 传入原始  gps 数据 {@link GpsLatLng}
   * @return 返回 第一个结果为Polyline集，第二个为转换后的坐标点集合
   */
  public static Object[] getLineOptions(@NonNull List<GpsLatLng>gpsLatLngList, Context context){
    // Index 0 of the returned array holds the segment list and index 1 the flat list of converted
    // points, so callers must cast each slot back to its list type.
    Object[] objects = new Object[2];
    List<ZoomMapLineOptions> optionsList = new ArrayList<>();
    List<GpsLatLng> latLngs = new ArrayList<>();
    List<GpsLatLng>locationList=new ArrayList<>();
    int color;
    //将坐标点划分为多个段，前一段的终点与后一段的起点相同
    for (int k =0; k < gpsLatLngList.size()-1; k++) {
      // The color is always looked up for a speed of 100, which lands in the last branch of
      // getTrackColor.
      color = getTrackColor(context,100);
      GpsLatLng gpsLatLng=new GpsLatLng(gpsLatLngList.get(k).latitude,gpsLatLngList.get(k).longitude);
      GpsLatLng gpsLatLng1= ZoomMapUtils.coordinateFromWgs84ToGaoDe(gpsLatLng);
      latLngs.add(gpsLatLng1);
      // Interior points are added twice, so fixes P0, P1, P2 give a location list of P0, P1, P1,
      // P2.
      locationList.add(gpsLatLng1);
      gpsLatLng=new GpsLatLng(gpsLatLngList.get(k+1).latitude,gpsLatLngList.get(k+1).longitude);
      GpsLatLng gpsLatLng2= ZoomMapUtils.coordinateFromWgs84ToGaoDe(gpsLatLng);
      latLngs.add(gpsLatLng2);
      locationList.add(gpsLatLng2);
      ZoomMapLineOptions polylineOption = new ZoomMapLineOptions();
      polylineOption
          .points(latLngs)
          .color(color)
          .isDottedLine(false)
          .with(12);
      optionsList.add(polylineOption);
      // A fresh list per segment keeps the segments from sharing one point list, which
      // getFinalOptions relies on when it appends to a single segment.
      latLngs = new ArrayList<>();
    }
    objects[0] = optionsList;
    objects[1] = locationList;
    return objects;
  }

  public static void addStartEndMaker(List<GpsLatLng>gpsList, ZoomMapMarker startMaker, ZoomMapMarker zoomMapMarker,ZoomMapManager zoomMapManager) {
    // A list with one fix puts both markers at the same position.
    if(gpsList==null||gpsList.size()<1)return;
    GpsLatLng startPoint=new GpsLatLng(gpsList.get(0).latitude,gpsList.get(0).longitude);
    GpsLatLng endPoint=new GpsLatLng(gpsList.get(gpsList.size()-1).latitude,gpsList.get(gpsList.size()-1).longitude);
    //起点
    ZoomMapUtils.coordinateFromWgs84ToGaoDe(startPoint);
    startMaker.setLatLng(startPoint);
    startMaker.setZIndex(1);
    //终点
    ZoomMapUtils.coordinateFromWgs84ToGaoDe(endPoint);
    zoomMapMarker.setLatLng(endPoint);
    zoomMapMarker.setZIndex(1);
    if(zoomMapManager!=null){
      // Existing copies of the two markers are removed first so that repeated calls do not stack
      // duplicate overlays.
      zoomMapManager.clearMapMarker(startMaker);
      zoomMapManager.clearMapMarker(zoomMapMarker);
      //添加起点覆盖物和终点覆盖物
      zoomMapManager.addOverlayItem(startMaker, zoomMapMarker);
    }
  }

}
