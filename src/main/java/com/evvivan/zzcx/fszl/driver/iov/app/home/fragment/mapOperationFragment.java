/*
 * Shows service points for time-share rental on a map and lets the user pick one to choose a car.
 * intiMap creates the map at zoom 11 and listens for marker clicks. Once the map exists, onResume
 * calls getData, which requests the points for the current city and redraws one marker per point
 * through the Handler. A click on a point marker opens the car chooser with that point, and its
 * result comes back through onActivityResult to the MapFunctionView. setCity only stores the city
 * used by the next getData.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomMapManager;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.listener.OnMapMarkerClickListener;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.home.util.MarkerUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.UserWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *		网点页
 */
public class mapOperationFragment extends BaseFragment {

	@InjectView(R.id.map_function_operation)
	MapFunctionView mMapFunctionView;
	
	public static mapOperationFragment newInstance() {
		return new mapOperationFragment();
	}

	private ZoomMapManager mMapManager;
	/**
	 * Created with the constructing thread's looper. Posting the marker rebuild through it runs
	 * the map changes on that thread rather than inside the network callback.
	 */
	private Handler mHandler = new Handler();
	private List<GpsLatLng> mNetMarkerPoint = new ArrayList<GpsLatLng>();
	/**
	 * Bundle key under which each marker carries its NetEntity. getData stores the entity through
	 * MarkerUtils, and the click listener reads it back.
	 */
	public static final String PREVIEW_NET_ID = "previewNetId";
	/**
	 * Holds the markers of the last successful load. It is cleared before each rebuild so that
	 * reloads do not stack duplicates.
	 */
	private ArrayList<ZoomMapMarker> mNetMapMarkers = new ArrayList<ZoomMapMarker>();
	private String mCityCode;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String yesAuth = AppHelper.getInstance().getYesAuth();
		if (!TextUtils.isEmpty(yesAuth)) {
			if (yesAuth.equals("Y")) {
				// 已认证
			} else {
				// 未认证
			}
		}
		View view = inflater.inflate(R.layout.map_operation_fragment, container, false);
		ButterKnife.inject(this, view);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		intiMap();
	}
	/**
	 * 地图初始化
	 */
	private void intiMap() {
		mMapManager = ZoomMapManager.create(mActivity,this, R.id.mapViewFragment);
		mMapManager.zoomTo(11.0F);
		mMapManager.setOnMarkerClickListener(new OnMapMarkerClickListener() {
			@Override
			public void onMapMarkerClick(ZoomMapMarker marker) {
				// Only point markers react. The two type strings match the ones cleared in
				// getData, and other marker types are ignored.
				if ("normal_net".equals(marker.getType()) || "battery_net".equals(marker.getType())) {
					Bundle extraInfo = marker.getExtraInfo();
					NetEntity detail = (NetEntity) extraInfo.getSerializable(PREVIEW_NET_ID);
					// The request code marks the chooser's result, which onActivityResult then
					// passes to the panel view.
					ActivityNav.car().startChooseCarActivity(mActivity,"time_share_rent",detail,2,null,null,true,ActivityRequestCode.REQUEST_CODE_SELECT_CAR);
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Guarded because the map is built in onViewCreated; once it exists, every resume reloads
		// the points.
		if (mMapManager != null) {
			mMapManager.onResume();
			getData();
		}
	}
	/*
		设置城市
	 */
	public void setCity(String cityCode) {
		// The new city takes effect on the next getData, normally the next resume. Nothing is
		// reloaded here.
		this.mCityCode = cityCode;
	}
	
	  @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (mMapFunctionView != null) {
	            mMapFunctionView.onActivityResult(requestCode, resultCode, data);
	        }
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        if (mMapFunctionView != null) {
	            mMapFunctionView.onDestroy();
	        }
	    }
	    
	    public void getData() {
	    	// With no city set, the stored city name is used in its place and kept for later
	    	// calls.
	    	if (mCityCode == null) {
	            mCityCode = SharedPreferencesUtils.getCityName(mActivity);
	        }
	        UserWebService.getInstance().net(true, "time_share_rent", mCityCode, null, new MyAppServerCallBack<ArrayList<NetEntity>>() {
	            @Override
	            public void onSucceed(final ArrayList<NetEntity> detail) {
	                mHandler.post(new Runnable() {

	                    @Override
	                    public void run() {
	                        // Both point types are removed and the lists emptied first, so a null
	                        // or empty result leaves the map with no points and no change of zoom.
	                        mMapManager.clearMapMarkers("normal_net");
	                        mMapManager.clearMapMarkers("battery_net");
	                        mNetMapMarkers.clear();
	                        mNetMarkerPoint.clear();
	                        if (detail != null && !detail.isEmpty()) {
	                            for (NetEntity temp : detail) {
	                                ZoomMapMarker netMarker = MarkerUtils.handleNetData(temp, PREVIEW_NET_ID);
	                                // 普通网点和电池网点marker样式不同
	                                if (temp.netType == 1) {
	                                    netMarker.setMarkerView(getMarkerView(temp));
	                                } else {
	                                    netMarker.setMarkerDrawable(mActivity.getResources().getDrawable(R.drawable.map_power));
	                                }
	                                mNetMapMarkers.add(netMarker);
	                                mNetMarkerPoint.add(netMarker.getLatLng());
	                            }

	                            // All markers are added in one call after the loop. The map is
	                            // then zoomed to 11 and centred on the current location.
	                            mMapManager.addOverlayItem(mNetMapMarkers);

	                            mMapManager.zoomAndCenterTo(11.0F, mMapManager.getCurrLocation());
	                        }
	                    }
	                });
	            }

	            @Override
	            public void onError(int errorCode, String msg) {
	                // A server-reported error shows the returned message and leaves the map's
	                // current markers in place.
	                ToastUtils.showFailure(mActivity, msg);
	            }

	            @Override
	            public void onFailed(Throwable t) {
	                // A failed request shows a generic error toast and leaves the existing markers
	                // untouched.
	                ToastUtils.showError(mActivity);
	            }
	        });
	    }
	    
	    /**
	     * 获取网点图标MarkerView
	     *
	     * @param netInfo 网点信息
	     * @return view
	     */
	    private View getMarkerView(NetEntity netInfo) {
	        View markView = View.inflate(mActivity, R.layout.net_mark_layout, null);
	        TextView nameTv = (TextView) markView.findViewById(R.id.net_num);
	        ImageView netIcon = (ImageView) markView.findViewById(R.id.net_icon);
	        // Zero available cars greys the count and uses the disabled dot. Any other count, for
	        // example 3, shows "3" in blue with the normal dot.
	        if (netInfo.carNum == 0) {
	            nameTv.setTextColor(mActivity.getResources().getColor(R.color.gray_88));
	            netIcon.setImageResource(R.drawable.map_dot_nor_dis);
	        } else {
	            nameTv.setTextColor(mActivity.getResources().getColor(R.color.blue_00b2ff));
	            netIcon.setImageResource(R.drawable.map_dot_nor);
	        }
	        nameTv.setText(String.valueOf(netInfo.carNum));
	        return markView;
	    }	
}
