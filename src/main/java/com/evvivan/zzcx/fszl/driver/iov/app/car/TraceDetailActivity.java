/*
 * Loads the GPS track of one order from the car web service and shows it on a map with start and
 * end markers joined by line segments. onCreate reads the order id, creates the map manager and
 * both markers, and only then requests the points behind a blocking dialog. On success the points
 * are appended to mTrackPointList, the markers are placed, and a posted Runnable builds the line
 * options and hands them in batches to HandlePointHandler, which frames the map and draws each
 * batch. onDestroy releases the map manager and drops the handler's pending messages.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.ZoomMapManager;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.MapRange;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapLineOptions;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.util.ZoomMapUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.car.trace.TrackDetailUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.CarWebService;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.cartrace.GpsLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车的轨迹经纬度详情（起点和终点，地图连线）
 */
public class TraceDetailActivity extends BaseActivity {

    /**
     * Both markers share the type "start_EndPoint" and differ only in drawable;
     * TrackDetailUtils.addStartEndMaker positions them on the track.
     */
    private ZoomMapMarker mBeginMarker;
    private ZoomMapMarker mEndMarker;
    private List<ZoomMapMarker> mMapManagerMarkers = new ArrayList<>();
    private ZoomMapManager mMapManager;

    /**
     * Values of Message.what that HandlePointHandler switches on; any other code is ignored.
     */
    private static final int HAND_FRAME_POINT_MESSAGE = 4859;
    private static final int HAND_PART_OF_POSITION_MESSAGE = 4863;

    /**
     * Carried in arg1 of each line batch message to mark whether it holds the final segment.
     */
    private static final int LAST_TRACK = 1;
    private static final int NOT_LAST_TRACK = 2;
    /**
     * Created during field initialisation, so the Handler binds to the Looper of the thread
     * constructing the activity and its messages run there.
     */
    private HandlePointHandler mHandlePointHandler = new HandlePointHandler();
    /**
     * Points are appended with addAll, so a second successful response would add to the existing
     * track rather than replace it.
     */
    private List<GpsLatLng> mTrackPointList = new ArrayList<>();
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_detail_activity);
        bindHeaderView();
        ButterKnife.inject(this);
        setLeftTitle();
        // Must run before getTrackPoints, which sends mOrderId in the request.
        getIntentExtra();
        // Runs before getTrackPoints so the markers and map manager exist when the response
        // arrives.
        initMap();
        // Created before getTrackPoints because that method shows it immediately.
        mBlockDialog = new BlockDialog(mActivity, "加载中");
        getTrackPoints();
    }

    private void getIntentExtra() {
        mOrderId = IntentExtra.getOrderId(getIntent());
    }

    private void initMap() {
        mMapManager = ZoomMapManager.create(getApplicationContext(), getFragmentManager(), false);

        mBeginMarker = new ZoomMapMarker();
        mBeginMarker.setMarkerSrcId(R.drawable.map_guiji_star);
        mBeginMarker.setType("start_EndPoint");
        mEndMarker = new ZoomMapMarker();
        mEndMarker.setMarkerSrcId(R.drawable.map_guiji_end);
        mEndMarker.setType("start_EndPoint");

        mMapManagerMarkers.add(mBeginMarker);
        mMapManagerMarkers.add(mEndMarker);
    }

    private void getTrackPoints() {
        mBlockDialog.show();
        // Every branch of this callback dismisses the blocking dialog, so it never stays on screen
        // after a response or failure.
        CarWebService.getInstance().traceDetail(true, mOrderId, new MyAppServerCallBack<ArrayList<GpsLatLng>>() {
            @Override
            public void onSucceed(ArrayList<GpsLatLng> trackPoints) {
                // A null or empty list shows the not-found message and stops before any marker or
                // line is drawn.
                if (trackPoints == null || trackPoints.size() < 1) {
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, getString(R.string.no_find_track_dot));
                    return;
                }
                mTrackPointList.addAll(trackPoints);
                // Marker placement happens here, but line drawing is only posted, so the dialog is
                // dismissed before the lines appear.
                showActionAndPoint();

                mBlockDialog.dismiss();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showFailure(mActivity, errorMessage);
                mBlockDialog.dismiss();
            }

            @Override
            public void onFailed(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * Markers are placed before the line work is queued.
     */
    private void showActionAndPoint() {
        if (!mTrackPointList.isEmpty()) {
            handleMakerAndShowTrackInfo(mTrackPointList);
            handleTrackDrawLine(mTrackPointList);
        }

    }

    /**
     * 给Maker添加起点和终点
     */
    private void handleMakerAndShowTrackInfo(List<GpsLatLng> analysisResultList) {
        if (analysisResultList == null || analysisResultList.size() < 1) {
            return;
        }
        if (mMapManager != null) {
            // After onDestroy sets mMapManager to null, the markers are skipped.
            TrackDetailUtils.addStartEndMaker(analysisResultList, mBeginMarker, mEndMarker, mMapManager);

        }

    }

    /**
     * 解析gps点并且执行绘图
     */
    private void handleTrackDrawLine(final List<GpsLatLng> trackPointList) {
        if (trackPointList == null || trackPointList.isEmpty()) {
            return;
        }
        // Posting defers the line building until the current message on this Looper has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // results[0] feeds the line options and results[1] is the point list used to frame
                // the map; the raw casts do not check element types.
                Object[] results = TrackDetailUtils.getLineOptions(trackPointList, mActivity);
                List analysisResultList = (List) results[0];
                List pointList = (List) results[1];

                List<ZoomMapLineOptions> lineTotalList = TrackDetailUtils.getFinalOptions(analysisResultList);
                List<ZoomMapLineOptions> tempList = new ArrayList<>();
                if (lineTotalList != null && lineTotalList.size() != 0) {
                    for (int i = 0; i < lineTotalList.size(); i++) {
                        ZoomMapLineOptions options = lineTotalList.get(i);
                        if (options != null) {
                            tempList.add(options);
                            // Batches close at indices 0, 50, 100 and so on, and at the last
                            // index. With 120 options: [0] alone, [1..50], [51..100], then
                            // [101..119] flagged LAST_TRACK. With one option, index 0 is both a
                            // multiple of 50 and the last, so it goes out as LAST_TRACK.
                            if (i % 50 == 0) {// 当执绘点数量为50倍数时，连续发送队列消息
                                if (i == lineTotalList.size() - 1) {//最后一次绘点
                                    sentTrackListMessageToUi(tempList, LAST_TRACK);
                                } else {
                                    sentTrackListMessageToUi(tempList, NOT_LAST_TRACK);
                                }
                                // Clearing is possible because sentTrackListMessageToUi copies the
                                // list before queuing it.
                                tempList.clear();
                            } else if (i == lineTotalList.size() - 1) {//地图线总点数不足50的倍数，绘点最后一次处理
                                sentTrackListMessageToUi(tempList, LAST_TRACK);
                                tempList.clear();
                            }
                        }
                    }
                }
                // Sent without delay, so framing is handled before the line batches, which each
                // wait 500 ms.
                if (!pointList.isEmpty()) {
                    Message message = new Message();
                    message.what = HAND_FRAME_POINT_MESSAGE;
                    message.obj = pointList;
                    mHandlePointHandler.sendMessage(message);
                }

            }
        });

    }

    /**
     * 将数据用handler分批发送到主线程去执行
     */
    private void sentTrackListMessageToUi(List<ZoomMapLineOptions> lineList, int trackFlg) {
        // The copy is required because the caller clears its list right after this call.
        List<ZoomMapLineOptions> lineTempList = new ArrayList<>();
        lineTempList.addAll(lineList);
        if (lineTempList.size() > 0) {
            Message message = new Message();
            message.what = HAND_PART_OF_POSITION_MESSAGE;
            message.obj = lineTempList;
            message.arg1 = trackFlg;
            // Every batch gets the same 500 ms delay from its own send time, so batches are
            // handled in send order close together rather than spaced 500 ms apart.
            mHandlePointHandler.sendMessageDelayed(message, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapManager != null) {
            mMapManager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapManager != null) {
            // Nulling the manager makes later handler messages skip framing.
            mMapManager.onDestroy();
            mMapManager = null;
        }

        if (mHandlePointHandler != null) {
            // Removes any delayed line batches and framing messages still queued for this handler.
            mHandlePointHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the Looper it was created on; arg1 of line batches is not read here.
     */
    private class HandlePointHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAND_FRAME_POINT_MESSAGE://执绘点
                    List positionList = (List) msg.obj;
                    MapRange mapRange = ZoomMapUtils.getMapRange(positionList);
                    // Framing is skipped when no range can be computed or the map has been
                    // released.
                    if (mapRange != null && mMapManager != null) {
                        mMapManager.frameMapBySize(mActivity, mapRange, null);
                    }
                    break;
                case HAND_PART_OF_POSITION_MESSAGE://绘线
                    List<ZoomMapLineOptions> lineList = (List<ZoomMapLineOptions>) msg.obj;
                    TrackDetailUtils.drawLine(lineList, mMapManager);
                    break;
            }
        }
    }

}
