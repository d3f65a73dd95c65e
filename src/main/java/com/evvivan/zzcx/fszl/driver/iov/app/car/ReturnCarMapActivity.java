/*
 * Map screen for picking a return-car activity. The activities from the Intent sit in mData, and
 * an index into it links the map markers, the list rows and mSelectPos. Marker taps and row taps
 * both go through select, which keeps the adapter and camera in step, and confirm returns the
 * chosen activeId. MapView lifecycle calls are forwarded from the activity's own.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.adapter.LatticePointListAdapter;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ActivityData;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.ReturnCarData;

import java.util.ArrayList;

/**
 * 优惠还车网点地图：地图标出各活动的还车网点，列表中选择一个活动，
 * 确定后把所选活动id（未选为空串）作为 content 以 RESULT_OK 返回
 */
public class ReturnCarMapActivity extends BaseActivity {

    // 还车网点的地图缩放级别
    private static final float ZOOM_LEVEL = 14f;

    private MapView mMapView;
    private AMap mAMap;
    private LatticePointListAdapter mAdapter;
    /**
     * Stays empty when no data was passed, which leaves an empty map and list.
     */
    private ArrayList<ActivityData> mData = new ArrayList<>();
    // 选中的活动位置，-1 为未选
    private int mSelectPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car_map);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle("选择还车网点");

        ReturnCarData returnCarData = IntentExtra.getReturnCarData(getIntent());
        String aid = null;
        if (returnCarData != null) {
            aid = returnCarData.aid;
            if (returnCarData.data != null) {
                mData.addAll(returnCarData.data);
            }
        }
        // 调用方已选的活动
        for (int i = 0; aid != null && i < mData.size(); i++) {
            if (aid.equals(mData.get(i).activeId)) {
                mSelectPos = i;
                break;
            }
        }

        mMapView = (MapView) findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before getMap and marker use.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers tagged with an Integer by addMarkers are handled; any others are
                // ignored.
                if (marker.getObject() instanceof Integer) {
                    // Unlike a row tap, tapping the selected marker again keeps it selected.
                    select((Integer) marker.getObject());
                }
                // Returning false leaves the map's own marker-click handling in place.
                return false;
            }
        });
        // Run after mSelectPos is resolved so the first camera move can centre on the preselected
        // activity.
        addMarkers();

        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new LatticePointListAdapter(this);
        listView.setAdapter(mAdapter);
        // The adapter also receives aid so it can mark the preselected row.
        mAdapter.setData(mData, aid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 再点已选的一项取消选择
                select(position == mSelectPos ? -1 : position);
            }
        });

        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * 每个活动的还车网点一个标记，标记上记下活动位置
     */
    private void addMarkers() {
        for (int i = 0; i < mData.size(); i++) {
            ActivityData item = mData.get(i);
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(item.endNetLat, item.endNetLnt))
                    .title(item.endNetName)
                    .snippet(item.activeName));
            // The index is boxed to an Integer, which is what the click listener checks for.
            marker.setObject(i);
        }
        // Centres on the selection, otherwise on the first item; with no data the camera is not
        // moved.
        int center = mSelectPos >= 0 ? mSelectPos : 0;
        if (!mData.isEmpty()) {
            moveTo(mData.get(center));
        }
    }

    /**
     * Passing -1 clears the selection in the adapter but leaves the camera where it is.
     */
    private void select(int position) {
        mSelectPos = position;
        mAdapter.click(position);
        if (position >= 0) {
            moveTo(mData.get(position));
        }
    }

    private void moveTo(ActivityData item) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.endNetLat, item.endNetLnt), ZOOM_LEVEL));
    }

    private void confirm() {
        Intent intent = new Intent();
        // With nothing selected an empty string is returned rather than no extra.
        IntentExtra.setContent(intent, mSelectPos >= 0 ? mData.get(mSelectPos).activeId : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
