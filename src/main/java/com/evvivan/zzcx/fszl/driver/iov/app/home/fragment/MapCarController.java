/*
 * Drives the outlet map. setCity stores the city and calls getData, which first resolves a
 * business variety matching the order type when none is set, then loads that variety's outlets for
 * the city and car model as markers; it also loads company cars as markers in a separate request.
 * The click listener installed by the constructor reads mPageType and either returns the clicked
 * outlet, draws its area polygon, or opens car choice, so setPageType and setBusinessVariety must
 * be called before clicks and loads that depend on them. mNetMarkerPoint collects the outlet and
 * car positions used to frame the map, and polygon holds at most one drawn area.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomMapManager;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnMapMarkerClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.ZoomMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.BusinessVariety;
import com.evvivan.zzcx.fszl.driver.iov.app.home.model.Result;
import com.evvivan.zzcx.fszl.driver.iov.app.home.util.MarkerUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.PageInfo;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ViewUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetAreaEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.XY;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.companyCarEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.pageDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapCarController {
	/**
	 * Passed to MarkerUtils.handleNetData, and used as the Bundle key when the click listener
	 * reads the entity back from a marker's extras.
	 */
	public static final String PREVIEW_NET_ID = "previewNetId";
	private Activity mActivity;
	private BusinessVariety mBusinessVariety; // 当前的业务类型
	/**
	 * With mPageType 0, outlet clicks match no branch and do nothing; an mOrderType of 0 is sent
	 * to the variety query as 1.
	 */
	private int mPageType = 0, mOrderType = 0;
	private String orderID,mCarModel;// 传递给选车页面的订单数据
	private boolean isFrame;// 是否进行屏幕适配，适配则不进行定位跳转
	private MapFunctionView mFunctionView;
	private PageInfo mPageInfo;
	private ZoomMapManager mMapManager;
	/**
	 * mNetMapMarkers is rebuilt from each outlet response. mNetMarkerPoint is cleared at the same
	 * time but also receives company car positions, so car points remain only when the car
	 * response arrives after the outlets.
	 */
	private ArrayList<ZoomMapMarker> mNetMapMarkers = new ArrayList<>();// 网点及车辆Marker集合
	private List<GpsLatLng> mNetMarkerPoint = new ArrayList<>();
	private String mCityCode;// 当前切换的城市
	private ZoomMapMarker mCarMarker;// 用车单车定位Marker
	/**
	 * The handler belongs to the thread that builds the controller, and getNet posts its marker
	 * updates through it.
	 */
	private Handler mHandler = new Handler();
	private Polygon polygon;// 网点范围多边形

	public MapCarController(Activity activity, ZoomMapManager zoomMapManager, MapFunctionView functionView) {
		this.mActivity = activity;
		this.mMapManager = zoomMapManager;
		this.mFunctionView = functionView;
		this.mPageInfo = new PageInfo();
		mPageInfo.setTitle("登录");
		initMap();
	}

	public void setBusinessVariety(BusinessVariety businessVariety) {
		this.mBusinessVariety = businessVariety;
	}

	public void setFrame(boolean frame) {
		isFrame = frame;
	}

	public void setPageType(int pageType, int orderType,String orderID,String carModel) {
		this.mPageType = pageType;
		this.mOrderType = orderType;
		this.orderID=orderID;
		this.mCarModel=carModel;
	}
	public void setOrderType(int orderType){
		this.mOrderType = orderType;
	}
	
	/**
	 * 初始化地图及Marker
	 */
	private void initMap() {
		// A single marker is reused for the vehicle position, and onCarMarker moves it instead of
		// adding new ones.
		mCarMarker = new ZoomMapMarker();
		mCarMarker.setMarkerSrcId(R.drawable.map_car_location);
		mCarMarker.setType("car_location");
		mMapManager.setOnMarkerClickListener(new OnMapMarkerClickListener() {
			@Override
			public void onMapMarkerClick(ZoomMapMarker zoomMapMarker) {
				// A vehicle location marker only marks its info window as shown and stops here.
				if ("car_location".equals(zoomMapMarker.getType())) {
					Bundle bundle = zoomMapMarker.getExtraInfo();
					companyCarEntity data = (companyCarEntity) bundle.getSerializable(PREVIEW_NET_ID);
					zoomMapMarker.setHasInfoWindowShowed(true);
					return;
				}
				// Only the two outlet marker types continue; any other type, such as company_car,
				// is ignored.
				if ("normal_net".equals(zoomMapMarker.getType())
						|| "battery_net".equals(zoomMapMarker.getType())) {
					Bundle bundle = zoomMapMarker.getExtraInfo();
					NetEntity data = (NetEntity) bundle.getSerializable(PREVIEW_NET_ID);
					// variety stays null when no business variety has been resolved yet.
					String variety = null;
					if (mBusinessVariety != null) {
						variety = mBusinessVariety.getBusinessVariety();
					}
					// Page types: 1 returns the outlet to the caller with RESULT_OK and closes; 2
					// draws its area; 3 draws the area when the function view asks, otherwise
					// opens car choice; 4 opens car choice with the flag true, which closes the
					// list after the order confirmation opens and returns the car under 1009.
					if (mPageType == 1) {// 选择网点
						Intent intent = new Intent();
						IntentExtra.setNetEntity(intent, data);
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.finish();
					} else if (mPageType == 2) {// 预览网点
						netArea(data);
					} else if (mPageType == 3) {
						if (mFunctionView.showNetArea()) {
							netArea(data);
						} else {
							ActivityNav.car().startChooseCarActivity(mActivity, variety, data, mOrderType, orderID,mCarModel, false,
									ActivityRequestCode.REQUEST_CODE_SELECT_CAR);
						}
					} else if (mPageType == 4) {
						ActivityNav.car().startChooseCarActivity(mActivity, variety, data, mOrderType, orderID, mCarModel,true,
								ActivityRequestCode.REQUEST_CODE_SELECT_CAR);

					}
				}
			}
		});
	}

	/**
	 * 绘制网点覆盖面
	 */
	private void netArea(NetEntity data) {
		// The old area is removed before the request so it disappears at once. The success handler
		// removes again because another request may have drawn a polygon in the meantime.
		if (polygon != null) {
			removePolygon();
		}
		// 绘制网格覆盖范围
		UserWebService.getInstance().netArea(true, data.netId, new MyAppServerCallBack<NetAreaEntity>() {
			@Override
			public void onSucceed(NetAreaEntity data) {
				if (data != null && data.area != null) {
					List<LatLng> latLngs = new ArrayList<>();
					PolygonOptions areaPolygon = new PolygonOptions();
					for (XY item : data.area) {
						// LatLng takes latitude first, so the y value becomes latitude and x
						// becomes longitude.
						latLngs.add(new LatLng(item.y, item.x));
					}
					areaPolygon.addAll(latLngs);
					removePolygon();
					polygon = mMapManager.addPolygon(areaPolygon);
				}
			}

			@Override
			public void onError(int errorState, String errorMsg) {

			}

			@Override
			public void onFailed(Throwable e) {

			}
		});
	}

	/**
	 * 设置城市编码，用以查询网点和可适配屏幕
	 */
	public void setCity(String cityCode, boolean isFrame) {
		// Every city change triggers a full reload of outlets and company cars.
		this.mCityCode = cityCode;
		this.isFrame = isFrame;
		getData();
	}

	public void getData() {
		// 加载网点
		if (mBusinessVariety == null) {
			// For example, an order type of 0 queries type 1, and an order type of 3 queries type
			// 3.
			int type = mOrderType == 0 ? 1 : mOrderType;
			UserWebService.getInstance().getBusinesSvariety(type,
					new MyAppServerCallBack<Result<List<BusinessVariety>>>() {
						@Override
						public void onSucceed(Result<List<BusinessVariety>> result) {
							if (result != null && !Xutils.isEmpty(result.getData())) {
								for (BusinessVariety item : result.getData()) {
									// The first item matching the order type wins and starts the
									// outlet load. If the result is empty or nothing matches, no
									// outlets load on success, while a failure still loads them
									// with the default variety.
									if (item.isMatchType(mOrderType)) {// 匹配当前订单类型
										mBusinessVariety = item;
										getNet();
										return;
									}
								}
							}
						}

						@Override
						public void onFailed(Throwable e) {
							getNet();
						}
					});

		} else {
			// The company car request below runs whichever branch is taken, so its response may
			// arrive before or after the outlets.
			getNet();
		}

		// 获取企业列表车
		UserWebService.getInstance().getCompanyCar(true, new MyAppServerCallBack<pageDto<companyCarEntity>>() {
			@Override
			public void onSucceed(pageDto<companyCarEntity> data) {
				// Earlier company car markers are cleared first, so each response replaces the
				// previous set.
				mMapManager.clearMapMarkers("company_car");
				if (data != null && !data.getData().isEmpty()) {
					ArrayList<ZoomMapMarker> carMarkers = new ArrayList<>();
					for (companyCarEntity item : data.getData()) {
						ZoomMapMarker marker = MarkerUtils.handleCarData(item, "plate_number");
						marker.setType("company_car");
						marker.setHasInfoWindowShowed(true);
						marker.setSnippet(item.vehicle_type_name);
						marker.setMarkerDrawable(mActivity.getResources().getDrawable(R.drawable.map_car_location));
						carMarkers.add(marker);
						mNetMarkerPoint.add(marker.getLatLng());
					}
					mMapManager.addOverlayItem(carMarkers);
				}
			}

			@Override
			public void onFailed(Throwable e) {

			}
		});
	}

	private void getNet() {
		// This variety name is used when none has been resolved.
		String varietyName = "time_share_rent";
		if (mBusinessVariety != null) {
			varietyName = mBusinessVariety.getBusinessVariety();
		}
		UserWebService.getInstance().net(true, varietyName, mCityCode, mCarModel,
				new MyAppServerCallBack<ArrayList<NetEntity>>() {

					@Override
					public void onSucceed(final ArrayList<NetEntity> data) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Both outlet marker types and both lists are cleared, so each
								// response replaces the previous outlets instead of adding to
								// them.
								mMapManager.clearMapMarkers("normal_net");
								mMapManager.clearMapMarkers("battery_net");
								mNetMapMarkers.clear();
								mNetMarkerPoint.clear();
								if (data == null || data.isEmpty()) {

								} else {
									for (NetEntity item : data) {
										ZoomMapMarker marker = MarkerUtils.handleNetData(item, PREVIEW_NET_ID);
										// Outlets with netType 1 get a view that shows their car
										// count; all other types use the power icon.
										if (item.netType == 1) {
											marker.setMarkerView(getMarkerView(item));
										} else {
											marker.setMarkerDrawable(
													mActivity.getResources().getDrawable(R.drawable.map_power));
										}
										mNetMapMarkers.add(marker);
										mNetMarkerPoint.add(marker.getLatLng());
									}
									mMapManager.addOverlayItem(mNetMapMarkers);

									// When framing is on, a single point zooms to level 13 on that
									// marker; several points are fitted into view with 50dp
									// padding.
									if (isFrame) {
										if (mNetMarkerPoint.size() == 1) {
											mMapManager.zoomAndCenterTo(13,
													mNetMapMarkers.get(0).getLatLng());
										} else {
											mMapManager.frameMap(
													mNetMarkerPoint,
													ViewUtils.dip2px(mActivity, 50));
										}
									} else {
										// 首次进入时定位到当前位置
										if (mActivity.getLocalClassName().indexOf("officeOrderActivity") != -1) {
											if (((officeOrderActivity) mActivity).isFirst()) {
												((officeOrderActivity) mActivity).setFirst(false);
												mMapManager.zoomAndCenterTo(13,
														mMapManager.getCurrLocation());
											}
										}
									}
								}
							}
						});
					}

					@Override
					public void onError(int errorState, String errorMsg) {
						// onError shows the server's message, while onFailed shows a generic
						// error.
						ToastUtils.showFailure(mActivity, errorMsg);
					}

					@Override
					public void onFailed(Throwable e) {
						ToastUtils.showError(mActivity);
					}
				});
	}

	private View getMarkerView(NetEntity netEntity) {
		View view = View.inflate(mActivity, R.layout.net_mark_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.net_num);
		ImageView iv = (ImageView) view.findViewById(R.id.net_icon);

		// An outlet with no cars gets gray text and the disabled dot; any other count gets blue
		// text and the normal dot.
		if (netEntity.carNum == 0) {
			tv.setTextColor(mActivity.getResources().getColor(R.color.gray_88));
			iv.setImageResource(R.drawable.map_dot_nor_dis);
		} else {
			tv.setTextColor(mActivity.getResources().getColor(R.color.blue_00b2ff));
			iv.setImageResource(R.drawable.map_dot_nor);
		}
		tv.setText(String.valueOf(netEntity.carNum));
		return view;
	}

	/**
	 * 判断经纬度是否有效
	 */
	public boolean isValidLatLng(GpsLatLng latLng) {
		// A null point is rejected, and so is a point at 0,0 because its latitude is not above 1.
		return latLng != null && latLng.latitude > 1 && latLng.latitude > 1;
	}

	/**
	 * 地图跳转当前定位
	 */
	public void onPersonLocation() {
		if (isValidLatLng(mMapManager.getCurrLocation())) {
			// Framing is turned off so the next outlet reload does not pull the camera away from
			// the user.
			isFrame = false;
			mMapManager.zoomAndCenterTo(13, mMapManager.getCurrLocation());
		} else {
			ToastUtils.showFailure(mActivity, mActivity.getString(R.string.poi_failure));
		}
	}

	/**
	 * 地图跳转车辆位置
	 */
	public void onCarLocation(GpsLatLng latLng) {
		if (isValidLatLng(latLng)) {
			mMapManager.zoomAndCenterTo(13, latLng);
		} else {
			ToastUtils.showFailure(mActivity, mActivity.getString(R.string.poi_failure));
		}
	}

	/**
	 * 修改Marker点
	 */
	public void onCarMarker(GpsLatLng latLng) {
		// A null position removes the vehicle marker. Otherwise the WGS-84 point is converted to
		// the map's coordinate system before the shared marker is updated.
		if (latLng == null) {
			mMapManager.clearMapMarkers("car_location");
		} else {
			mCarMarker.setLatLng(ZoomMapUtils.coordinateFromWgs84ToGaoDe(latLng));
			mMapManager.updateOverlayItem(mCarMarker);
		}
	}

	/**
	 * Does nothing when no area is drawn, so callers can call it without checking first.
	 */
	public void removePolygon() {
		if (polygon != null) {
			polygon.remove();
			polygon = null;
		}
	}

}
