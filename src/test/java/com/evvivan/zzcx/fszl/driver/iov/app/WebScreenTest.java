package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android.CaptureCodeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ChargeRecordActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ChooseCarActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.ReturnCarMapActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.TraceDetailActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.home.lease.VehicleLocationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.operationActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.officeOrderActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.bill.PayDetailActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.picturegallery.PictureViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picturebrowser.PictureBrowserActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtil;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.car.TraceEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.NetEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.UserEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.WebViewUrl;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.ScoreTaskWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.ShareWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.data.OpenHttpUrlData;
import com.github.barteksc.pdfviewer.PDFView;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystem;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen and its JS bridge. Robolectric's WebView runs no page script, so each test plays
 * the page: it calls window.AndroidAPI as the page would and reads the answer the app sends back
 * with loadUrl("javascript:ok(...)") / fail().
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    private static final String PHONE = "13800138000";
    private static final String PAGE = "https://files.example/h5/signIn.html";
    private static final String PHOTO_1 = "https://files.example/photos/car-front.jpg";
    private static final String PHOTO_2 = "https://files.example/photos/car-back.jpg";

    private StubServer server;
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
    }

    @After
    public void newProcess() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        FreshProcess.reset();
    }

    @Test
    public void webScreenFromMyTabLoadsThePageAndNavbackClosesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bottom = main.findViewById(R.id.ll_bottom);
        bottom.getChildAt(2).performClick();
        Waits.until("my tab", () -> ScreenText.of(main).contains("隐私政策"));
        assertTrue(tap(main.getWindow().getDecorView(), "隐私政策"));
        CommonWebViewActivity web = start(CommonWebViewActivity.class, shadowOf(main).getNextStartedActivity());

        WebView page = page(web);
        assertEquals(WebViewUrl.PROTOCOL, shadowOf(page).getLastLoadedUrl());
        assertEquals("com.evvivan.zzcx.fszl.driver", shadowOf(page).getLastAdditionalHttpHeaders().get("z-app"));
        assertTrue(CookieManager.getInstance().getCookie(WebViewUrl.PROTOCOL).contains("z-app=com.evvivan.zzcx.fszl.driver"));

        // 页面读取App配置，设置右上角标题，显示加载中
        Method getAppConfig = api(page).getClass().getMethod("getAppConfig");
        getAppConfig.setAccessible(true);
        String config = (String) getAppConfig.invoke(api(page));
        assertTrue(config, config.contains("4.1.5"));
        call(page, "right_title", "{\"type\":\"click\",\"title\":\"规则\",\"jsMdthod\":\"showRule()\"}");
        assertTrue(ScreenText.of(web).contains("规则"));
        tap(web.getWindow().getDecorView(), "规则");
        assertEquals("javascript:showRule();", shadowOf(page).getLastEvaluatedJavascript());
        call(page, "tr_loading_show", null);
        assertTrue(ScreenText.of(ShadowDialog.getLatestDialog()).contains("加载中"));
        call(page, "tr_loading_dismiss", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        call(page, "tr_navback", null);
        assertEquals("javascript: ok(\"\");", answer(page));
        assertTrue(web.isFinishing());
    }

    @Test
    public void phoneLinkFileChooserAndFtpResource() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        WebView page = page(web);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // tel: 先说明用途，再申请权限，然后打开拨号
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:023-67890000"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-67890000", dial.getDataString());

        // gozoom://h5 打开另一个网页
        assertTrue(client.shouldOverrideUrlLoading(page, "gozoom://h5#{\"url\":\"" + PAGE + "?from=gozoom\"}"));
        CommonWebViewActivity next = start(CommonWebViewActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals(PAGE + "?from=gozoom", shadowOf(page(next)).getLastLoadedUrl());

        // <input type="file">: 打开选择器（选择结果由 WebView 自身解析，这里的宿主没有 WebView 内核）
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());

        // ftp:// 资源：没有FTP服务器，连接失败后页面拿到空内容
        WebResourceResponse ftp = client.shouldInterceptRequest(page, "ftp://driver:secret@files.example/photos/car-front.jpg");
        assertEquals("image/*", ftp.getMimeType());
        assertEquals(-1, ftp.getData().read(new byte[16], 0, 16));
    }

    @Test
    public void ftpPictureFromTheUrlsPortArrivesUnchanged() throws Exception {
        // 端口写在地址里的FTP服务器，图片里有 CR LF 字节：按二进制取回才不变
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, '\r', '\n', 0};
        FakeFtpServer ftpServer = new FakeFtpServer();
        ftpServer.setServerControlPort(0);
        ftpServer.addUserAccount(new UserAccount("driver", "secret", "/"));
        FileSystem files = new UnixFakeFileSystem();
        FileEntry file = new FileEntry("/photos/car-front.jpg");
        file.setContents(photo);
        files.add(file);
        ftpServer.setFileSystem(files);
        ftpServer.start();
        try {
            WebView page = page(open(PAGE));
            WebResourceResponse ftp = shadowOf(page).getWebViewClient().shouldInterceptRequest(page,
                    "ftp://driver:secret@files.example:" + ftpServer.getServerControlPort() + "/photos/car-front.jpg");
            java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[16];
            for (int n; (n = ftp.getData().read(buffer, 0, buffer.length)) != -1; ) {
                received.write(buffer, 0, n);
            }
            assertArrayEquals(photo, received.toByteArray());
        } finally {
            ftpServer.stop();
        }
    }

    @Test
    public void extrasBuildThePageUrlHeadersAndCookies() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.common().startCommonWebViewWithGoverAndMode(caller, PAGE, "o1001", "view");
        WebView page = page(start(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity()));
        assertEquals(PAGE + "?orderId=o1001&mode=view", shadowOf(page).getLastLoadedUrl());
        assertEquals("o1001", shadowOf(page).getLastAdditionalHttpHeaders().get("orderId"));
        assertEquals("view", shadowOf(page).getLastAdditionalHttpHeaders().get("mode"));
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("orderId=o1001"));

        // 行程详情页：右上角“充电记录”打开该订单的充电记录
        TraceEntity trace = new TraceEntity();
        trace.orderId = "o1001";
        ActivityNav.common().startCommonWebViewWithInfo(caller, PAGE, "充电记录", trace);
        CommonWebViewActivity web = start(CommonWebViewActivity.class, shadowOf(caller).getNextStartedActivity());
        assertTrue(shadowOf(page(web)).getLastLoadedUrl().startsWith(PAGE + "?info={\"orderId\":\"o1001\""));
        assertTrue(tap(web.getWindow().getDecorView(), "充电记录"));
        assertEquals("o1001", IntentExtra.getOrderId(next(web, ChargeRecordActivity.class)));
    }

    @Test
    public void alertShowsTheDialogAndAnswersWithTheButtonsCallback() throws Exception {
        WebView page = page(open(PAGE));
        call(page, "tr_alert", "{\"type\":0,\"title\":\"还车确认\",\"info\":\"确定还车吗？\",\"leftText\":\"取消\","
                + "\"rightText\":\"确定\",\"leftClick\":\"onCancel\",\"rightClick\":\"onSure\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(dialog).containsAll(Arrays.asList("还车确认", "确定还车吗？", "取消", "确定")));
        dialog.findViewById(R.id.right_btn).performClick();
        assertEquals("javascript: onSure(\"\");", answer(page));
    }

    @Test
    public void tickListDatePickAndCopyAnswerThePage() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        WebView page = page(web);
        call(page, "tr_tick", "{\"title\":\"选择车型\",\"selected\":1,\"data\":[{\"name\":\"轿车\",\"val\":1,"
                + "\"model\":{\"id\":\"c1\"}},{\"name\":\"SUV\",\"val\":2,\"model\":{\"id\":\"c2\"}}]}");
        Dialog tick = ShadowDialog.getLatestDialog();
        android.widget.ListView list = tick.getWindow().findViewById(R.id.string_list);
        assertEquals("SUV", ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("javascript: ok(\"{\\\"id\\\":\\\"c2\\\"}\");", answer(page));

        call(page, "tr_datepick", "{\"mode\":0,\"title\":\"取车日期\",\"timestamp\":1710000000000}");
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(date).contains("取车日期"));
        assertTrue(tap(date.getWindow().getDecorView(), "确定"));
        assertTrue(answer(page), answer(page).matches("javascript: ok\\(\"\\d+\"\\);"));

        call(page, "tr_copy", "{\"text\":\"ZX2024001\"}");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) web.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("ZX2024001", clipboard.getText().toString());
        assertTrue(ScreenText.of(ShadowToast.getLatestToast().getView()).contains("复制成功"));
    }

    @Test
    public void selectNetOpensTheOutletScreenAndAnswersTheChosenOutlet() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        WebView page = page(web);
        call(page, "tr_select_net", "{\"orderType\":\"2\"}");
        Intent toNets = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(officeOrderActivity.class.getName(), toNets.getComponent().getClassName());
        assertEquals("1", toNets.getStringExtra("pageDoing"));
        assertEquals("2", toNets.getStringExtra("orderType"));

        NetEntity net = new NetEntity();
        net.netId = "n1";
        net.netName = "观音桥网点";
        Intent chosen = new Intent();
        IntentExtra.setNetEntity(chosen, net);
        shadowOf(web).receiveResult(toNets, Activity.RESULT_OK, chosen);
        String answer = answer(page);
        assertTrue(answer, answer.startsWith("javascript: ok(") && answer.contains("观音桥网点"));
    }

    @Test
    public void navigationCallsOpenTheirScreensWithTheirExtras() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        AppSharedPreferencesUtils.putString(web, "APP_takePic", "Y");
        WebView page = page(web);

        call(page, "tr_trace_detail", "{\"orderId\":\"o1001\"}");
        Intent trace = next(web, TraceDetailActivity.class);
        assertEquals("o1001", IntentExtra.getOrderId(trace));
        call(page, "tr_deal_list", null);
        next(web, PayDetailActivity.class);
        call(page, "tr_gohome", "{\"forceTab\":\"WORK\"}");
        next(web, operationActivity.class);
        call(page, "tr_gohome", "{}");
        next(web, officeActivity.class);
        call(page, "tr_select_car", "{\"type\":2,\"orderId\":\"o1001\",\"vehicleType\":\"EV\"}");
        Intent selectCar = next(web, officeOrderActivity.class);
        assertEquals("3", selectCar.getStringExtra("pageDoing"));
        assertEquals("o1001", selectCar.getStringExtra("orderId"));
        call(page, "tr_select_car_by_net", "{\"netId\":\"n1\",\"carNumber\":\"3\",\"vehicleType\":\"EV\"}");
        Intent chooseCar = next(web, ChooseCarActivity.class);
        assertEquals("n1", IntentExtra.getNetId(chooseCar));
        call(page, "tr_select_cheap_point", "{\"orderId\":\"o1001\"}");
        next(web, ReturnCarMapActivity.class);
        call(page, "tr_scan_and_borrow", "{\"type\":1}");
        next(web, CaptureCodeActivity.class);
        call(page, "vehicle_location", "{\"orderId\":\"L2024001\"}");
        next(web, VehicleLocationActivity.class);
        call(page, "NATIVE_ROUTE", "{\"androidCls\":\"" + TraceDetailActivity.class.getName() + "\",\"data\":\"o1001\"}");
        assertEquals("o1001", next(web, TraceDetailActivity.class).getStringExtra("DATA"));
        assertEquals("javascript: ok(\"success\");", answer(page));
        call(page, "tr_open_h5_url", "{\"url\":\"" + PAGE + "?step=2\",\"webId\":2}");
        Intent second = next(web, CommonWebViewActivity.class);
        assertEquals(PAGE + "?step=2", IntentExtra.getWebViewData(second).url);

        // 第二个网页跳回 webId 1 的网页：逐个关闭
        CommonWebViewActivity secondWeb = start(CommonWebViewActivity.class, second);
        call(page(secondWeb), "tr_jump_to", "{\"webId\":1,\"invoke\":\"refresh()\"}");
        assertTrue(secondWeb.isFinishing());
        assertEquals(1, IntentExtra.getBackWebId(shadowOf(secondWeb).getResultIntent()).webId);
    }

    @Test
    public void takePhotoUploadsTheCameraPictureAndAnswersItsAddress() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        // 以前已允许过使用摄像头
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppSharedPreferencesUtils.putString(web, "APP_takePic", "Y");
        WebView page = page(web);
        call(page, "tr_take_photo", "{\"carSide\":0,\"no_pic\":1,\"title\":\"车头照片\"}");

        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // 相机应用把照片写到请求里给的地址
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = web.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);

        Waits.until("upload", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript: ok("));
        String url = answer(page).replaceAll("^javascript: ok\\(\"(.*)\"\\);$", "$1").replace("\\/", "/");
        assertNotNull(server.uploaded(url));
    }

    @Test
    public void albumPictureKeepsItsShapeWhenUploaded() throws Exception {
        // 相册里一张 600x900 的竖拍照片
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "portrait.png");
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProfileTest.Gallery.holding(file.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebViewActivity web = open(PAGE);
        AppSharedPreferencesUtils.putString(web, "APP_takePic", "Y");
        WebView page = page(web);
        call(page, "tr_take_photo", "{\"carSide\":0,\"no_pic\":0,\"title\":\"车头照片\"}");
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent toAlbum = shadowOf(web).getNextStartedActivityForResult().intent;
        SinglePickActivity picker = Robolectric.buildActivity(SinglePickActivity.class, toAlbum).setup().visible().get();
        ViewGroup grid = picker.findViewById(R.id.id_pic_recyclerview);
        Waits.until("album listed", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.singlephoto_wall_item_photo).performClick();
        shadowOf(web).receiveResult(toAlbum, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Waits.until("upload", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript: ok("));
        String url = answer(page).replaceAll("^javascript: ok\\(\"(.*)\"\\);$", "$1").replace("\\/", "/");
        byte[] sent = server.uploaded(url);
        Bitmap uploaded = android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // 缩到 480 高，仍是竖的 2:3
        assertEquals(320, uploaded.getWidth());
        assertEquals(480, uploaded.getHeight());
    }

    @Test
    public void idIdentifyAnswersTheRecognisedCard() throws Exception {
        login();
        WebView page = page(open(PAGE));
        call(page, "id_identify", "{\"index\":0,\"path\":\"https://files.example/photos/id-front.jpg\"}");
        Waits.until("recognised", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript: ok("));
        String answer = answer(page);
        assertTrue(answer, answer.contains("张建国") && answer.contains("500101198603150000"));
        assertEquals("https://files.example/photos/id-front.jpg",
                ((java.util.Map<?, ?>) server.lastRequest("sv-user/check/user").json()).get("frontUrl"));
    }

    @Test
    public void faceIdentifyStopsAtTheLivenessLicenceMessage() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView page = page(web);
        call(page, "FACE_IDENTIFY", "{\"id\":\"500101198603150000\",\"name\":\"张建国\"}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(ask).contains("实名认证需要调用您手机的摄像头。"));
        ask.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();

        org.robolectric.shadows.ShadowActivity.IntentForResult liveness = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), liveness.intent.getComponent().getClassName());
        assertEquals(0, liveness.requestCode);
        shadowOf(web).getNextStartedActivity();
        // 没有授权文件：活体检测不开相机就结束，页面得到"N"
        MotionLivenessActivity sdk = Robolectric.buildActivity(MotionLivenessActivity.class, liveness.intent).setup().get();
        assertTrue(sdk.isFinishing());
        assertNull(shadowOf(sdk).getNextStartedActivity());
        shadowOf(web).receiveResult(liveness.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(ScreenText.of(ShadowToast.getLatestToast().getView()).contains("授权文件不存在"));
        assertEquals("javascript: ok(\"N\");", answer(page));
    }

    @Test
    public void mustLogoutEndsTheSession() throws Exception {
        UserEntity user = new UserEntity();
        user.userId = "1001";
        user.userMobile = "13800138000";
        AppHelper.getInstance().getUserData().saveUserData(user);
        AppHelper.getInstance().saveLoginToken("token-of-an-ended-session");
        WebView page = page(open(PAGE));

        call(page, "tr_must_logout", "{\"text\":\"%E8%B4%A6%E5%8F%B7%E5%B7%B2%E5%9C%A8%E5%88%AB%E5%A4%84%E7%99%BB%E5%BD%95\"}");
        Waits.until("kick-out notice", () -> ShadowDialog.getLatestDialog() != null
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("账号已在别处登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Waits.until("logout", () -> !AppHelper.getInstance().existLoginUser());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        WebView page = page(open(PAGE));
        call(page, "tr_ali_pay", "{\"orderStr\":\"app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22T1001%22%7D\"}");
        Waits.until("pay result", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("resultStatus"));
        String answer = answer(page);
        assertTrue(answer, answer.startsWith("javascript: ok(\"1','{"));
        assertFalse(answer, answer.contains("9000"));
    }

    @Test
    public void weChatIsNotInstalledAndZhimaAuthAnswersTheResult() throws Exception {
        WebView page = page(open(PAGE));
        call(page, "tr_weixin_pay", "{\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2\"}");
        assertTrue(ScreenText.of(ShadowToast.getLatestToast().getView()).contains("您当前微信版本过低，不支持微信支付..."));
        call(page, "tr_wx_share_text", "{\"type\":0,\"text\":\"签到有礼\"}");
        assertTrue(ScreenText.of(ShadowToast.getLatestToast().getView()).contains("请安装微信后，再分享..."));

        call(page, "tr_zhima_authcode", "{\"url\":\"apiname=com.alipay.account.auth&app_id=2021000000000000\"}");
        Waits.until("auth result", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript: ok("));
        assertFalse(answer(page), answer(page).contains("9000"));
    }

    @Test
    public void crossPageReachesTheOtherPages() throws Exception {
        WebView first = page(open(PAGE));
        WebView second = page(open("https://files.example/h5/activity/spring.html?from=app"));
        call(second, "CROSS_PAGE", "{\"type\":\"refresh\",\"data\":{\"orderId\":\"o1\"}}");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:crossPage({\"type\":\"refresh\",\"data\":{\"orderId\":\"o1\"}});",
                shadowOf(first).getLastEvaluatedJavascript());
    }

    @Test
    public void pdfIsDownloadedAndShown() throws Exception {
        CommonWebViewActivity web = open("https://files.example/contract/lease-2024001.pdf");
        PDFView pdf = web.findViewById(R.id.pdf_view);
        Waits.until("pdf shown", () -> pdf.getPageCount() > 0);
        // 显示的页数就是合同自己的页数
        assertEquals(((java.util.Map<?, ?>) ((List<?>) server.data("webFiles")).get(0)).get("pages"), (long) pdf.getPageCount());
        assertEquals(View.VISIBLE, pdf.getVisibility());
        assertNotNull(server.lastRequest("contract/lease-2024001.pdf"));
        byte[] saved = Files.readAllBytes(FileUtil.getSavePdf(web).toPath());
        assertTrue(new String(saved, "ISO-8859-1").startsWith("%PDF-"));
        assertFalse(ScreenText.of(web).contains("重新加载"));
    }

    @Test
    public void malformedMessageGetsNoAnswerAndTheBridgeStillWorks() throws Exception {
        WebView page = page(open(PAGE));
        String before = shadowOf(page).getLastLoadedUrl();
        send(page, "{\"type\":\"tr_toast\",\"params\":{\"text\":");
        ShadowLooper.idleMainLooper();
        assertEquals(before, shadowOf(page).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());

        call(page, "tr_toast", "{\"text\":\"已复制\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(ScreenText.of(ShadowToast.getLatestToast().getView()).contains("已复制"));
    }

    @Test
    public void pictureBrowserSwipesAndSavesTheShownPicture() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        call(page(web), "tr_showPhoto_H5", "{\"arrPic\":[\"" + PHOTO_1 + "\",\"" + PHOTO_2 + "\"],\"idx\":0}");
        PictureBrowserActivity browser = start(PictureBrowserActivity.class, shadowOf(web).getNextStartedActivity());
        assertTrue(ScreenText.of(browser).contains("1/2"));
        Waits.until("picture fetched", () -> server.lastRequest("photos/car-front.jpg") != null);
        ViewPager pager = browser.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        assertTrue(ScreenText.of(browser).contains("2/2"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        browser.findViewById(R.id.header_right_title).performClick();
        DownloadManager downloads = (DownloadManager) browser.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(PHOTO_2), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void appcallPhotosShowsThePicturesAndSwipes() throws Exception {
        CommonWebViewActivity web = open(PAGE);
        WebView page = page(web);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "appcall://photos?urls=" + PHOTO_1 + "," + PHOTO_2));
        PictureViewActivity pictures = start(PictureViewActivity.class, shadowOf(web).getNextStartedActivity());
        assertTrue(ScreenText.of(pictures).contains("1/2"));
        Waits.until("picture fetched", () -> server.lastRequest("photos/car-front.jpg") != null);
        ((ViewPager) pictures.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(ScreenText.of(pictures).contains("2/2"));
    }

    @Test
    public void shareAndScoreTaskScreensOpenTheirPageAndRunTheBridge() throws Exception {
        Intent toShare = new Intent(RuntimeEnvironment.getApplication(), ShareWebViewActivity.class);
        IntentExtra.setWebViewUrl(toShare, PAGE);
        ShareWebViewActivity share = start(ShareWebViewActivity.class, toShare);
        WebView sharePage = share.findViewById(R.id.load_web_wv);
        assertEquals(PAGE, shadowOf(sharePage).getLastLoadedUrl());
        call(sharePage, "tr_close", null);
        assertTrue(share.isFinishing());

        OpenHttpUrlData data = new OpenHttpUrlData();
        data.url = PAGE;
        Intent toScore = new Intent(RuntimeEnvironment.getApplication(), ScoreTaskWebViewActivity.class);
        IntentExtra.setWebViewData(toScore, data);
        ScoreTaskWebViewActivity score = start(ScoreTaskWebViewActivity.class, toScore);
        WebView scorePage = page(score);
        assertEquals(PAGE, shadowOf(scorePage).getLastLoadedUrl());
        call(scorePage, "tr_datepick", "{\"mode\":0,\"title\":\"选择日期\",\"timestamp\":1710000000000}");
        assertTrue(ScreenText.of(ShadowDialog.getLatestDialog()).contains("选择日期"));
    }

    // ------------------------------------------------------------------ helpers

    /** 用短信验证码登录 */
    private void login() {
        LoginActivity login = SignIn.bySmsCode(server, PHONE);
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
    }

    /** 从某个页面用 ActivityNav 打开网页 */
    private CommonWebViewActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNav.common().startCommonWebView(caller, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        shadowOf(caller).getNextStartedActivityForResult();
        return start(CommonWebViewActivity.class, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(screen);
        return screen.get();
    }

    private static WebView page(Activity web) {
        return web.findViewById(R.id.load_web_wv);
    }

    /** 页面调用 window.AndroidAPI.tr_jsapi，成功回调 ok，失败回调 fail */
    private static void call(WebView page, String type, String params) throws Exception {
        send(page, "{\"type\":\"" + type + "\"" + (params == null ? "" : ",\"params\":" + params)
                + ",\"success\":\"ok\",\"fail\":\"fail\"}");
        ShadowLooper.idleMainLooper();
    }

    private static void send(WebView page, String message) throws Exception {
        Method method = api(page).getClass().getMethod("tr_jsapi", String.class);
        method.setAccessible(true);
        method.invoke(api(page), message);
    }

    /** 页面里的 window.AndroidAPI */
    private static Object api(WebView page) {
        return shadowOf(page).getJavascriptInterface("AndroidAPI");
    }

    /** 网页打开的下一个页面 */
    private static Intent next(Activity web, Class<?> screen) {
        Intent intent = shadowOf(web).getNextStartedActivity();
        shadowOf(web).getNextStartedActivityForResult();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** App 回给页面的最后一段脚本 */
    private static String answer(WebView page) {
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getLastLoadedUrl();
    }

    /** 点有这段文字的那一行 */
    private static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
