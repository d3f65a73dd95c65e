/*
 * Robolectric tests of MainActivity's home tab against a StubServer. Each test builds the screen
 * through home(), which returns only once the seeded article is on screen. It then drives views by
 * the text they show and checks which screen or web URL a click starts, using SignIn.next and url.
 * Driver-only entries, badges, the banner and the city picker depend on server replies, so checks
 * that follow them poll with Waits.until.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android.CaptureCodeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.DriverHomeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.city.ChooseCityActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.QuickAlphabeticBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab from MainActivity: function grid, search, articles, banner, driver state, notices,
 * running order, city picker and QR scan.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Reseeds the server and records consent before each test; newProcess clears the
        // singletons afterwards.
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    private MainActivity home() {
        // setup() runs create, start and resume. Waiting for the seeded article title means the
        // home page's content request has been answered before the test touches anything.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("articles", () -> ScreenText.of(main).contains("重庆主城新增120个充电桩"));
        return main;
    }

    private static String url(Intent intent) {
        // Checking the target class first means a click that opens a native screen fails with a
        // clear class-name mismatch, not a missing web extra.
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return IntentExtra.getWebViewData(intent).url;
    }

    @Test
    public void gridOpensWebPagesAndNativeScreens() {
        SignIn.asDriver(server);
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.rl_list1);
        // 司机状态和预约来自服务器：司机才有生活服务，预约用车的角标是待处理的预约数
        // 格子随司机状态先出来，角标随后
        Waits.until("driver entries", () -> ScreenText.of(grid).contains("生活服务")
                && ScreenText.of(grid).contains("公务用车") && ScreenText.of(grid).contains("2"));
        // The badge count follows its label in the grid's text order, so the element after "预约用车"
        // is the pending-booking count, "2" for the driver's seed data.
        List<String> texts = ScreenText.of(grid);
        assertEquals("2", texts.get(texts.indexOf("预约用车") + 1));

        SignIn.click(grid, "特惠购车");
        String sale = url(SignIn.next(main));
        // The sale page gets a JSON info query parameter that carries the signed-in phone and the
        // driver flag "Y".
        assertTrue(sale, sale.startsWith(WebViewUrl.second_findCAR + "?businessType=sale&info="));
        assertTrue(sale, sale.contains("\"userMobile\":\"" + SignIn.PHONE + "\""));
        assertTrue(sale, sale.contains("\"isDriver\":\"Y\""));

        SignIn.click(grid, "金融助手");
        assertTrue(url(SignIn.next(main)).startsWith(WebViewUrl.jirongAddFile + "?info="));

        SignIn.click(grid, "公务用车");
        assertEquals(officeActivity.class.getName(), SignIn.next(main).getComponent().getClassName());
        SignIn.click(grid, "生活服务");
        assertEquals(DriverHomeActivity.class.getName(), SignIn.next(main).getComponent().getClassName());
    }

    @Test
    public void driverEntriesShowOnceDriverStateArrives() {
        // 这位司机没有预约：生活服务、预约用车随司机状态出现，不用离开首页
        AccountTest.loginByCode(server, BillTraceTest.OPERATOR);
        // This account has no bookings, so the grid entries appear without a badge count to wait
        // for.
        RecyclerView grid = home().findViewById(R.id.rl_list1);
        Waits.until("driver entries", () -> ScreenText.of(grid).contains("生活服务")
                && ScreenText.of(grid).contains("预约用车"));
    }

    @Test
    public void closingRunningOrderNoticeHidesIt() {
        SignIn.asDriver(server);
        MainActivity main = home();
        Waits.until("running order notice", () -> main.findViewById(R.id.rl_notice).isShown());
        main.findViewById(R.id.img_close).performClick();
        // isShown is false once the notice layout, or any ancestor of it, is no longer visible.
        assertFalse(main.findViewById(R.id.rl_notice).isShown());
    }

    @Test
    public void financeWhileLoggedOutOpensLogin() {
        // No SignIn here, so the finance entry leads to the login screen.
        MainActivity main = home();
        SignIn.click(main.findViewById(R.id.rl_list1), "金融助手");
        assertEquals(LoginActivity.class.getName(), SignIn.next(main).getComponent().getClassName());
    }

    @Test
    public void searchArticleAndBannerOpenTheirPages() {
        MainActivity main = home();
        EditText search = main.findViewById(R.id.mSearchView);
        search.setText("充电");
        // Firing the IME search action submits the query. The search page gets the typed label and
        // the current city in its info JSON.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent searched = SignIn.next(main);
        assertEquals(WebViewUrl.contentListUrl, url(searched));
        assertEquals("{\"label\":\"充电\",\"city\":\"重庆\"}", IntentExtra.getInfo(searched));

        SignIn.click(main.findViewById(R.id.rl_list2), "重庆主城新增120个充电桩");
        assertEquals(WebViewUrl.contentUrl + "?contentId=a1", url(SignIn.next(main)));

        // The banner's first child holds the pages. Its children exist only after the banner has
        // bound its data, hence the wait before clicking page 0.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        Waits.until("banner pages", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        String page = url(SignIn.next(main));
        // Banner links get the info JSON appended as a query parameter, and the URL ends with
        // from=app.
        assertTrue(page, page.startsWith("https://files.example/h5/activity/spring.html?info={"));
        assertTrue(page, page.endsWith("&from=app"));
    }

    @Test
    public void articlesShowWhenHomeIsBuiltAgain() {
        // 第一次启动：没有定位，存下城市"重庆"
        home();
        // On the first launch there is no location, so the content request carrying the city shows
        // that the city has been stored.
        Waits.until("city stored", () -> server.requests("car-lease/content/appPageList").stream()
                .anyMatch(r -> r.body.contains("\"city\":\"重庆\"")));
        // Clearing the request log lets the second build be judged only by its own requests.
        server.clearRequests();
        // 再建首页（如登录后回来）：按存下的"重庆"取资讯
        home();
        // Without this check, the loop below would pass when no request was made at all.
        assertFalse(server.requests("car-lease/content/appPageList").isEmpty());
        for (StubServer.Request r : server.requests("car-lease/content/appPageList")) {
            assertTrue(r.body, r.body.contains("\"city\":\"重庆\""));
        }
    }

    @Test
    public void driverNoticesAndRunningOrderShowAndOrderOpens() {
        SignIn.asDriver(server);
        MainActivity main = home();
        Waits.until("notices", () -> ScreenText.of(main).contains("出车前请检查轮胎气压和灯光")
                && ScreenText.of(main).contains("您有一个正在进行的租车订单。立即查看"));
        main.findViewById(R.id.rl_notice).performClick();
        Intent order = SignIn.next(main);
        assertEquals(WebViewUrl.LEASE_ORDER_DETAIL, url(order));
        assertTrue(IntentExtra.getInfo(order), IntentExtra.getInfo(order).contains("\"orderId\":\"LO202403180002\""));
    }

    @Test
    public void choosingCityReloadsHome() {
        MainActivity main = home();
        main.findViewById(R.id.tv_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        // 1002 is the request code the home tab uses for the city picker. getNextStartedActivity
        // then consumes the same start, so that later checks on main see only new launches.
        assertEquals(1002, pick.requestCode);
        shadowOf(main).getNextStartedActivity();

        // The picker is built from the captured intent, because Robolectric does not start the
        // activity by itself.
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, pick.intent).setup().get();
        ListView list = cities.findViewById(R.id.data_list);
        List<String> shown = ScreenText.of(list);
        assertTrue(shown.toString(), shown.contains("北京市"));
        // 没有定位：顶部是"定位失败"，点它不选城市
        assertEquals("定位失败", shown.get(0));
        ((View) cities.findViewById(R.id.flow_address)).performClick();
        // Tapping the failed-location header must leave the picker open.
        assertFalse(cities.isFinishing());

        // 右侧按拼音首字母索引：按住字母跳到那一组
        QuickAlphabeticBar bar = cities.findViewById(R.id.quick_alphabetic_bar);
        TextView letter = cities.findViewById(R.id.quick_alphabetic_tv);
        // Drawing the bar once into an offscreen bitmap runs its onDraw before any touch is sent.
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        Map<String, Integer> letters = new LinkedHashMap<>();
        // Presses and releases every 2 px down the bar. For each letter, it records the first y at
        // which the overlay shows that letter. LinkedHashMap keeps the letters in top-to-bottom
        // order, and each stored y lies inside that letter's band.
        for (int y = 0; y < bar.getHeight(); y += 2) {
            touch(bar, MotionEvent.ACTION_DOWN, y);
            if (letter.getVisibility() == View.VISIBLE && !letters.containsKey(letter.getText().toString())) {
                letters.put(letter.getText().toString(), y);
            }
            touch(bar, MotionEvent.ACTION_UP, y);
        }
        assertTrue(letters.toString(), letters.containsKey("B") && letters.containsKey("S"));
        // Holding S without releasing moves the list to the S group: 上海市 is visible and 北京市 has
        // scrolled away.
        touch(bar, MotionEvent.ACTION_DOWN, letters.get("S"));
        assertTrue(ScreenText.of(list).toString(), ScreenText.of(list).contains("上海市"));
        assertFalse(ScreenText.of(list).toString(), ScreenText.of(list).contains("北京市"));
        touch(bar, MotionEvent.ACTION_DOWN, letters.get("B"));
        touch(bar, MotionEvent.ACTION_UP, letters.get("B"));
        // After pressing and releasing on B, the list's first visible text is the B section
        // header.
        assertEquals("B", ScreenText.of(list).get(0));

        clickRow(list, "北京市");
        assertTrue(cities.isFinishing());
        // Separately built activities do not pass results to each other, so the picker's result
        // code and intent are handed to main by hand.
        shadowOf(main).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        Waits.until("Beijing articles", () -> ScreenText.of(main).contains("北京新能源租车还车点上新"));
        assertFalse(ScreenText.of(main).contains("重庆主城新增120个充电桩"));
    }

    /**
     * Sends one touch at the view's horizontal centre and the given y. It then recycles the event
     * and idles the main looper, so any work the touch posted has run before the caller checks the
     * screen.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the rows that are currently laid out as children. The adapter position is the
     * first visible position plus the child index; for example, child 2 with first visible
     * position 5 gives position 7. Throws AssertionError when no visible row shows the title.
     */
    private static void clickRow(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ScreenText.of(row).contains(title)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    // ------------------------------------------------------------------ 扫一扫

    @Test
    public void scannedQrCodeOpensItsPage() throws Exception {
        MainActivity main = home();
        // QrScan.open clicks the scan button and returns the capture screen that the click
        // started.
        CaptureCodeActivity capture = QrScan.open(main, main.findViewById(R.id.tv_saosao));
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        // Feeds one preview frame that encodes the URL to the camera's preview callback. A
        // successful decode finishes the capture screen with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(QrScan.frame(camera, "https://scan-one.example/coupon?id=7"));
        Waits.until("decoded", capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // A new request intent is built here because main only reads the result. The opened page
        // has the info JSON inserted, and the code's own id parameter is moved to the end.
        shadowOf(main).receiveResult(new Intent(main, CaptureCodeActivity.class), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        String page = url(SignIn.next(main));
        assertTrue(page, page.startsWith("https://scan-one.example/coupon?info={"));
        assertTrue(page, page.endsWith("&id=7"));
    }

    @Test
    public void scanThatDecodesNothingReturnsNoResult() throws Exception {
        MainActivity main = home();
        CaptureCodeActivity capture = QrScan.open(main, main.findViewById(R.id.tv_saosao));
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        // A null payload gives a frame in which nothing can be decoded.
        shadowOf(camera).invokePreviewCallback(QrScan.frame(camera, null));
        // 识别不出：不关页面，向相机要下一帧
        ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
        Waits.until("next frame asked", () -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") == capture);
        assertFalse(capture.isFinishing());

        capture.findViewById(R.id.capture_back).performClick();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertNull(shadowOf(capture).getResultIntent());
        // A cancelled scan with no data must not make main start anything.
        shadowOf(main).receiveResult(new Intent(main, CaptureCodeActivity.class), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
