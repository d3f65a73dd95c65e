/*
 * Scans a code with the back camera and returns the decoded text. Once the preview surface exists,
 * the camera is opened and asked for one preview frame at a time. Each frame is posted to a
 * background HandlerThread, where zxing tries to decode it. A miss asks for the next frame on the
 * UI thread, and a hit stores the text in the result Intent through IntentExtra.setContent and
 * finishes. The camera and the decode thread are created in onResume and released in onPause, and
 * mHasSurface carries whether the surface still exists across a pause.
 */
package com.evvivan.zzcx.fszl.driver.com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.IntentExtra;
import com.evvivan.zzcx.fszl.driver.iov.app.util.ToastUtils;

import java.util.List;

/**
 * 扫一扫：相机预览帧交给 zxing 识别，识别出的文字作为 content 以 RESULT_OK 返回
 */
public class CaptureCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView mPreviewView;
    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to open the camera
     * at once when the surface survived a pause, rather than waiting for the holder callback.
     */
    private boolean mHasSurface;
    // 已识别出结果，不再取帧
    private boolean mDecoded;

    /**
     * Recreated in every onResume and quit in onPause, so decoding never blocks the UI thread and
     * the thread does not outlive the visible activity.
     */
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Used only on the decode thread; since the next frame is requested only after a decode
     * finishes, at most one frame is decoded at a time.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_code);
        mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 识别在后台线程进行
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        SurfaceHolder holder = mPreviewView.getHolder();
        if (mHasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        mDecodeThread.quit();
        // The holder callback was added in onResume only when no surface existed, so it is removed
        // under the same condition.
        if (!mHasSurface) {
            mPreviewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening twice if the surface is created again while the flag is still
        // set.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /**
     * 打开后置摄像头并开始预览，打不开时提示并关闭页面
     */
    private void openCamera(SurfaceHolder holder) {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none, which is sent down the failure path.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no back camera");
            }
            // 竖屏显示
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // The focus mode is set only when the device lists it, because setParameters rejects
            // values the camera does not support.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // The size is read back after setParameters, so decode is given the dimensions the
            // preview frames really have.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            closeCamera();
            ToastUtils.show(this, "相机打开失败，请检查摄像头权限");
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The one-shot callback is cleared before release, so no pending frame is delivered
            // for a released camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 取下一帧
     */
    private void requestFrame() {
        // After closeCamera sets mCamera to null, a decode that finishes late does not restart the
        // loop, and mDecoded stops it after the first result.
        if (mCamera != null && !mDecoded) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is captured on the UI thread when the frame arrives, so the decode task uses
        // the size that belongs to this frame.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /**
     * 识别一帧（NV21，亮度在前 width*height 字节），失败则取下一帧
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 本帧没有可识别的码
        } catch (IllegalArgumentException e) {
            // 帧尺寸与预览尺寸不符
        } finally {
            // Clears the state decodeWithState kept, so the next frame starts fresh whether this
            // one succeeded or threw.
            mReader.reset();
        }
        final String text = result == null ? null : result.getText();
        // requestFrame and onDecoded touch the camera and the activity, so both run on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    requestFrame();
                } else {
                    onDecoded(text);
                }
            }
        });
    }

    private void onDecoded(String text) {
        // Makes sure the result is set and finish is called only once.
        if (mDecoded) {
            return;
        }
        mDecoded = true;
        Intent intent = new Intent();
        IntentExtra.setContent(intent, text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
