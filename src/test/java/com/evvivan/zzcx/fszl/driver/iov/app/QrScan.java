package com.evvivan.zzcx.fszl.driver.iov.app;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android.CaptureCodeActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.main.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan steps shared by the home and my tab tests. The camera is the host's stand-in: the test
 * grants the camera permission, shows the preview surface and hands the camera frames it made.
 */
final class QrScan {

    private QrScan() {
    }

    /** Taps a tab's scan icon, agrees to the camera notice and opens the scanner it starts. */
    static CaptureCodeActivity open(MainActivity main, View icon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        icon.performClick();
        // 点击3秒后才打开
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Waits.until("camera notice", () -> ShadowDialog.getLatestDialog() != null
                && ScreenText.of(ShadowDialog.getLatestDialog()).contains("权限申请说明"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(10, scan.requestCode);
        shadowOf(main).getNextStartedActivity();
        CaptureCodeActivity capture = Robolectric.buildActivity(CaptureCodeActivity.class, scan.intent).setup().get();
        // 预览画面出现：相机开始取帧
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** One NV21 preview frame of the camera's size: the QR code of the text, or a blank picture. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        if (text != null) {
            int side = Math.min(size.width, size.height) - 40;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        data[(y + 20) * size.width + x + 20] = 0;
                    }
                }
            }
        }
        return data;
    }
}
