/*
 * Hands a destination to the external AMap app for navigation. The public entry fixes the navi
 * style to 4, builds a NaviPara with the target, and if AMapUtils.openAMapNavi throws
 * AMapException it calls AMapUtils.getLatestAMapApp instead.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bmap;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

/**
 * Description: 压缩后的地图导航模块，目前功能支持打开第三方高德地图客户端导航功能 <br>
 */
public class ZoomMapNavigation {

	public static void openAMapNavi(@NonNull Activity activity, GpsLatLng latLng){
		openAMapNavi(activity, latLng, 4);
	}

	/*************************** 私有方法 ****************************/
	private static void openAMapNavi(@NonNull Activity activity, GpsLatLng latLng, int driveMode){
		// A null destination shows a failure toast, and nothing is launched.
		if (latLng == null){
			ToastUtils.showFailure(activity, "位置点错误");
			return;
		}

		NaviPara naviPara = new NaviPara();
		// GpsLatLng is converted to AMap's LatLng field by field.
		naviPara.setTargetPoint(new LatLng(latLng.latitude,latLng.longitude));
		naviPara.setNaviStyle(driveMode);
		try {
		    AMapUtils.openAMapNavi(naviPara, activity);
		} catch (AMapException e) {
		    AMapUtils.getLatestAMapApp(activity);
		}
	}
}
