/*
 * Robolectric tests that sign in by SMS code, open the invoice, bill, payment, trip, map and
 * charging-record screens, and check both the text ScreenText reads and the requests that
 * StubServer recorded. Each test starts from FreshProcess.withConsent, and FreshProcess.reset runs
 * after it, so no login or activity state carries between tests. Screens are reached by tapping
 * shown text, and then next builds the activity named by the started intent. Asynchronous replies
 * are awaited with Waits.until polling a condition. Web-page actions are simulated by invoking the
 * JavaScript interface's tr_jsapi directly, and map drawing is checked through the map manager's
 * private collections.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.BillInfoActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.InvoiceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.InvoiceListFragment;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.MyInvoiceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.MyBillActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.PayDetailActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bmap.model.ZoomMapMarker;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.TraceDetailActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.trace.MyTraceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.jsbridge.JSBridge;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invoices, bills, payment details, trips, the trip map and charging records, from the my tab or
 * the web bridge's intents, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTraceTest {

    /**
     * Account used by most tests; login waits until the my tab shows this number.
     */
    static final String DRIVER = "13800138000";
    /** 有运维权限(269)的司机 */
    static final String OPERATOR = "13800138002";

    /**
     * Assigned in setUp; tests read recorded requests through lastRequest and requests.
     */
    StubServer server;
    /**
     * Set by login and kept alive, so invoiceByTripsThenBillInfoSubmits can tap on it again after
     * its child screens were built.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Gives each test a server and a consented, not yet signed-in app.
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        // Resets process-wide state so that the next test's login starts from nothing.
        FreshProcess.reset();
    }

    @Test
    public void longShortInvoicesListAndCancel() {
        MyInvoiceActivity invoices = openMyInvoices();
        Waits.until("long/short invoices", () -> ScreenText.of(invoices).contains("450元"));
        List<String> shown = ScreenText.of(invoices);
        assertTrue(shown.contains("260元"));
        assertTrue(shown.contains("发票抬头：张建国"));
        assertFalse(shown.contains("开发票"));

        // 未选中时不能取消
        View delete = invoices.findViewById(R.id.delete);
        // The cancel button follows selection: tapping the same row twice deselects it, and
        // nothing may reach cancelInvoice while no row is selected.
        assertFalse(delete.isEnabled());
        tap(invoices, "450元");
        assertTrue(delete.isEnabled());
        tap(invoices, "450元");
        assertFalse(delete.isEnabled());
        assertNull(server.lastRequest("car-srs/order/cancelInvoice"));

        tap(invoices, "450元");
        // With one row selected, cancelling posts that row's bill number; the wait needs the
        // request, the row gone and the other row still listed.
        delete.performClick();
        Waits.until("cancelled", () -> server.lastRequest("car-srs/order/cancelInvoice") != null
                && !ScreenText.of(invoices).contains("450元") && ScreenText.of(invoices).contains("260元"));
        assertTrue(server.lastRequest("car-srs/order/cancelInvoice").body.contains("BL30001"));
    }

    @Test
    public void timeShareInvoicesPageOpenPdfAndStartNewInvoice() {
        MyInvoiceActivity invoices = openMyInvoices();
        Waits.until("long/short invoices", () -> ScreenText.of(invoices).contains("450元"));
        invoices.findViewById(R.id.rb_time_share).performClick();
        // Requiring exactly 10 rows on the first time-share page means the later count of 11 can
        // only come from a second page.
        Waits.until("time-share invoices", () -> ScreenText.of(invoices).contains("开发票")
                && server.lastRequest("sv-order/app/billList").body.contains("time_share_rent")
                && listOf(invoices, InvoiceListFragment.class) != null && listOf(invoices, InvoiceListFragment.class).getCount() == 10);

        // 上拉加载第二页
        pullUp(invoices, (PullToRefreshListView) listOf(invoices, InvoiceListFragment.class).getParent());
        Waits.until("second page", () -> listOf(invoices, InvoiceListFragment.class).getCount() == 11);
        // The second-page request carries the page number 2 in dyParams.
        assertTrue(server.lastRequest("sv-order/app/billList").body.contains("\"dyParams\":\"2\""));

        // 已发送的发票(第7行, 19元)打开网页
        ListView list = listOf(invoices, InvoiceListFragment.class);
        // Scrolling the seventh row into view is needed because find skips views that are not
        // shown.
        list.setSelection(6);
        Waits.until("row shown", () -> find(list, "19元") != null);
        tap(invoices, "19元");
        Intent web = shadowOf(invoices).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://files.example/bill/BT20005.pdf", IntentExtra.getWebViewData(web).url);

        // 取消一张已申请的分时发票
        list.setSelection(0);
        Waits.until("first row", () -> find(list, "25元") != null);
        tap(list, "25元");
        // The delete button is looked up from the list's own page, two parents up, so the
        // time-share page's button is clicked rather than another view with the same id.
        View page = (View) list.getParent().getParent();
        page.findViewById(R.id.delete).performClick();
        Waits.until("cancelled", () -> server.lastRequest("sv-order/app/billCancel") != null && find(list, "25元") == null
                && listOf(invoices, InvoiceListFragment.class).getCount() == 10);
        assertTrue(server.lastRequest("sv-order/app/billCancel").body.contains("BT20011"));

        tap(invoices, "开发票");
        ShadowActivity.IntentForResult toInvoice = shadowOf(invoices).getNextStartedActivityForResult();
        assertEquals(InvoiceActivity.class.getName(), toInvoice.intent.getComponent().getClassName());
        // 1010 is the request code that MyInvoiceActivity uses to start InvoiceActivity for a
        // result.
        assertEquals(1010, toInvoice.requestCode);
    }

    @Test
    public void leavingMyInvoicesBeforeTheListsAnswerDoesNotCrash() {
        main = login(DRIVER);
        tap(main, "发票");
        ActivityController<MyInvoiceActivity> invoices = Robolectric.buildActivity(MyInvoiceActivity.class,
                shadowOf(main).getNextStartedActivity());
        // 两页列表都还没回复就离开(服务器在它的锁里作答): 回复到时列表视图已被 ButterKnife.reset 置空
        synchronized (server) {
            invoices.setup().get().findViewById(R.id.rb_time_share).performClick();
            invoices.pause().stop().destroy();
        }
        // Once both requests are in, Waits.quiet lets the late replies be handled; any exception
        // while handling them after destroy would fail the test here.
        Waits.until("both lists asked", () -> server.requests("sv-order/app/billList").size() == 2);
        Waits.quiet();
        assertTrue(server.requests("sv-order/app/billList").stream().anyMatch(r -> r.body.contains("time_share_rent")));
    }

    @Test
    public void invoiceByTripsThenBillInfoSubmits() {
        MyInvoiceActivity invoices = openMyInvoices();
        Waits.until("long/short invoices", () -> ScreenText.of(invoices).contains("450元"));
        invoices.findViewById(R.id.rb_time_share).performClick();
        Waits.until("time-share page", () -> ScreenText.of(invoices).contains("开发票"));
        tap(invoices, "开发票");
        InvoiceActivity byTrip = Robolectric.buildActivity(InvoiceActivity.class,
                shadowOf(invoices).getNextStartedActivityForResult().intent).setup().get();

        // 可开票的行程来自 myTrace(未开票的私家行程)
        Waits.until("trips", () -> ScreenText.of(byTrip).contains("36元") && ScreenText.of(byTrip).contains("0个行程，共0元"));
        StubServer.Request trace = server.lastRequest("sv-order/app/myTrace");
        // Invoiceable trips are requested with type 1 and state 0, and the summary starts at zero
        // trips and zero total.
        assertTrue(trace.body.contains("\"type\":1") && trace.body.contains("\"state\":0"));
        View next = byTrip.findViewById(R.id.next);
        // Next stays disabled until a trip is checked; one 36 yuan trip gives a 36 total, and
        // select-all sums the four listed trips to 151.
        assertFalse(next.isEnabled());
        tap(byTrip, "36元");
        assertTrue(next.isEnabled());
        assertTrue(ScreenText.of(byTrip).contains("1个行程，共36元"));
        byTrip.findViewById(R.id.all_check).performClick();
        assertTrue(ScreenText.of(byTrip).contains("4个行程，共151元"));
        next.performClick();
        ShadowActivity.IntentForResult toForm = shadowOf(byTrip).getNextStartedActivityForResult();
        // 1011 is the request code InvoiceActivity uses for the form, which lets its result come
        // back to InvoiceActivity.
        assertEquals(1011, toForm.requestCode);
        assertEquals(BillInfoActivity.class.getName(), toForm.intent.getComponent().getClassName());
        BillInfoActivity form = Robolectric.buildActivity(BillInfoActivity.class, toForm.intent).setup().get();

        // 上次开票的信息预先填好(上次是个人抬头，单位抬头处留空)
        Waits.until("bill info", () -> "zhang@example.com".equals(editOf(form, R.id.mailbox).getText().toString()));
        assertTrue(ScreenText.of(form).contains("151元"));
        // The previous invoice used a personal title, so only the mailbox is prefilled and the
        // company-title field stays empty.
        assertEquals("", editOf(form, R.id.company_name).getText().toString());

        // 没有抬头不能提交
        form.findViewById(R.id.submit).performClick();
        // Submitting without a title must stop at a toast, before any billApply request is sent.
        assertEquals("请输入发票抬头", lastToast());
        assertNull(server.lastRequest("sv-order/app/billApply"));

        form.findViewById(R.id.bill_type_person).performClick();
        // Choosing the personal title type fills the title field with the stored personal name.
        assertEquals("张建国", editOf(form, R.id.company_name).getText().toString());
        form.findViewById(R.id.submit).performClick();
        // A successful apply finishes the form with RESULT_OK; the body must list both checked
        // order numbers, billAttri 1 and the chosen title.
        Waits.until("applied", () -> form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        StubServer.Request apply = server.lastRequest("sv-order/app/billApply");
        assertTrue(apply.body.contains("TS202403120001") && apply.body.contains("TS202401050001"));
        assertTrue(apply.body.contains("\"billAttri\":1") && apply.body.contains("\"billTiltle\":\"张建国\""));

        // 回到按行程开票: 重新加载，已开票的行程不再列出
        shadowOf(byTrip).receiveResult(toForm.intent, Activity.RESULT_OK, null);
        Waits.until("no trips left", () -> ScreenText.of(byTrip).contains("暂无数据"));

        // 新发票出现在"我的发票"里
        tap(main, "发票");
        MyInvoiceActivity again = next(main, MyInvoiceActivity.class);
        again.findViewById(R.id.rb_time_share).performClick();
        Waits.until("new invoice listed", () -> ScreenText.of(again).contains("151元"));
        assertTrue(ScreenText.of(again).contains("行程数量：4"));
    }

    @Test
    public void myBillShowsIssuedInvoices() {
        main = login(DRIVER);
        Intent intent = new Intent(main, MyBillActivity.class);
        // The delete-bill page type makes MyBillActivity list issued time-share invoices, which is
        // confirmed by the time_share_rent tag in its billList request.
        IntentExtra.setType(intent, MyBillActivity.PAGE_TYPE_DELETE_BILL);
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, intent).setup().get();
        Waits.until("invoices", () -> ScreenText.of(bills).contains("25元"));
        assertTrue(ScreenText.of(bills).contains("我的发票"));
        assertTrue(ScreenText.of(bills).contains("发票抬头：重庆示例物流有限公司"));
        assertTrue(server.lastRequest("sv-order/app/billList").body.contains("time_share_rent"));
    }

    @Test
    public void payDetailFromBridgeShowsPayments() {
        main = login(DRIVER);
        // 钱包网页经 JS 桥发 tr_deal_list
        tap(main, "钱包");
        CommonWebViewActivity wallet = next(main, CommonWebViewActivity.class);
        callBridge(wallet, "{\"type\":\"tr_deal_list\",\"params\":{}}");
        // The bridge call starts PayDetailActivity from the wallet page, and next builds it.
        PayDetailActivity payments = next(wallet, PayDetailActivity.class);
        Waits.until("payments", () -> ScreenText.of(payments).contains("支付金额：36"));
        List<String> shown = ScreenText.of(payments);
        assertTrue(shown.contains("支付方式：微信"));
        assertTrue(shown.contains("行程编号：TS202403120001"));
        assertTrue(shown.contains("分时"));
        ListView list = ((PullToRefreshListView) payments.findViewById(R.id.list_view)).getRefreshListView();
        // The adapter holds three payments; the last is scrolled into view because only shown rows
        // are read.
        assertEquals(3, list.getCount());
        list.setSelection(2);
        Waits.until("last payment", () -> ScreenText.of(payments).contains("充值押金：500"));
    }

    @Test
    public void myTracesShowOrdersAndTripsByPermission() {
        main = login(DRIVER);
        tap(main.findViewById(R.id.my_list1), "公务用车");
        MyTraceActivity traces = next(main, MyTraceActivity.class);
        Waits.until("lease orders", () -> ScreenText.of(traces).contains("编号:LO202402280001"));
        List<String> tabs = ScreenText.of(traces.findViewById(R.id.use_car_layout));
        // This account lacks permission 269, so the tab row holds five entries and no operations
        // tab.
        assertEquals(5, tabs.size());
        assertFalse(tabs.contains("运维"));
        tap(traces, "编号:LO202402280001");
        assertEquals(WebViewUrl.LEASE_ORDER_DETAIL, IntentExtra.getWebViewData(shadowOf(traces).getNextStartedActivity()).url);

        tap(traces, "长租车");
        Waits.until("long-rent orders", () -> ScreenText.of(traces).contains("编号:LR202401010001"));
        assertTrue(ScreenText.of(traces).contains("编号:LR202301010001"));
        // Of the long-rent orders, one of the stub's order numbers is expected not to be listed.
        assertFalse(ScreenText.of(traces).contains("编号:LR202403010001"));
        tap(traces, "编号:LR202401010001");
        assertEquals(WebViewUrl.LongPig_ORDER_DETAIL, IntentExtra.getWebViewData(shadowOf(traces).getNextStartedActivity()).url);

        tap(traces, "私家");
        Waits.until("private trips", () -> ScreenText.of(traces).contains("编号：TS202403120001"));
        tap(traces, "编号：TS202403120001");
        Intent web = shadowOf(traces).getNextStartedActivity();
        assertEquals(WebViewUrl.TRACE_INFO, IntentExtra.getWebViewData(web).url);
        // A private trip opens the trip page with a right title leading to charging records, and
        // the order number travels in the intent's info extra.
        assertEquals("充电记录", IntentExtra.getWebViewData(web).rightTitle);
        assertTrue(IntentExtra.getInfo(web).contains("TS202403120001"));

        tap(traces, "公务");
        Waits.until("government trips", () -> ScreenText.of(traces).contains("编号：GV202403180001"));
        // The government tab queries myTrace with type 2, where the invoice flow used type 1.
        assertTrue(server.lastRequest("sv-order/app/myTrace").body.contains("\"type\":2"));
        tap(traces, "编号：GV202403180001");
        assertEquals(WebViewUrl.ORDER_INFO, IntentExtra.getWebViewData(shadowOf(traces).getNextStartedActivity()).url);

        tap(traces, "员工");
        Waits.until("staff trips", () -> ScreenText.of(traces).contains("编号：YG202403160001"));
    }

    @Test
    public void operationsTripOpensItsChargingRecords() {
        main = login(OPERATOR);
        tap(main.findViewById(R.id.my_list1), "公务用车");
        MyTraceActivity traces = next(main, MyTraceActivity.class);
        // Waiting for the first orderList request lets the screen's initial lease load go out
        // before the tab is switched.
        Waits.until("lease tab", () -> server.lastRequest("car-srs/order/orderList") != null);
        tap(traces, "运维");
        Waits.until("operations trips", () -> ScreenText.of(traces).contains("编号：YW202403170001"));
        tap(traces, "编号：YW202403170001");
        Intent web = shadowOf(traces).getNextStartedActivity();
        assertEquals("充电记录", IntentExtra.getWebViewData(web).rightTitle);

        // 行程网页右上角的"充电记录"
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        // Clicking the header's right title is how the trip page opens ChargeRecordActivity; the
        // record query must carry the trip's number as orderId.
        page.findViewById(R.id.header_right_title).performClick();
        ChargeRecordActivity records = next(page, ChargeRecordActivity.class);
        Waits.until("charging records", () -> ScreenText.of(records).contains("充电电量：35.4"));
        assertTrue(ScreenText.of(records).contains("充电电量：9.1"));
        assertEquals("YW202403170001", server.lastRequest("sv-order/order/chargePowerList").query.get("orderId"));
    }

    @Test
    public void traceDetailFromBridgeDrawsTheTrace() {
        main = login(DRIVER);
        tap(main.findViewById(R.id.my_list1), "公务用车");
        MyTraceActivity traces = next(main, MyTraceActivity.class);
        tap(traces, "私家");
        Waits.until("private trips", () -> ScreenText.of(traces).contains("编号：TS202403120001"));
        tap(traces, "编号：TS202403120001");
        CommonWebViewActivity trip = next(traces, CommonWebViewActivity.class);

        // 行程网页经 JS 桥发 tr_trace_detail
        ShadowToast.reset();
        callBridge(trip, "{\"type\":\"tr_trace_detail\",\"params\":{\"orderId\":\"TS202403120001\"}}");
        TraceDetailActivity map = next(trip, TraceDetailActivity.class);
        Waits.until("trace", () -> server.lastRequest("sv-car-net/app/carTrace") != null);
        assertEquals("TS202403120001", server.lastRequest("sv-car-net/app/carTrace").query.get("orderId"));
        // 起点、终点大头针和轨迹线画在地图上(线在半秒后分批画)
        Object drawn = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "mMapManager"), "mBaseMap");
        Map<Marker, ZoomMapMarker> markers = ReflectionHelpers.getField(drawn, "mMapMarkerMap");
        List<Polyline> lines = ReflectionHelpers.getField(drawn, "mPolylines");
        // Each poll advances the main looper by 100 ms, letting the delayed, batched line drawing
        // run.
        Waits.until("line drawn", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !lines.isEmpty();
        });
        assertEquals(1, lines.size());
        List<LatLng> line = lines.get(0).getPoints();
        assertEquals(4, line.size());
        // Coordinates are compared within 0.01 degrees; the pins must sit exactly on the line's
        // first and last points.
        assertEquals(29.5752, line.get(0).latitude, 0.01);
        assertEquals(106.5772, line.get(3).longitude, 0.01);
        Map<Integer, LatLng> pins = new HashMap<>();
        // Markers are keyed by their drawable id, so the start and end pins can be told apart.
        markers.forEach((marker, pin) -> pins.put(pin.getMarkerSrcId(), marker.getPosition()));
        assertEquals(2, markers.size());
        assertEquals(line.get(0), pins.get(R.drawable.map_guiji_star));
        assertEquals(line.get(3), pins.get(R.drawable.map_guiji_end));
        assertNull(lastToast());

        // 没有轨迹点的行程
        callBridge(trip, "{\"type\":\"tr_trace_detail\",\"params\":{\"orderId\":\"TS202403050001\"}}");
        next(trip, TraceDetailActivity.class);
        // A trip without trace points must end in the not-found toast instead of a drawn line.
        Waits.until("no points", () -> "没有找到轨迹点".equals(lastToast()));
    }

    // ------------------------------------------------------------------ helpers

    /** 验证码登录，回到首页后切到"我的" */
    MainActivity login(String phone) {
        // SignIn.bySmsCode fills in and submits the code form; the wait is for LoginActivity to
        // start MainActivity.
        LoginActivity login = SignIn.bySmsCode(server, phone);
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(2).performClick();
        Waits.until("my tab", () -> ScreenText.of(main).contains(phone));
        return main;
    }

    MyInvoiceActivity openMyInvoices() {
        main = login(DRIVER);
        tap(main, "发票");
        return next(main, MyInvoiceActivity.class);
    }

    /** 网页经 JS 桥调用应用，如同页面里的脚本 */
    static void callBridge(Activity page, String jsapi) {
        // Takes the first WebView under the window and invokes tr_jsapi(String) on the object
        // registered under JSBridge.JS_INTERFACE_NAME; reflective failures become an
        // AssertionError.
        WebView web = ScreenText.find(page.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        Object api = shadowOf(web).getJavascriptInterface(JSBridge.JS_INTERFACE_NAME);
        try {
            Method call = api.getClass().getMethod("tr_jsapi", String.class);
            call.setAccessible(true);
            call.invoke(api, jsapi);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idling lets the bridge's posted work start its activity before callers read the next
        // started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 最近一次提示的文字(应用的提示框是自定义视图) */
    static String lastToast() {
        // Idles first so that toasts posted from callbacks exist; returns null when no toast was
        // shown since the last reset.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        List<String> texts = toast.getView() == null ? new ArrayList<>() : ScreenText.of(toast.getView());
        // The app's custom toast views are read with ScreenText and the first text is returned,
        // with the toast's plain text used only when the view has none.
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0);
    }

    /** 表单行里的输入框 */
    static EditText editOf(Activity activity, int row) {
        // row is the id of a form row; each row's input shares the id edit, so the search starts
        // from the row.
        return (EditText) activity.findViewById(row).findViewById(R.id.edit);
    }

    /** 某一类 fragment 页里的列表 */
    static ListView listOf(MyInvoiceActivity activity, Class<?> page) {
        // Returns the list of the first fragment of the given class that has a view, or null
        // before that page exists, which is why the waits null-check it before counting.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return ((PullToRefreshListView) fragment.getView().findViewById(R.id.list_view)).getRefreshListView();
            }
        }
        return null;
    }

    /** 前一个页面启动的下一页 */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent, checks that it targets type, and builds that activity
        // through setup, which creates, starts and resumes it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 点击显示这段文字的视图(或它可点击的上层) */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * Shown views are searched first; only if the text is absent is each shown RecyclerView
     * scrolled item by item, and a miss fails with the screen's text.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        // 不在屏幕上的列表项: 滚动各个 RecyclerView 去找
        for (RecyclerView list : recyclerViews(root)) {
            // The loop stops at the first match, at the end of the adapter, or at once if the
            // adapter is null.
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                view = find(list, text);
            }
        }
        assertNotNull("nothing shows " + text + " in " + ScreenText.of(root), view);
        // Climbing to the nearest ancestor with a click listener makes a tap on a row's label
        // click the row itself.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects shown RecyclerViews without descending into them, so a RecyclerView nested in
     * another is not listed separately.
     */
    static List<RecyclerView> recyclerViews(View view) {
        List<RecyclerView> found = new ArrayList<>();
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(recyclerViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Depth-first search for the first shown TextView whose trimmed text equals text exactly;
     * hidden subtrees are skipped, so rows scrolled away or pages not shown never match.
     */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 列表滚到底后向上拉 */
    static void pullUp(Activity activity, PullToRefreshListView pull) {
        ListView list = pull.getRefreshListView();
        // Selecting the last row and waiting until the list cannot scroll further down puts the
        // list at its end before the gesture.
        list.setSelection(list.getAdapter().getCount() - 1);
        Waits.until("list at its end", () -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // A down, move and up at the same x moves 150 pixels upward over 100 ms; callers rely on
        // this pull to load the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 150, 0));
    }
}
