/*
 * Robolectric tests drive the logged-in account screens through their real activities against a
 * StubServer, checking both what the screens show and the requests the server records. setUp gets
 * a fresh process with privacy consent, runs the launch activity, grants permissions and logs in
 * by SMS code; newProcess resets the process after each test. The helpers chain: myTab opens the
 * main screen's "我的" tab, menu scrolls its list to an item and taps it, and profile goes on from
 * there to the user info screen. Robolectric records started activities instead of running them,
 * so tests build each next activity themselves and hand results back with receiveResult. drain
 * empties that record so a test only reads activities started after it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.cropimage.CropImageActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.car.BreakRuleActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.data.TempFileProvider;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;
import com.evvivan.zzcx.fszl.driver.iov.app.user.AboutActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.MessageActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.PersonalCenterActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UpdatePhoneActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UrgentPeopleActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UserInfoActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.webview.CommonWebViewActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.evvivan.zzcx.fszl.driver.iov.app.AccountTest.app;
import static com.evvivan.zzcx.fszl.driver.iov.app.AccountTest.jsonField;
import static com.evvivan.zzcx.fszl.driver.iov.app.AccountTest.next;
import static com.evvivan.zzcx.fszl.driver.iov.app.AccountTest.tap;
import static com.evvivan.zzcx.fszl.driver.iov.app.AccountTest.tapDialog;
import static com.evvivan.zzcx.fszl.driver.iov.app.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logged-in account screens (profile and avatar, phone, emergency contact, messages, about
 * and update, personal centre, violations) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ProfileTest {

    /**
     * Used both as the login number and as the text whose appearance shows that the "我的" tab or
     * the profile has loaded the user.
     */
    private static final String PHONE = "13800138000";

    /**
     * Created anew in each setUp; tests read recorded requests, captchas, SMS codes, uploaded
     * bytes and editable data from it.
     */
    private StubServer server;

    /**
     * 相册(系统媒体库)的替身: 列出测试放进去的图片
     */
    public static class Gallery extends ContentProvider {
        /**
         * Each path becomes one row of the DATA column in every query result.
         */
        private final String[] mPaths;

        /**
         * Private so that instances are only made and registered through holding.
         */
        private Gallery(String[] paths) {
            mPaths = paths;
        }

        /** 相册里只有这些图片 */
        static void holding(String... paths) {
            // Registering under MediaStore.AUTHORITY sends the app's media-store queries to this
            // provider, so the picker lists exactly the given paths.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(paths));
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up: the provider is built by holding, not by the system.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the URI, projection, selection and sort order; with no paths it returns an
            // empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : mPaths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same PNG type, matching the album file the tests write.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update do nothing, returning null or 0: the tests only read from
            // the gallery.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Starts a fresh process in which the privacy policy is already accepted, and returns the
        // server that process talks to.
        server = FreshProcess.withConsent();
        // 已同意隐私政策后的启动
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Lets the launch activity's delayed work run for a second of looper time before its
        // started activities are discarded.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Without this, later calls to getNextStartedActivity would first return activities the
        // launch flow started.
        drain();
        // Granting these up front keeps permission requests from stopping the camera, album,
        // download and dialing flows.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.MANAGE_EXTERNAL_STORAGE",
                Manifest.permission.CALL_PHONE);
        // After this the app holds a login user and token, which the profile, message and logout
        // tests depend on.
        AccountTest.loginByCode(server, PHONE);
    }

    @After
    public void newProcess() {
        // Resets process state so the next setUp starts from nothing.
        FreshProcess.reset();
    }

    /** 首页切到"我的" */
    private MainActivity myTab() {
        // The third child of the bottom bar is the "我的" tab; the wait for PHONE makes sure the
        // user data has been drawn before the caller goes on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(2).performClick();
        Waits.until("my tab", () -> ScreenText.of(main).contains(PHONE));
        return main;
    }

    private UserInfoActivity profile() {
        // Goes through the "我的" tab and its "设置" menu item, which is the path a user takes to the
        // profile.
        MainActivity main = myTab();
        menu(main, "设置");
        UserInfoActivity info = next(main, UserInfoActivity.class);
        Waits.until("profile", () -> ScreenText.of(info).contains(PHONE));
        // Drains so that the next started activity a caller reads comes from the profile screen
        // itself.
        drain();
        return info;
    }

    /** 清掉之前记下的已启动页面 */
    private static void drain() {
        // The loop has no body: each getNextStartedActivity call removes one recorded activity
        // until none are left.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    /** "我的"里的菜单: 列表滚到底再点 */
    static void menu(MainActivity main, String item) {
        // Static so other tests can use it; it works only on the list with id rv_list.
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.rv_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // 每行占满列表，逐行滚动找到该项
        for (int i = 0; i < list.getAdapter().getItemCount()
                && AccountTest.find(main.getWindow().getDecorView(), item) == null; i++) {
            // The loop stops once the item is found or the adapter runs out; if the item shows
            // after scrolling to row 3, the check before row 4 ends the loop.
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Covers the case where the item only shows after the last scroll has been laid out.
        Waits.until(item, () -> AccountTest.find(main.getWindow().getDecorView(), item) != null);
        tap(main.getWindow().getDecorView(), item);
    }

    private Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel with one opaque colour, so only the requested size matters when the
        // bitmap is compressed.
        bitmap.eraseColor(Color.rgb(0x40, 0x90, 0xD0));
        return bitmap;
    }

    /** 打开更换头像的选择框，选一项并同意权限说明，返回打开的(相册或相机)Intent */
    private ShadowActivity.IntentForResult chooseAvatarSource(UserInfoActivity info, String source) {
        // Tapping the avatar opens a source dialog; the second dialog tap accepts the permission
        // explanation.
        info.findViewById(R.id.user_icon).performClick();
        tapDialog(source);
        tapDialog("好的");
        // peek waits without consuming the intent, so the get below can return and remove it.
        Waits.until(source, () -> shadowOf(info).peekNextStartedActivityForResult() != null);
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** 裁剪页: 确认裁剪，返回裁剪结果交给资料页，等头像保存 */
    private String cropAndUpload(UserInfoActivity info) throws Exception {
        // The profile starts the crop screen for result after it receives the picked or captured
        // image.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // visible() gives the views a layout, so the crop frame gets a width and the wait below
        // can finish.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().visible().get();
        ViewGroup frame = cropper.findViewById(R.id.crop_container);
        Waits.until("crop frame", () -> frame.getChildCount() == 1 && frame.getChildAt(0).getWidth() > 0);
        cropper.findViewById(R.id.crop_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // 按要求的大小写出裁剪后的文件
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(TempFileProvider.getTempFilePath(info, TempFileProvider.CODE_CROP_IMAGE), size);
        assertEquals(640, size.outWidth);
        assertEquals(640, size.outHeight);

        // Passing the crop intent matches the request the profile started; data is null because
        // the cropped image is read from the temp file path.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The avatar is saved through the uptEmg request, whose userHeadImg must name an upload
        // whose bytes equal the cropped file.
        Waits.until("avatar saved", () -> server.lastRequest("sv-user/app/uptEmg") != null);
        String url = jsonField(server.lastRequest("sv-user/app/uptEmg"), "userHeadImg");
        assertNotNull(server.uploaded(url));
        byte[] cropped = Files.readAllBytes(new File(TempFileProvider.getTempFilePath(info, TempFileProvider.CODE_CROP_IMAGE)).toPath());
        assertTrue(java.util.Arrays.equals(cropped, server.uploaded(url)));
        return url;
    }

    // ------------------------------------------------------------------ 资料与头像

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShownOnMyTab() throws Exception {
        // Written to the app's external files directory, and the Gallery reports this file as the
        // only album image.
        File file = new File(app().getExternalFilesDir(null), "album.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture(800, 600).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.holding(file.getAbsolutePath());

        UserInfoActivity info = profile();
        ShadowActivity.IntentForResult album = chooseAvatarSource(info, "从相册选择");
        assertEquals(SinglePickActivity.class.getName(), album.intent.getComponent().getClassName());
        SinglePickActivity picker = Robolectric.buildActivity(SinglePickActivity.class, album.intent).setup().visible().get();
        android.support.v7.widget.RecyclerView grid = picker.findViewById(R.id.id_pic_recyclerview);
        Waits.until("album listed", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.singlephoto_wall_item_photo).performClick();
        // The picker finishes with result code 90, not RESULT_OK, and the profile is handed that
        // code and intent unchanged.
        assertEquals(90, shadowOf(picker).getResultCode());
        shadowOf(info).receiveResult(album.intent, 90, shadowOf(picker).getResultIntent());

        String url = cropAndUpload(info);
        // 资料页从文件服务器取新头像来显示
        String path = url.replace("https://files.example/", "");
        ImageView icon = info.findViewById(R.id.user_icon);
        // 图片加载任务写完缓存、显示出来才算完
        Waits.until("avatar shown", () -> server.lastRequest(path) != null
                && ImageLoader.getInstance().getLoadingUriForView(icon) == null);

        // "我的"也显示新头像(清掉图片缓存，才看得到它去取)
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        server.clearRequests();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 首页恢复时重新取用户，存下新头像后"我的"才读得到
        Waits.until("user reloaded", () -> url.equals(AppHelper.getInstance().getUserData().getLoginUser().userHeadImg));
        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(2).performClick();
        Waits.until("my tab avatar", () -> server.lastRequest(path) != null);
    }

    @Test
    public void avatarFromCameraGoesThroughFileProvider() throws Exception {
        UserInfoActivity info = profile();
        ShadowActivity.IntentForResult camera = chooseAvatarSource(info, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is given a content URI; the test writes the photo through the content
        // resolver the way a camera app would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // 相机应用写入给它的地址
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            picture(1200, 900).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result has no data: the profile reads the photo from the output URI it passed.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndUpload(info);
    }

    @Test
    public void cancellingThePickLeavesTheAvatar() {
        UserInfoActivity info = profile();
        ShadowActivity.IntentForResult album = chooseAvatarSource(info, "从相册选择");
        SinglePickActivity picker = Robolectric.buildActivity(SinglePickActivity.class, album.intent).setup().get();
        tap(picker.getWindow().getDecorView(), "取消");
        assertTrue(picker.isFinishing());
        // Hands back the picker's own code and intent, so the profile sees a cancellation just as
        // the picker reported it.
        shadowOf(info).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Consumes every recorded start; none of them may be the crop screen.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("CropImageActivity"));
        }
        // A cancelled pick must neither upload a file nor save an avatar.
        assertNull(server.lastRequest("sv-file-server/upload/"));
        assertNull(server.lastRequest("sv-user/app/uptEmg"));
    }

    @Test
    public void logoutAndAccountDeletionPage() {
        UserInfoActivity info = profile();
        // The account deletion entry opens the common web view on the delUser page rather than a
        // native screen.
        tap(info.getWindow().getDecorView(), "注销账号");
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra.getWebViewData(web).url.endsWith("sys/delUser.html"));

        // Read before logout, because the logout request must still carry this token in its
        // x-access-token header.
        String token = AppHelper.getInstance().getLoginToken();
        tap(info.getWindow().getDecorView(), "退出登录");
        Waits.until("logged out", () -> info.isFinishing());
        assertEquals(token, server.lastRequest("sv-user/app/logOut").header("x-access-token"));
        // After logout the app must no longer hold a login user.
        assertFalse(AppHelper.getInstance().existLoginUser());
    }

    // ------------------------------------------------------------------ 手机号与紧急联系人

    @Test
    public void phoneIsChangedWithCaptchaAndSmsCode() {
        UserInfoActivity info = profile();
        info.findViewById(R.id.update_phone).performClick();
        UpdatePhoneActivity update = next(info, UpdatePhoneActivity.class);
        // The old phone field is filled from the logged-in account.
        assertEquals(PHONE, ((FullListHorizontalButton) update.findViewById(R.id.old_phone)).getEditText());

        String newPhone = "13900139999";
        ((FullListHorizontalButton) update.findViewById(R.id.new_phone)).mEdit.setText(newPhone);
        // Typing a new number makes the app load a captcha for it, which the server records per
        // phone and the test types back.
        Waits.until("captcha", () -> server.captcha(newPhone) != null);
        ((EditText) update.findViewById(R.id.txturlcode)).setText(server.captcha(newPhone));
        update.findViewById(R.id.tv_send_verfy).performClick();
        Waits.until("SMS code", () -> server.lastSmsCode(newPhone) != null);
        // The SMS code request for a phone change must carry reqType "3".
        assertEquals("3", jsonField(server.lastRequest("sv-user/app/authcode"), "reqType"));
        ((FullListHorizontalButton) update.findViewById(R.id.verfy_code)).mEdit.setText(server.lastSmsCode(newPhone));
        update.findViewById(R.id.save).performClick();
        Waits.until("saved", update::isFinishing);

        assertEquals(newPhone, jsonField(server.lastRequest("sv-user/app/updatePersonageUser"), "userMobile"));
        // A newly built profile must show the new number, which proves the stored user was
        // updated, not only the old screen.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Waits.until("profile shows new phone", () -> ScreenText.of(again).contains(newPhone));
    }

    @Test
    public void invalidNewPhoneIsRefused() {
        // Opens the phone screen through ActivityNav directly; the started intent is taken from
        // the application's record.
        ActivityNav.user().startUpdatePhoneActivity(myTab(), PHONE);
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        ((FullListHorizontalButton) update.findViewById(R.id.new_phone)).mEdit.setText("1390013");
        server.clearRequests();
        update.findViewById(R.id.tv_send_verfy).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.lastRequest("sv-user/app/authcode"));
    }

    @Test
    public void emergencyContactIsSaved() {
        UserInfoActivity info = profile();
        tap(info.getWindow().getDecorView(), "紧急联系人");
        UrgentPeopleActivity urgent = next(info, UrgentPeopleActivity.class);
        FullListHorizontalButton name = urgent.findViewById(R.id.name);
        FullListHorizontalButton tel = urgent.findViewById(R.id.tell_phone);
        // The name field starts with the emergency contact the server holds for this account.
        assertEquals("李秀兰", name.getEditText());
        name.mEdit.setText("赵敏");
        tel.mEdit.setText("13600136001");
        urgent.findViewById(R.id.save).performClick();
        Waits.until("saved", urgent::isFinishing);
        StubServer.Request request = server.lastRequest("sv-user/app/uptEmg");
        assertEquals("赵敏", jsonField(request, "name"));
        assertEquals("13600136001", jsonField(request, "tel"));
        // Saving must also refresh the stored user, not only send the request.
        Waits.until("user refreshed", () -> "赵敏".equals(AppHelper.getInstance().getUserData().getLoginUser().emergencyName));
    }

    @Test
    public void emptyEmergencyNameIsRefused() {
        UserInfoActivity info = profile();
        tap(info.getWindow().getDecorView(), "紧急联系人");
        UrgentPeopleActivity urgent = next(info, UrgentPeopleActivity.class);
        ((FullListHorizontalButton) urgent.findViewById(R.id.name)).mEdit.setText("  ");
        urgent.findViewById(R.id.save).performClick();
        assertEquals("请输入紧急联系人姓名", toast());
        assertFalse(urgent.isFinishing());
        assertNull(server.lastRequest("sv-user/app/uptEmg"));
    }

    // ------------------------------------------------------------------ 消息

    private static void pullUp(PullToRefreshListView list) {
        // 先滚到列表底部
        android.widget.ListView rows = list.getRefreshListView();
        // Selects the last row and waits until the list cannot scroll down, since a pull-up only
        // counts at the end of the list.
        rows.setSelection(rows.getCount() - 1);
        Waits.until("list end", () -> !rows.canScrollVertically(1));
        long now = SystemClock.uptimeMillis();
        // A made-up drag from y=300 up to y=10: DOWN and MOVE go through onInterceptTouchEvent so
        // the view takes the gesture, and UP through onTouchEvent ends it and starts loading more.
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void messagesAreListedReadAndCountedOnMyTab() {
        MainActivity main = myTab();
        TextView badge = main.findViewById(R.id.tv_num);
        // The badge must show the two unread messages from the server data before the message
        // screen is opened.
        Waits.until("unread count", () -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        main.findViewById(R.id.img_message).performClick();
        MessageActivity messages = next(main, MessageActivity.class);
        Waits.until("messages", () -> ScreenText.of(messages).contains("账单提醒"));
        assertTrue(ScreenText.of(messages).contains("实名认证通过"));

        tap(messages.getWindow().getDecorView(), "账单提醒");
        Waits.until("read one", () -> server.lastRequest("sv-push-msg/message/clearRedMsg") != null);
        // Opening "账单提醒" clears its red mark for message m3 only.
        assertEquals("m3", jsonField(server.lastRequest("sv-push-msg/message/clearRedMsg"), "messageId"));

        pullUp(messages.findViewById(R.id.list_view));
        // A pull-up asks for the second page, with dyParams "2"; the server has no more, so a
        // toast says so.
        Waits.until("next page", () -> server.requests("sv-push-msg/message/messageIndex").size() == 2);
        assertEquals("2", jsonField(server.lastRequest("sv-push-msg/message/messageIndex"), "dyParams"));
        Waits.until("no more", () -> toast().contains("无更多数据"));

        tap(messages.getWindow().getDecorView(), "全部已读");
        // "全部已读" sends clearBaichMsg with msgType "0" and reloads the list, which makes the third
        // messageIndex request.
        Waits.until("read all", () -> server.requests("sv-push-msg/message/messageIndex").size() == 3);
        assertEquals("0", jsonField(server.lastRequest("sv-push-msg/message/clearBaichMsg"), "msgType"));

        MainActivity back = myTab();
        // A newly opened "我的" tab must hide the badge once all messages are read.
        Waits.until("count cleared", () -> back.findViewById(R.id.tv_num).getVisibility() != View.VISIBLE);
    }

    // ------------------------------------------------------------------ 关于与更新

    @Test
    public void aboutSaysLatestVersion() {
        MainActivity main = myTab();
        menu(main, "关于");
        AboutActivity about = next(main, AboutActivity.class);
        // The about screen shows the installed version, and checking it against the server's
        // latest reports nothing newer.
        assertTrue(ScreenText.of(about).contains("4.1.5"));
        tap(about.getWindow().getDecorView(), "检查更新");
        Waits.until("latest", () -> toast().contains("当前已经是最新版本"));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // 装的是旧版本
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "4.1.4";
        // 手机的存储卡在
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MainActivity main = myTab();
        // 首页启动时也提示升级，先取消
        tapDialog("取消");
        menu(main, "关于");
        AboutActivity about = next(main, AboutActivity.class);
        tap(about.getWindow().getDecorView(), "检查更新");
        tapDialog("下载");
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Waits.until("downloading", () -> toast().contains("正在下载"));

        // 系统下载管理器的替身: 从替身服务器取回安装包，写到请求的位置，报告完成
        DownloadManager.Request request = shadowOf(manager).getRequest(com.evvivan.zzcx.fszl.driver.iov.app.util.DownloadAppUtils.downloadUpdateApkId);
        Uri source = shadowOf(request).getUri();
        assertEquals("https://files.example/app/driver-4.1.5.apk", source.toString());
        File target = new File(shadowOf(request).getDestination().getPath());
        target.getParentFile().mkdirs();
        // The test does the download itself: it reads the APK from the requested URL and writes it
        // to the destination the app asked for.
        try (InputStream in = new URL(source.toString()).openStream()) {
            Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(target.length() > 0);
        // Marking the request successful and then broadcasting completion is what makes the app
        // launch the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Waits.until("install", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer must get the APK through the app's own fileprovider authority, not through
        // a file URI.
        assertEquals(app().getPackageName() + ".fileprovider", install.getData().getAuthority());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newerVersionWithoutMinimumOffersTheOptionalUpgrade() {
        // 服务器的新版本没有给最低可用版本：不强制升级，首页启动时提示可以取消的升级
        Map<String, Object> version = ((List<Map<String, Object>>) server.data("versions")).get(0);
        version.put("latest_version", "4.1.6");
        version.remove("minimum_available_version");
        myTab();
        tapDialog("取消");
        // After cancel the latest dialog still names 4.1.6 but is no longer shown: with no minimum
        // version the upgrade is optional.
        assertTrue(ScreenText.of(ShadowDialog.getLatestDialog()).toString().contains("4.1.6"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void twoDigitVersionPartsCompareAsNumbers() {
        // 4.1.10 比装着的 4.1.5 新，最低可用版本也是它：强制升级，只有“下载”
        Map<String, Object> version = ((List<Map<String, Object>>) server.data("versions")).get(0);
        // Compared part by part as numbers, 10 is above 5, so 4.1.10 is newer than 4.1.5; compared
        // as text, "1" sorts before "5" and it would count as older.
        version.put("latest_version", "4.1.10");
        version.put("minimum_available_version", "4.1.10");
        myTab();
        Waits.until("upgrade", () -> ShadowDialog.getLatestDialog() != null
                && ScreenText.of(ShadowDialog.getLatestDialog()).toString().contains("4.1.10"));
        // With the minimum at the latest version the upgrade is forced: the dialog offers "下载" and
        // no "取消".
        assertTrue(ScreenText.of(ShadowDialog.getLatestDialog()).contains("下载"));
        assertFalse(ScreenText.of(ShadowDialog.getLatestDialog()).contains("取消"));
    }

    // ------------------------------------------------------------------ 个人中心与违章

    @Test
    public void personalCentreShowsHotlineAndDialsIt() {
        ActivityNav.user().startPersonalCenterActivity(myTab());
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        // The hotline and the driver's name come from the server's data; the banner and the order
        // request load separately, so each is waited for.
        Waits.until("hotline", () -> ScreenText.of(centre).contains("服务热线：4000230230")
                && ScreenText.of(centre).contains("张师傅"));
        Waits.until("activity banner", () -> centre.findViewById(R.id.img_activity).getVisibility() == View.VISIBLE);
        Waits.until("orders", () -> server.lastRequest("sv-order/app/order") != null);
        // The order request must ask for order types 1 to 4 in one comma-separated parameter.
        assertEquals("1,2,3,4", server.lastRequest("sv-order/app/order").query.get("orderTypeStr"));

        centre.findViewById(R.id.tell_phone).performClick();
        // Dialing asks for confirmation first; the confirmed intent only opens the dialer with the
        // number, it does not place the call.
        tapDialog("好的");
        Waits.until("dial", () -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000230230", dial.getDataString());
    }

    @Test
    public void violationsAreListedAndPaged() {
        ActivityNav.user().startPersonalCenterActivity(myTab());
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        tap(centre.getWindow().getDecorView(), "违章查询");
        BreakRuleActivity rules = next(centre, BreakRuleActivity.class);
        // The first page shows the first two violations but not the third location.
        Waits.until("violations", () -> ScreenText.of(rules).contains("违章地点：重庆市渝中区解放碑步行街路口"));
        assertTrue(ScreenText.of(rules).contains("违章地点：重庆市江北区北滨一路"));
        assertFalse(ScreenText.of(rules).contains("违章地点：重庆市南岸区南滨路"));
        // The first request sends an empty dyParams and the pull-up sends "2" for the next page.
        assertEquals("", jsonField(server.lastRequest("sv-order/app/orderWf"), "dyParams"));

        pullUp(rules.findViewById(R.id.list_view));
        Waits.until("next page", () -> server.requests("sv-order/app/orderWf").size() == 2);
        assertEquals("2", jsonField(server.lastRequest("sv-order/app/orderWf"), "dyParams"));
    }
}
