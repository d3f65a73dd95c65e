// Stand-in for Baidu OCR UI's CameraActivity (OCR camera screen, not served): hands on to the phone's camera app,
// which writes the picture into the file the caller names.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Extras: "outputFilePath" (where the JPEG goes), "contentType" (what is photographed), and the tip in
 * "tipText" or "KEY_TAKE_TIP". Ends with RESULT_OK once the camera app has written the file, else RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private File mOutputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOutputFile = new File(getIntent().getStringExtra("outputFilePath"));
        String tip = getIntent().getStringExtra("tipText");
        if (TextUtils.isEmpty(tip)) {
            tip = getIntent().getStringExtra("KEY_TAKE_TIP");
        }
        // 提示语作为标题显示
        setTitle(tip);
        if (savedInstanceState == null) {
            // 旧照片先删掉，相机应用写入新照片后才算拍好
            mOutputFile.delete();
            try {
                startActivityForResult(captureIntent(this, mOutputFile), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * The camera app's intent that writes one picture into the file, shared through the app's file provider.
     */
    private static Intent captureIntent(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode == RESULT_OK && mOutputFile.length() > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
