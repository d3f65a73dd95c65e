/*
 * Tests the official-car, operations and driver-home screens opened from the home tab's function
 * grid. Each test logs in through the SMS flow with a dispatcher or driver account, or stays
 * logged out. Checks cover request parameters recorded by the StubServer, screen text, and the
 * URL, mode and info carried by the intents these screens start. Map markers and location fixes
 * cannot come from the AMap SDK here, so tapOutlet and deliverFix read private fields by
 * reflection and call the listeners the SDK would call. markerListener finds the marker listener
 * by a breadth-first search bounded at depth six. The two failure tests stop the server and start
 * a new one before they end.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.geocoding.addressloader.GeoCodingAddressDO;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ChooseCarActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.DriverHomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.operationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.MainTab;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.SharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Official cars, operations and driver services, reached from the home tab's function grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OfficeTest {

    /** 公务用车、运维权限的调度员 */
    private static final String DISPATCHER = "13800138010";

    /** 只有公务用车权限的司机 */
    private static final String DRIVER = "13800138000";

    /**
     * Reassigned in the two failure tests after stop(), so later code in those tests talks to the
     * new server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    @Test
    public void officeListsOutletsAndPagesFromHomeGrid() throws Exception {
        MainActivity main = loginAndOpenHome(DISPATCHER);
        clickGrid(main, "公务用车");
        Intent toOffice = shadowOf(main).getNextStartedActivity();
        assertEquals(officeActivity.class.getName(), toOffice.getComponent().getClassName());
        officeActivity office = Robolectric.buildActivity(officeActivity.class, toOffice).setup().get();

        // 网点地图：点网点去选车
        Fragment map = office.getFragmentManager().findFragmentById(R.id.map_fragment);
        // waitFor returns the first recorded outlet request; here businessVariety must be
        // official_car, while the operation screen sends time_share_rent.
        assertEquals("official_car", waitFor("outlets", () -> server.lastRequest("sv-car-net/app/net")).query.get("businessVariety"));
        // On this screen the map manager sits behind the fragment's mMapCarController field, so
        // that field name is passed.
        Intent choose = tapOutlet(office, map, "mMapCarController", "解放碑网点");
        assertEquals(ChooseCarActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("n1", IntentExtra.getNetEntity(choose).netId);
        assertEquals(2, IntentExtra.getOrderType(choose));
        assertEquals("official_car", IntentExtra.getBusinessVariety(choose));
        // 选一辆车: 进入下单确认页，车辆列表关闭
        ChooseCarActivity cars = Robolectric.buildActivity(ChooseCarActivity.class, choose).setup().get();
        RecyclerView carList = cars.findViewById(R.id.rv_list);
        // Both cars of the outlet must be bound before the first row is clicked.
        Waits.until("cars of the outlet", () -> carList.getChildCount() == 2);
        carList.getChildAt(0).performClick();
        Intent confirm = shadowOf(cars).getNextStartedActivity();
        assertEquals(WebViewUrl.CONFIRM, IntentExtra.getWebViewData(confirm).url);
        assertTrue(IntentExtra.getInfo(confirm).contains("渝AD20001"));
        assertTrue(cars.isFinishing());

        // 审批：审批中，角标来自服务器
        clickText(office, "审批");
        shows(office, "待审批");
        // The request's JSON body yields numbers as Long, so the expected values are written 4L
        // and 5L.
        assertEquals(4L, jsonOf(server.lastRequest("sv-car-office/useCar/auditList")).get("type"));
        List<String> audit = ScreenText.of(office);
        // Takes the screen text between the 审批 and 申请 tab labels, where the badge sits; a 1 in
        // that slice is the pending count.
        assertTrue(audit.toString(), audit.subList(audit.indexOf("审批"), audit.indexOf("申请")).contains("1"));
        // The expected start time comes from time(), with pattern yyyy/M/d HH:mm in the JVM's
        // default time zone.
        assertTrue(audit.toString(), audit.contains("开始时间：" + time(1710808200000L)));
        clickText(office, "待审批");
        Intent view = shadowOf(office).getNextStartedActivity();
        assertEquals(WebViewUrl.APPLY_VIEW, IntentExtra.getWebViewData(view).url);
        // The pending item opens the application view in mode 1; a dispatched item opens it in
        // mode 3.
        assertEquals("1", IntentExtra.getMode(view));
        assertTrue(IntentExtra.getInfo(view).contains("GW202403180001"));
        // 全部
        clickText(office, "全部");
        shows(office, "审批通过");
        assertEquals(5L, jsonOf(server.lastRequest("sv-car-office/useCar/auditList")).get("type"));

        // 我的申请：新增申请和订单页
        clickText(office, "申请");
        shows(office, "待支付");
        clickText(office, "新增申请");
        Intent apply = shadowOf(office).getNextStartedActivity();
        // The new-application URL carries the logged-in dispatcher's id, name and phone as query
        // parameters.
        assertEquals(WebViewUrl.APPLY + "?userID=1010&userName=王调度&userTel=13800138010", IntentExtra.getWebViewData(apply).url);
        clickText(office, "待支付");
        Intent order = shadowOf(office).getNextStartedActivity();
        assertEquals(WebViewUrl.ORDER_INFO, IntentExtra.getWebViewData(order).url);
        assertTrue(IntentExtra.getInfo(order).contains("GW202403120004"));

        // 调度：已派单，公务派遣（加车页）
        clickText(office, "调度");
        Waits.until("dispatched", () -> server.lastRequest("sv-car-office/useCar/dispCarList") != null
                && ScreenText.of(office).contains("审批通过"));
        // Matched by prefix because the label may have more text after the name.
        assertTrue(ScreenText.of(office).toString(), ScreenText.of(office).stream().anyMatch(t -> t.startsWith("车队王建华")));
        clickText(office, "公务派遣");
        assertEquals(WebViewUrl.ADD_CAR, IntentExtra.getWebViewData(shadowOf(office).getNextStartedActivity()).url);
        clickText(office, "审批通过");
        Intent dispatched = shadowOf(office).getNextStartedActivity();
        assertEquals(WebViewUrl.APPLY_VIEW, IntentExtra.getWebViewData(dispatched).url);
        assertEquals("3", IntentExtra.getMode(dispatched));
    }

    @Test
    public void officeFromJsBridgeShowsEmptyPageAndFailedCall() {
        loginAndOpenHome(DISPATCHER);
        // 网页桥 tr_gohome 打开公务用车的方式
        ActivityNav.home().startOfficeActivity(RuntimeEnvironment.getApplication());
        Intent toOffice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        officeActivity office = Robolectric.buildActivity(officeActivity.class, toOffice).setup().get();

        clickText(office, "审批");
        shows(office, "待审批");
        // 上拉：第二页为空
        pullUp(office);
        // The empty second page raises the toast; dyParams 2 shows which page was asked for, and
        // the first page's rows stay on screen.
        toast("无更多数据");
        assertEquals("2", jsonOf(server.lastRequest("sv-car-office/useCar/auditList")).get("dyParams"));
        assertTrue(ScreenText.of(office).contains("待审批"));

        // 服务器不可达
        server.stop();
        clickText(office, "申请");
        shows(office, "网络连接失败，请检查网络后重试");
        assertTrue(ScreenText.of(office).contains("重新加载"));
        // Starts a new server so the test ends with one running; the field now refers to it.
        server = StubServer.start();
    }

    @Test
    public void applyNextOpensTheApplyPageWithEscapedValues() {
        loginAndOpenHome(DISPATCHER);
        ActivityNav.home().startOfficeActivity(RuntimeEnvironment.getApplication());
        officeActivity office = Robolectric.buildActivity(officeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // 填写事由、人数、去向后下一步：地址只有一个问号，事由里的 & 被转义
        View apply = office.getFragmentManager().findFragmentById(R.id.apply_fragment).getView();
        ((FullListHorizontalButton) apply.findViewById(R.id.txt_reason)).mEdit.setText("会议&讨论");
        ((FullListHorizontalButton) apply.findViewById(R.id.txt_number)).mEdit.setText("2");
        ((FullListHorizontalButton) apply.findViewById(R.id.txt_dest)).mEdit.setText("解放碑");
        apply.findViewById(R.id.btn_next).performClick();
        Intent web = shadowOf(office).getNextStartedActivity();
        // Only the & in the reason is escaped, as %26; the other values appear unencoded in the
        // expected URL.
        assertEquals(WebViewUrl.APPLY + "?origin=会议%26讨论&num=2&line=解放碑&userID=1010&userName=王调度&userTel=13800138010",
                IntentExtra.getWebViewData(web).url);
    }

    @Test
    public void operationListsOutletsAndTabBarFromHomeGrid() throws Exception {
        MainActivity main = loginAndOpenHome(DISPATCHER);
        clickGrid(main, "运维");
        Intent toOperation = shadowOf(main).getNextStartedActivity();
        assertEquals(operationActivity.class.getName(), toOperation.getComponent().getClassName());
        operationActivity operation = Robolectric.buildActivity(operationActivity.class, toOperation).setup().get();

        // 地图：网点来自 net("time_share_rent")，点网点去选车
        assertEquals("time_share_rent", waitFor("outlets", () -> server.lastRequest("sv-car-net/app/net")).query.get("businessVariety"));
        Fragment map = operation.getFragmentManager().findFragmentById(R.id.operationMap_content);
        // The operation map fragment holds mMapManager itself, so no controller field name is
        // passed.
        Intent choose = tapOutlet(operation, map, null, "解放碑网点");
        assertEquals(ChooseCarActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("n1", IntentExtra.getNetEntity(choose).netId);
        assertEquals("time_share_rent", IntentExtra.getBusinessVariety(choose));

        // 审批中 / 全部
        clickText(operation, "审批");
        shows(operation, "运维人员：刘运维");
        // The operation audit list uses type 1 for pending and type 2 for all.
        assertEquals(1L, jsonOf(server.lastRequest("sv-work/work/auditList")).get("type"));
        clickText(operation, "运维人员：刘运维");
        Intent view = shadowOf(operation).getNextStartedActivity();
        assertEquals(WebViewUrl.WORK_APPLY_VIEW, IntentExtra.getWebViewData(view).url);
        assertEquals("1", IntentExtra.getMode(view));
        // The info JSON sent to the work application view must include isSuperMain 1 for this
        // dispatcher.
        assertTrue(IntentExtra.getInfo(view), IntentExtra.getInfo(view).contains("\"isSuperMain\":1"));
        clickText(operation, "全部");
        shows(operation, "渝A·F66881");
        assertEquals(2L, jsonOf(server.lastRequest("sv-work/work/auditList")).get("type"));

        // 我的申请
        clickText(operation, "申请");
        shows(operation, "未选择车辆");
        clickText(operation, "新增申请");
        assertEquals(WebViewUrl.WORK_APPLY, IntentExtra.getWebViewData(shadowOf(operation).getNextStartedActivity()).url);

        // 调度：待处理、运维派遣、已派单，子菜单栏只留一个选中
        clickText(operation, "调度");
        Waits.until("to dispatch", () -> server.lastRequest("sv-work/work/myCarStayList") != null
                && ScreenText.of(operation).contains("取车网点：观音桥网点"));
        clickText(operation, "运维派遣");
        assertEquals(WebViewUrl.WORK_ADD_CAR, IntentExtra.getWebViewData(shadowOf(operation).getNextStartedActivity()).url);
        clickText(operation, "已派单");
        Waits.until("dispatched", () -> server.lastRequest("sv-work/work/dispCarList") != null
                && ScreenText.of(operation).contains("运维人员：王建华"));
        MainTab waiting = operation.findViewById(R.id.main_tab_one);
        MainTab done = operation.findViewById(R.id.main_tab_three);
        // 选中的"已派单"字是蓝色，其余是灰色
        assertEquals(operation.getResources().getColor(R.color.blue_00b2ff), ((TextView) done.findViewById(R.id.menu_name)).getCurrentTextColor());
        assertEquals(operation.getResources().getColor(R.color.gray_88), ((TextView) waiting.findViewById(R.id.menu_name)).getCurrentTextColor());
        clickText(operation, "运维人员：王建华");
        // An item on the dispatched tab opens in mode 4.
        assertEquals("4", IntentExtra.getMode(shadowOf(operation).getNextStartedActivity()));
    }

    @Test
    public void operationListShowsEmptyPageAndFailedCall() {
        MainActivity main = loginAndOpenHome(DISPATCHER);
        clickGrid(main, "运维");
        operationActivity operation = Robolectric.buildActivity(operationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        clickText(operation, "申请");
        shows(operation, "未选择车辆");
        pullUp(operation);
        toast("无更多数据");
        // dyParams is sent as a string, unlike the numeric type field.
        assertEquals("2", jsonOf(server.lastRequest("sv-work/work/myApplyList")).get("dyParams"));

        server.stop();
        clickText(operation, "调度");
        shows(operation, "网络连接失败，请检查网络后重试");
        server = StubServer.start();
    }

    @Test
    public void driverHomeFromHomeGridOpensItsPages() {
        MainActivity main = loginAndOpenHome(DRIVER);
        clickGrid(main, "生活服务");
        Intent toDriver = shadowOf(main).getNextStartedActivity();
        assertEquals(DriverHomeActivity.class.getName(), toDriver.getComponent().getClassName());
        DriverHomeActivity driver = Robolectric.buildActivity(DriverHomeActivity.class, toDriver).setup().get();
        // 城市开通了班制才有"我的薪酬"
        shows(driver, "我的薪酬");
        // The rule lookup is queried with the city name in its city parameter.
        assertEquals("重庆市", server.lastRequest("car-online/onlineDriverOperateRule/queryOpenByCity").query.get("city"));
        clickText(driver, "我的薪酬");
        String url = IntentExtra.getWebViewData(shadowOf(driver).getNextStartedActivity()).url;
        assertTrue(url, url.startsWith(WebViewUrl.MY_XINCHOU + "?info="));
        // The salary page URL carries the driver's phone inside its info data.
        assertTrue(url, url.contains(DRIVER));
    }

    @Test
    public void driverRegistrationAsksForLoginFirst() {
        // Runs without logging in, so the city rule query is expected to fail and leave the grid
        // unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityNav.common().startDriverHome(main);
        Intent toDriver = shadowOf(main).getNextStartedActivity();
        DriverHomeActivity driver = Robolectric.buildActivity(DriverHomeActivity.class, toDriver).setup().get();
        shows(driver, "司机认证");
        // 未登录：查询失败，宫格不变
        Waits.until("query", () -> server.lastRequest("car-online/onlineDriverOperateRule/queryOpenByCity") != null);
        assertFalse(ScreenText.of(driver).contains("我的薪酬"));
        clickText(driver, "司机认证");
        Intent next = shadowOf(driver).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void officeAndOperationMatchTheLocatedCity() throws Exception {
        // 上次逆地理编码存下的地址
        GeoCodingAddressDO address = new GeoCodingAddressDO();
        // Stored without the 市 suffix; the screen is still expected to resolve it to the name 重庆市
        // and the code 500100 below.
        address.addressCity = "重庆";
        SharedPreferencesUtils.saveLocationData(RuntimeEnvironment.getApplication(), address);

        ActivityNav.home().startOfficeActivity(RuntimeEnvironment.getApplication());
        officeActivity office = Robolectric.buildActivity(officeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // 定位权限：说明框点"好的"，系统授权
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Confirms every shown permission-explanation dialog; isShowing skips those already
        // dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ScreenText.of(dialog).contains("权限申请说明")) {
                dialog.findViewById(R.id.right_btn).performClick();
            }
        }
        // Confirming the explanation and having the permissions granted leaves the map
        // authorisation flag at Y.
        assertEquals("Y", AppHelper.getInstance().getMapAuth());
        deliverFix(office);
        Waits.until("city code", () -> "500100".equals(SharedPreferencesUtils.getCityCode(office)));
        assertEquals("重庆市", SharedPreferencesUtils.getCityName(office));

        // Storing a different code makes the operation screen resolve the city again. Together
        // with the office screen's lookup, that gives the 2 city requests checked below.
        SharedPreferencesUtils.saveCityCode(office, "610100");
        ActivityNav.home().toOperationActivity(RuntimeEnvironment.getApplication());
        operationActivity operation = Robolectric.buildActivity(operationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        deliverFix(operation);
        Waits.until("city code", () -> "500100".equals(SharedPreferencesUtils.getCityCode(operation)));
        assertEquals(2, server.requests("sv-sys/app/city").size());
    }

    // ------------------------------------------------------------------ helpers

    /** 等到页面显示这段文字 */
    static void shows(Activity activity, String text) {
        // On timeout, rethrows with the full screen text and the latest toast, so the failure
        // shows what was on screen instead.
        try {
            Waits.until(text, () -> ScreenText.of(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("timed out waiting for " + text + " on " + ScreenText.of(activity)
                    + ", toast " + latestToast());
        }
    }

    /** 最近一条提示的文字（App 的提示用自己的视图） */
    static String latestToast() {
        // Null when no toast was shown. For a toast with its own view and no plain text, the texts
        // of that view are joined instead.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", ScreenText.of(toast.getView()));
    }

    /** 等到这条提示 */
    private void toast(String text) {
        try {
            Waits.until(text, () -> text.equals(latestToast()));
        } catch (AssertionError e) {
            // On timeout, reports the latest toast and at most the last three requests; Math.max
            // keeps the subList start at 0 when fewer were made.
            List<StubServer.Request> all = server.requests();
            throw new AssertionError("timed out waiting for toast " + text + ", toast " + latestToast()
                    + ", last requests " + all.subList(Math.max(0, all.size() - 3), all.size()));
        }
    }

    static <T> T waitFor(String what, Callable<T> value) {
        // Polls until value returns non-null and returns that same object. The one-slot array lets
        // the lambda keep the result, since a lambda cannot assign a local variable.
        Object[] box = new Object[1];
        Waits.until(what, () -> (box[0] = value.call()) != null);
        @SuppressWarnings("unchecked")
        T result = (T) box[0];
        return result;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> jsonOf(StubServer.Request request) {
        // Unchecked cast; a body that is not a JSON object makes it throw ClassCastException.
        return (Map<String, Object>) request.json();
    }

    static String time(long millis) {
        // A new SimpleDateFormat per call, in the JVM's default time zone.
        return new SimpleDateFormat("yyyy/M/d HH:mm").format(new Date(millis));
    }

    /** 在列表底部上拉，加载下一页 */
    static void pullUp(Activity activity) {
        PullToRefreshListView list = activity.findViewById(R.id.list_view);
        // 先滚到底
        list.getRefreshListView().setSelection(list.getRefreshListView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A synthetic drag at x 10: down at y 300, moves to 200 and 100, up at 100. That is a
        // 200-pixel upward pull over 150 ms.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /**
     * 点地图上的一个网点。这里地图不绘制，手指点不到标记：测试取出地图登记的标记和点击监听，
     * 像地图SDK那样把点击交给它，返回随后打开的页面。
     */
    static Intent tapOutlet(Activity activity, Fragment mapFragment, String controller, String netName) throws Exception {
        // A null controller means the fragment holds mMapManager itself; otherwise the named field
        // is followed first.
        Object owner = controller == null ? mapFragment : field(mapFragment, controller);
        Object manager = field(owner, "mMapManager");
        // Marker map from the manager's mBaseMap: keys are SDK Marker objects, values are
        // ZoomMapMarker wrappers.
        Map<?, ?> markers = (Map<?, ?>) field(field(manager, "mBaseMap"), "mMapMarkerMap");
        Marker marker = waitFor("marker " + netName, () -> {
            // Iterates over a copy, so the map may change between polls without breaking the loop.
            for (Map.Entry<?, ?> e : new ArrayList<>(markers.entrySet())) {
                Bundle extra = ((ZoomMapMarker) e.getValue()).getExtraInfo();
                // A marker belongs to an outlet when its extra bundle holds, under previewNetId, a
                // NetEntity with the wanted netName; markers without extras are skipped.
                Object net = extra == null ? null : extra.getSerializable("previewNetId");
                if (net instanceof NetEntity && netName.equals(((NetEntity) net).netName)) {
                    return (Marker) e.getKey();
                }
            }
            return null;
        });
        // The click goes through the listener found on mAMap, as a tap would on the SDK map, and
        // the intent the screen then starts is returned.
        AMap.OnMarkerClickListener listener = markerListener(field(manager, "mAMap"));
        assertNotNull(listener);
        listener.onMarkerClick(marker);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 用验证码登录（走 LoginActivity），再打开首页 */
    private MainActivity loginAndOpenHome(String phone) {
        LoginActivity login = SignIn.bySmsCode(server, phone);
        // peek leaves the home intent queued for getNextStartedActivity on the next line.
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /**
     * 定位SDK在这里给不出位置：测试像它那样把一次定位交给页面的 LocationClient，再等页面读地址的那一秒。
     */
    static void deliverFix(Activity activity) throws Exception {
        // Reads the page's mLocationClient and its myLocationListener, feeds one gps fix, then
        // advances the main looper one second for the delayed address read.
        Object client = field(activity, "mLocationClient");
        AMapLocationListener listener = (AMapLocationListener) field(client, "myLocationListener");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(29.5630);
        fix.setLongitude(106.5516);
        listener.onLocationChanged(fix);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** 点击首页功能宫格中的一项：宫格可能要滚动才显示出这一项 */
    static void clickGrid(Activity main, String title) {
        RecyclerView grid = main.findViewById(R.id.rl_list1);
        // Each poll stops at once if the title is bound. Otherwise it scrolls through every
        // adapter position, idling after each, until the title appears. A missing adapter counts
        // as zero items.
        Waits.until("grid item " + title, () -> {
            if (AccountTest.find(grid, title) != null) {
                return true;
            }
            int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
            for (int i = 0; i < count && AccountTest.find(grid, title) == null; i++) {
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return AccountTest.find(grid, title) != null;
        });
        clickText(main, title);
    }

    /** 点击显示该文字的控件（或其可点击的上层） */
    static void clickText(Activity activity, String text) {
        // Finds the view showing the text, then climbs to the nearest ancestor with a click
        // listener, so a label inside a clickable row triggers the row. If no ancestor has one,
        // the topmost View reached is clicked.
        View view = AccountTest.find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** 地图SDK记下的标记点击监听 */
    static AMap.OnMarkerClickListener markerListener(Object map) throws Exception {
        // 监听在地图SDK的内部对象里，按引用逐层找（SDK 的字段名是混淆过的）
        Deque<Object> queue = new ArrayDeque<>();
        // Breadth-first search from the map object. IdentityHashMap records each visited object
        // with its depth, so cycles end and objects that are equal by equals() are still kept
        // apart.
        Map<Object, Integer> depth = new IdentityHashMap<>();
        queue.add(map);
        depth.put(map, 0);
        while (!queue.isEmpty()) {
            Object o = queue.poll();
            if (o instanceof AMap.OnMarkerClickListener) {
                return (AMap.OnMarkerClickListener) o;
            }
            List<Object> next = new ArrayList<>();
            // Collections, maps and arrays are opened through their elements or values, whatever
            // their class.
            if (o instanceof Collection) {
                next.addAll((Collection<?>) o);
            } else if (o instanceof Map) {
                next.addAll(((Map<?, ?>) o).values());
            } else if (o instanceof Object[]) {
                next.addAll(Arrays.asList((Object[]) o));
            } else {
                // Walks the class and its superclasses, stopping at the first java. or android.
                // class, so fields of platform classes are not read.
                for (Class<?> c = o.getClass(); c != null && !c.getName().startsWith("java.")
                        && !c.getName().startsWith("android."); c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                            f.setAccessible(true);
                            next.add(f.get(o));
                        }
                    }
                }
            }
            // Children of a depth-5 object get depth 6 and are queued; their own children would
            // get 7 and are dropped.
            int d = depth.get(o) + 1;
            for (Object n : next) {
                if (n != null && d <= 6 && !depth.containsKey(n)) {
                    depth.put(n, d);
                    queue.add(n);
                }
            }
        }
        // Null when no listener lies within six steps; tapOutlet then fails its assertNotNull.
        return null;
    }

    static Object field(Object o, String name) throws Exception {
        // Tries the runtime class first and then each superclass, so a subclass field hides a
        // same-named one higher up. Throws NoSuchFieldException if no class declares the name.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // 父类里找
            }
        }
        throw new NoSuchFieldException(name);
    }
}
