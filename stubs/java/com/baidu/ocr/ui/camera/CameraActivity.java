// Stand-in for Baidu OCR UI's CameraActivity (OCR camera screen, not served): takes one picture through the phone's
// camera app and saves it to the requested file.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Extras: "outputFilePath" (where the JPEG goes), "contentType" (what is photographed), and the tip in
 * "tipText" or "KEY_TAKE_TIP". Ends with RESULT_OK once the picture is saved, else RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private String mOutputFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOutputFilePath = getIntent().getStringExtra("outputFilePath");
        String tip = getIntent().getStringExtra("tipText");
        if (TextUtils.isEmpty(tip)) {
            tip = getIntent().getStringExtra("KEY_TAKE_TIP");
        }
        // 提示语作为标题显示
        setTitle(tip);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = (resultCode == RESULT_OK && data != null) ? (Bitmap) data.getParcelableExtra("data") : null;
        setResult(picture != null && save(picture) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean save(Bitmap picture) {
        try (FileOutputStream out = new FileOutputStream(mOutputFilePath)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
