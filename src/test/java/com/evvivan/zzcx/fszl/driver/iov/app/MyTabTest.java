/*
 * Exercises the my tab of MainActivity: its menu list, message icon, unread badge, avatar,
 * order-entry row, the header of a screen it opens, and QR scanning. Each test reaches the tab
 * through myTab and clicks views by their text. It then checks the started intent: by activity
 * class through opened, or, for web pages, by the URL in the CommonWebViewActivity intent through
 * url. Tests that first call SignIn.asDriver run logged in; the others run logged out.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android.CaptureCodeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.MyInvoiceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.trace.MyTraceActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.user.AboutActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.MessageActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UserInfoActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my tab from MainActivity: menu, message icon and unread count, avatar, order entries, scan.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    /**
     * Builds MainActivity, clicks child 2 of the bottom bar and returns only once the avatar view
     * exists, so callers can use tab views at once.
     */
    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(2).performClick();
        Waits.until("my tab", () -> main.findViewById(R.id.img_logo) != null);
        return main;
    }

    /**
     * Class name of the activity that SignIn.next reports as started from the given activity.
     */
    private static String opened(Activity from) {
        return SignIn.next(from).getComponent().getClassName();
    }

    /**
     * Fails unless the intent targets CommonWebViewActivity, then returns the URL packed into its
     * web view data.
     */
    private static String url(Intent intent) {
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return IntentExtra.getWebViewData(intent).url;
    }

    /** Clicks a menu row, scrolling the list to it as a user would. */
    private static void menu(RecyclerView list, String title) {
        // Scrolls one adapter position at a time until the title shows or the positions run out;
        // if it never shows, the loop still ends and the click is attempted anyway.
        for (int p = 0; p < list.getAdapter().getItemCount() && !ScreenText.of(list).contains(title); p++) {
            list.scrollToPosition(p);
            // Lets layout finish after each scroll so the next contains check sees the rows at the
            // new position.
            Waits.until("scrolled", () -> !list.isLayoutRequested());
        }
        SignIn.click(list, title);
    }

    @Test
    public void menuOpensItsScreens() {
        SignIn.asDriver(server);
        MainActivity main = myTab();
        // The badge must read 2 and also be visible; the text alone would still pass while the
        // view is hidden.
        Waits.until("unread count", () -> "2".equals(((TextView) main.findViewById(R.id.tv_num)).getText().toString())
                && main.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE);
        RecyclerView list = main.findViewById(R.id.rv_list);

        menu(list, "设置");
        assertEquals(UserInfoActivity.class.getName(), opened(main));
        menu(list, "钱包");
        // The wallet URL carries user data as JSON in an info parameter; the userId 1001 check
        // ties it to the signed-in driver.
        String wallet = url(SignIn.next(main));
        assertTrue(wallet, wallet.startsWith(WebViewUrl.MY_MONEY + "?info={"));
        assertTrue(wallet, wallet.contains("\"userId\":\"1001\""));
        menu(list, "券包");
        assertTrue(url(SignIn.next(main)).startsWith(WebViewUrl.MY_JuanBao + "?info={"));
        menu(list, "发票");
        assertEquals(MyInvoiceActivity.class.getName(), opened(main));
        menu(list, "隐私政策");
        assertEquals(WebViewUrl.PROTOCOL, url(SignIn.next(main)));
        menu(list, "关于");
        assertEquals(AboutActivity.class.getName(), opened(main));

        // 客服：先说明，再要拨号权限，然后拨客服电话
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        menu(list, "客服");
        assertTrue(ScreenText.of(ShadowDialog.getLatestDialog()).contains("权限申请说明"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Intent dial = SignIn.next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        main.findViewById(R.id.img_message).performClick();
        assertEquals(MessageActivity.class.getName(), opened(main));
        main.findViewById(R.id.img_logo).performClick();
        assertEquals(UserInfoActivity.class.getName(), opened(main));
    }

    @Test
    public void screenHeaderShowsTitleAndBackIcon() {
        MainActivity main = myTab();
        menu(main.findViewById(R.id.rv_list), "关于");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, SignIn.next(main)).setup().get();
        assertEquals("关于", ((TextView) about.findViewById(R.id.header_center_title)).getText().toString());
        TextView back = about.findViewById(R.id.header_left_title);
        // Index 0 of getCompoundDrawables is the left drawable, where the back icon sits.
        assertTrue(back.isShown() && back.getCompoundDrawables()[0] != null);
        back.performClick();
        // The back label finishes the screen instead of starting another one.
        assertTrue(about.isFinishing());
    }

    @Test
    public void orderEntriesOpenTheirPages() {
        SignIn.asDriver(server);
        MainActivity main = myTab();
        RecyclerView row = main.findViewById(R.id.my_list1);
        Waits.until("order entries", () -> ScreenText.of(row).contains("公务用车") && ScreenText.of(row).contains("员工用车"));

        SignIn.click(row, "金融购车");
        assertTrue(url(SignIn.next(main)).startsWith(WebViewUrl.jirongScheme + "?info={"));
        SignIn.click(row, "公务用车");
        assertEquals(MyTraceActivity.class.getName(), opened(main));
        SignIn.click(row, "员工用车");
        assertEquals(MyTraceActivity.class.getName(), opened(main));
    }

    @Test
    public void loggedOutShowsFinanceRowAndAvatarLogsIn() {
        MainActivity main = myTab();
        assertTrue(ScreenText.of(main).contains("请登录"));
        RecyclerView row = main.findViewById(R.id.my_list1);
        Waits.until("finance entry", () -> ScreenText.of(row).contains("金融购车"));
        // When logged out the unread badge is GONE, so it takes no space.
        assertEquals(View.GONE, main.findViewById(R.id.tv_num).getVisibility());
        main.findViewById(R.id.img_logo).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
    }

    @Test
    public void scanOpensAnAppPageAfterTheHostCheck() throws Exception {
        MainActivity main = myTab();
        CaptureCodeActivity capture = QrScan.open(main, main.findViewById(R.id.img_scan));
        // The camera is taken from the private mCamera field, and the preview callback is fed a
        // frame that QrScan builds to carry the given URL.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        shadowOf(camera).invokePreviewCallback(QrScan.frame(camera, "https://m.app.example/coupon/get?id=9"));
        // The capture activity finishes once a frame is decoded, so isFinishing marks the end of
        // decoding.
        Waits.until("decoded", capture::isFinishing);

        // Robolectric does not pass results back by itself, so the capture's result code and
        // intent are handed to MainActivity by hand.
        shadowOf(main).receiveResult(new Intent(main, CaptureCodeActivity.class), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        String page = url(SignIn.next(main));
        // The query is rebuilt: info comes right after the path, and the scanned id=9 is appended
        // after it.
        assertTrue(page, page.startsWith("https://m.app.example/coupon/get?info={"));
        assertTrue(page, page.endsWith("&id=9"));
    }
}
