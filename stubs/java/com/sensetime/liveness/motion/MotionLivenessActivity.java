// Stand-in for SenseTime's motion liveness screen (face liveness check with the camera, not served): no liveness
// engine runs here; it hands on to the phone's camera app for one picture of the face, puts that picture into
// ImageManager and ends with RESULT_OK, as the SDK does after a passed check.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plain liveness screen: one picture from the camera app. A cancel ends with RESULT_CANCELED, no camera app with
 * RESULT_CAMERA_INIT_FAIL.
 */
public class MotionLivenessActivity extends Activity {

    /** 相机初始化失败 */
    public static final int RESULT_CAMERA_INIT_FAIL = 3;

    private static final int REQUEST_CAPTURE = 1;

    private File mFaceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFaceFile = new File(getCacheDir(), "liveness_face.jpg");
        if (savedInstanceState == null) {
            ImageManager.getInstance().getImageResult().clear();
            mFaceFile.delete();
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFaceFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CAMERA_INIT_FAIL);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mFaceFile.length() > 0) {
            try {
                // 人脸照片交给调用方，与SDK一样放在 ImageManager 里
                ImageManager.getInstance().getImageResult().add(read(mFaceFile));
                setResult(RESULT_OK, new Intent());
            } catch (IOException e) {
                setResult(RESULT_CAMERA_INIT_FAIL);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
