/*
 * Walks the real-name check from sign-in through the profile screen against the StubServer
 * returned by FreshProcess.withConsent. It judges results by toasts, dialogs, field values and the
 * requests the server recorded. openFromProfile signs in, opens the edit screen, dismisses the
 * usage notice and waits for the detail query. fillWithPhotos then supplies four generated JPEGs:
 * three go through the OCR camera and the camera app, and one through the single picker, with a
 * wait after each for the field it fills. faceStep presses next, starts the check and returns a
 * liveness result whose face image sits in ImageManager. All pictures are drawn with java.awt at
 * 940x480 and encoded to JPEG bytes.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.picker.SinglePickActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.ui.BlockDialog;
import com.evvivan.zzcx.fszl.driver.iov.app.user.InfoEditActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.LoginActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.user.UserInfoActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.widget.FullListHorizontalButton;
import com.sensetime.liveness.motion.ImageManager;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name check (InfoEditActivity) from the profile screen against the stand-ins: state, ID card and licence
 * photos with OCR, dates, face step with the identity service, complete, and manual review after failures.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * Runs after each test so the next one begins from FreshProcess again.
     */
    @After
    public void newProcess() {
        FreshProcess.reset();
    }

    /**
     * Set in setUp. Tests query its recorded requests by path to see what the screen sent, and how
     * often.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = FreshProcess.withConsent();
        // Camera and storage permissions are granted up front, so no permission request interrupts
        // the photo, pick and face flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void loadShowsTheSubmittedCheck() {
        // The assertions below expect this number to already have a submitted check on the server.
        InfoEditActivity edit = openFromProfile("13800138000");
        Waits.until("check shown", () -> "张建国".equals(field(edit, R.id.card_name).getEditText()));
        assertEquals("500101198603150000", field(edit, R.id.card_id).getEditText());
        // Date and type fields hold their values as hint text, while name and ID number sit in the
        // edit text.
        assertEquals("2036-03-15", field(edit, R.id.card_last_day).getHintText());
        assertEquals("C1", field(edit, R.id.drive_type).getHintText());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.opt_txt).getVisibility());
        assertTrue(((TextView) edit.findViewById(R.id.opt_txt)).getText().toString().contains("人工审核"));
        // 已提交的认证不能再提交
        assertEquals(View.GONE, edit.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void photosOcrDatesFaceAndComplete() throws Exception {
        // This number starts without a check, so the whole flow, including the final submit, is
        // possible.
        InfoEditActivity edit = openFromProfile("13800138008");
        fillWithPhotos(edit);
        assertEquals("王志强", field(edit, R.id.card_name).getEditText());
        assertEquals("500103199007210000", field(edit, R.id.card_id).getEditText());
        assertEquals("2038-07-21", field(edit, R.id.card_last_day).getHintText());
        assertEquals("B2", field(edit, R.id.drive_type).getHintText());

        // 驾照到期日期用时间选择器改
        edit.findViewById(R.id.drive_last_day).performClick();
        // The date dialog is the latest dialog, and its DatePicker is found by type inside the
        // decor view.
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = ScreenText.find(picker.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from 0, so (2031, 0, 15) is January 15 and the field reads
        // 2031-01-15.
        date.updateDate(2031, 0, 15);
        click(picker, "确定");
        assertEquals("2031-01-15", field(edit, R.id.drive_last_day).getHintText());

        faceStep(edit, face());
        // Requires both the recorded complete request and the success toast, because the request
        // alone does not show that the response was handled.
        Waits.until("complete", () -> server.lastRequest("sv-user/check/complete") != null && "认证通过".equals(lastToast()));
        assertTrue(server.lastRequest("image/upload").body.startsWith("image="));
        String complete = server.lastRequest("sv-user/check/complete").body;
        // The complete request must carry the date picked above and a non-empty headImg array.
        assertTrue(complete.contains("\"endDate\":\"2031-01-15\""));
        assertTrue(complete.contains("\"headImg\":[\""));
        // 服务器记下了认证，再进来时不能再提交
        InfoEditActivity again = Robolectric.buildActivity(InfoEditActivity.class, edit.getIntent()).setup().get();
        Waits.until("check reloaded", () -> server.requests("sv-user/check/queryUserDetail").size() == 2 && !blockDialogShowing());
        assertEquals(View.GONE, again.findViewById(R.id.next).getVisibility());
        assertEquals("2031-01-15", field(again, R.id.drive_last_day).getHintText());
    }

    @Test
    public void unreadableIdPhotoIsRefused() throws Exception {
        InfoEditActivity edit = openFromProfile("13800138008");
        takeWithOcrCamera(edit, R.id.card_front, blank());
        // A blank picture still reaches the user check request, but it ends in the refusal toast
        // and leaves name and ID empty.
        Waits.until("refusal", () -> server.lastRequest("sv-user/check/user") != null && "无法识别身份证，请重新拍摄".equals(lastToast()));
        assertEquals("", field(edit, R.id.card_name).getEditText());
        assertEquals("", field(edit, R.id.card_id).getEditText());
    }

    @Test
    public void lowScoreCountsAndTheFifthFailureOffersManualReview() throws Exception {
        InfoEditActivity edit = openFromProfile("13800138008");
        fillWithPhotos(edit);
        // 姓名与身份证不符，比对分数低
        field(edit, R.id.card_name).setEditText("王志刚");
        // Runs COMPARE_MAX_TIMES minus one times. Resetting the toasts first ensures each wait
        // sees its own run's toast. With a limit of 5, failures 1 to 4 happen here and the fifth
        // happens below.
        for (int failure = 1; failure < InfoEditActivity.COMPARE_MAX_TIMES; failure++) {
            ShadowToast.reset();
            faceStep(edit, face());
            Waits.until("low score " + failure, () -> "人脸识别失败，请再次尝试".equals(lastToast()));
        }
        // No failed attempt so far may have sent the complete request.
        assertNull(server.lastRequest("sv-user/check/complete"));
        faceStep(edit, face());
        Waits.until("manual review offered", () -> ShadowDialog.getLatestDialog() != null
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("认证失败，您可以提交人工审核，提交后将在3个小时内完成审核！"));
        // right_btn accepts manual review. The request must go out with the edited name, and the
        // screen must finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Waits.until("review submitted", () -> server.lastRequest("sv-user/check/req") != null && edit.isFinishing());
        assertEquals("审核提交成功", lastToast());
        assertTrue(server.lastRequest("sv-user/check/req").body.contains("\"name\":\"王志刚\""));
    }

    @Test
    public void someoneElsesCardFailsCompleteAndOffersManualReview() throws Exception {
        InfoEditActivity edit = openFromProfile("13800138008");
        fillWithPhotos(edit);
        // 别人的身份证：人像核验对得上，服务器的认证不通过(state 0)，在主线程上提示人工审核
        field(edit, R.id.card_name).setEditText("张建国");
        field(edit, R.id.card_id).setEditText("500101198603150000");
        faceStep(edit, face());
        // The dialog may only count once the complete request was recorded and the dialog is
        // actually showing.
        Waits.until("manual review offered", () -> server.lastRequest("sv-user/check/complete") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("认证失败，您可以提交人工审核，提交后将在3个小时内完成审核！"));
        assertEquals("人像比对未通过", lastToast());
        // left_btn declines review: the screen stays open and no review request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        assertFalse(edit.isFinishing());
        assertNull(server.lastRequest("sv-user/check/req"));
    }

    // ------------------------------------------------------------------ steps

    /** 登录后从个人资料页的"实名认证"进入 */
    private InfoEditActivity openFromProfile(String phone) {
        // SignIn.bySmsCode returns the login screen. Success shows as a started MainActivity,
        // which is consumed here.
        LoginActivity login = SignIn.bySmsCode(server, phone);
        Waits.until("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // UserInfoActivity is built directly, and its identification entry must start
        // InfoEditActivity.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.identification).performClick();
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        assertEquals(InfoEditActivity.class.getName(), toEdit.getComponent().getClassName());
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class, toEdit).setup().get();
        // The usage notice appears during setup and is dismissed. The wait then covers the detail
        // query and its busy dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(notice).contains("信息使用提示"));
        notice.dismiss();
        Waits.until("check state", () -> server.lastRequest("sv-user/check/queryUserDetail") != null && !blockDialogShowing());
        return edit;
    }

    /** "加载中/识别中"的等待框还开着 */
    private static boolean blockDialogShowing() {
        // Checks every dialog shown so far, because the latest one can be a different dialog while
        // a BlockDialog is still open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BlockDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** 身份证正面、驾驶证正副页用OCR相机拍，身份证反面从相册选 */
    private void fillWithPhotos(InfoEditActivity edit) throws Exception {
        // Each photo is followed by a wait for the field it fills. The licence back fills nothing
        // checked here, so its wait uses the second drive request and the closed busy dialog.
        takeWithOcrCamera(edit, R.id.card_front, card());
        Waits.until("ID front read", () -> !field(edit, R.id.card_id).getEditText().isEmpty());
        pickFromAlbum(edit, R.id.card_back, card());
        Waits.until("ID back read", () -> !field(edit, R.id.card_last_day).getHintText().isEmpty());
        takeWithOcrCamera(edit, R.id.license_front, card());
        Waits.until("licence front read", () -> !field(edit, R.id.drive_type).getHintText().isEmpty());
        takeWithOcrCamera(edit, R.id.license_back, card());
        Waits.until("licence back read", () -> server.requests("sv-user/check/drive").size() == 2 && !blockDialogShowing());
        // Four photos mean exactly four file uploads by this point.
        assertEquals(4, server.requests("sv-file-server/upload/").size());
    }

    /** 点照片 → 拍照 → OCR相机 → 手机的相机应用写入照片 */
    private void takeWithOcrCamera(InfoEditActivity edit, int photoId, byte[] jpeg) throws Exception {
        // Tapping a photo opens a choice dialog, and its capture entry starts the OCR camera
        // activity.
        edit.findViewById(photoId).performClick();
        click(ShadowDialog.getLatestDialog(), "拍照");
        Intent toCamera = shadowOf(edit).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // The OCR camera in turn starts the phone's camera app, and playCameraApp answers for it.
        playCameraApp(camera, jpeg);
        ShadowActivity shadowCamera = shadowOf(camera);
        // The camera activity must finish with a result, which is handed back to the edit screen.
        assertTrue(camera.isFinishing());
        shadowOf(edit).receiveResult(toCamera, shadowCamera.getResultCode(), shadowCamera.getResultIntent());
    }

    /** 点照片 → 从相册选择 → 权限说明 → SinglePickActivity 选中一张 */
    private void pickFromAlbum(InfoEditActivity edit, int photoId, byte[] jpeg) throws IOException {
        edit.findViewById(photoId).performClick();
        click(ShadowDialog.getLatestDialog(), "从相册选择");
        // A rationale dialog shows only when nothing was started yet. Its confirm entry then
        // starts the picker.
        if (shadowOf(edit).peekNextStartedActivity() == null) {
            click(ShadowDialog.getLatestDialog(), "好的");
        }
        Intent toPick = shadowOf(edit).getNextStartedActivity();
        assertEquals(SinglePickActivity.class.getName(), toPick.getComponent().getClassName());
        // The JPEG is written to external files and registered with the gallery helper, so the
        // picker lists exactly this one picture.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0001.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg);
        }
        ProfileTest.Gallery.holding(picture.getAbsolutePath());
        SinglePickActivity pick = Robolectric.buildActivity(SinglePickActivity.class, toPick).setup().get();
        // Idling lets the picker load its grid, so a holder for position 0 exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView grid = pick.findViewById(R.id.id_pic_recyclerview);
        // Tapping the first photo must finish the picker with its result.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.singlephoto_wall_item_photo).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(edit).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** 下一步 → 人脸识别开始页 → 活体检测(SDK通过：人脸照片放进 ImageManager，RESULT_OK) → 回到认证页 */
    private void faceStep(InfoEditActivity edit, byte[] jpeg) throws Exception {
        edit.findViewById(R.id.next).performClick();
        // A rationale dialog may show here. It is only confirmed when it is showing and offers
        // that entry.
        Dialog rationale = ShadowDialog.getLatestDialog();
        if (rationale != null && rationale.isShowing() && ScreenText.of(rationale).contains("好的")) {
            click(rationale, "好的");
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.start_check).performClick();
        ShadowActivity.IntentForResult toLiveness = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), toLiveness.intent.getComponent().getClassName());
        // The liveness screen must be started with request code 0, which the result below is
        // delivered under.
        assertEquals(0, toLiveness.requestCode);
        // Clears frames left by an earlier run, so each faceStep returns exactly one image.
        ImageManager.getInstance().getImageResult().clear();
        ImageManager.getInstance().getImageResult().add(jpeg);
        shadowOf(edit).receiveResult(toLiveness.intent, Activity.RESULT_OK, new Intent());
    }

    /** 相机应用：把照片写进 EXTRA_OUTPUT，返回 RESULT_OK */
    private static void playCameraApp(Activity caller, byte[] jpeg) throws IOException {
        Intent capture = shadowOf(caller).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output Uri must belong to the app's FileProvider, and its path tells where the photo
        // goes.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(caller.getPackageName() + ".fileprovider", output.getAuthority());
        // FileProvider 的地址(file_paths.xml)：files → files 目录，cache → cache 目录
        List<String> segments = output.getPathSegments();
        // For a path files/a/b.jpg the photo goes to getFilesDir()/a/b.jpg. Any other first
        // segment maps to the cache directory.
        File root = "files".equals(segments.get(0)) ? caller.getFilesDir() : caller.getCacheDir();
        try (OutputStream out = new FileOutputStream(new File(root, String.join("/", segments.subList(1, segments.size()))))) {
            out.write(jpeg);
        }
        // The result carries no data, since the photo is already in the file named by
        // EXTRA_OUTPUT.
        shadowOf(caller).receiveResult(capture, Activity.RESULT_OK, null);
    }

    // ------------------------------------------------------------------ helpers

    private static FullListHorizontalButton field(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a different kind of view.
        return (FullListHorizontalButton) activity.findViewById(id);
    }

    /** 最近一条提示(ToastUtils 的自定义视图)的文字 */
    private static String lastToast() {
        // Returns null when there is no toast or no custom view. Otherwise it returns the first
        // text found in that view.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        List<String> texts = ScreenText.of(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static void click(Dialog dialog, String text) {
        // Idles before the search so the dialog is drawn, and again after the click so its effects
        // have run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = findText(dialog.getWindow().getDecorView(), text);
        // On failure, the message lists all texts the dialog showed.
        assertNotNull("no " + text + " in " + ScreenText.of(dialog), view);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        // Matches only the exact full text of a TextView.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // 列表行的点击在行上
            View row = view;
            // Climbs to the nearest ancestor with a click listener. If none exists, it returns the
            // text view itself.
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.hasOnClickListeners() ? row : view;
        }
        // Depth-first in child order, so the first match wins.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 拍到的证件：浅底上有几行深色"文字"。940x480 正是认证页缩略图的尺寸，缩略时不用缩放
     * （Robolectric 的图形库按矩阵缩放位图时画不出内容）
     */
    private static byte[] card() throws IOException {
        BufferedImage img = picture(0xE8EEF4);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x203040));
        for (int line = 0; line < 6; line++) {
            g.fillRect(60, 60 + line * 60, 460 - line * 30, 24);
        }
        // A dark block on the right side of the picture.
        g.fillRect(640, 60, 220, 280);
        g.dispose();
        return jpeg(img);
    }

    /** 一张空白照片：OCR读不出内容 */
    private static byte[] blank() throws IOException {
        // A single flat grey, so the picture holds nothing to read.
        return jpeg(picture(0x909090));
    }

    /** 人像：浅底上一张脸 */
    private static byte[] face() throws IOException {
        BufferedImage img = picture(0xF0F0F0);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE0B898));
        // A skin-coloured oval, 240 by 320 pixels, near the centre of the light background.
        g.fillOval(350, 60, 240, 320);
        g.dispose();
        return jpeg(img);
    }

    private static BufferedImage picture(int background) {
        // TYPE_INT_RGB has no alpha channel, which the JDK's JPEG writer requires.
        BufferedImage img = new BufferedImage(940, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(background));
        g.fillRect(0, 0, 940, 480);
        g.dispose();
        return img;
    }

    private static byte[] jpeg(BufferedImage img) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
