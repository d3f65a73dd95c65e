/*
 * Opens the imported CameraActivity for a result and passes the photo settings as intent extras:
 * an output file path from FileUtil.getSaveFile, a contentType string and a tip text. One eagerly
 * created instance is shared through getInstance. The class holds no state, so each call stands
 * alone, and the caller gets the result back in onActivityResult under the REQUEST_CODE it passed.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.util.FileUtil;

public class ActivityNavOcr {
    private static ActivityNavOcr ourInstance = new ActivityNavOcr();

    public static ActivityNavOcr getInstance() {
        return ourInstance;
    }

    private ActivityNavOcr() {
    }

    /**
     * @param activity 上下文
     * @param tipText  提示语
     */
    public void startCardTakePic(Activity activity, String tipText, int REQUEST_CODE) {
        // Only this method sends its tip under the "tipText" key, with contentType "bankCard". The
        // car methods below use "KEY_TAKE_TIP" instead, so changing the key here does not affect
        // them.
        Intent intent = new Intent(activity, CameraActivity.class);
        // All five methods build the output path the same way, from getSaveFile called on the
        // activity's Application.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "bankCard");
        intent.putExtra("tipText", tipText);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void startCarBackTakePic(Activity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "carBack");
        intent.putExtra("KEY_TAKE_TIP", "请拍摄车正后方");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as startCarBackTakePic with contentType "carBack", except that the tip text is an empty
     * string.
     */
    public void startTakCarePic(Activity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "carBack");
        intent.putExtra("KEY_TAKE_TIP", "");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The left and right variants differ from the back variant only in their contentType value and
     * fixed tip text.
     */
    public void startCarLeftTakePic(Activity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "carLeft");
        intent.putExtra("KEY_TAKE_TIP", "请拍摄车左前45度");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void startCarRightTakePic(Activity activity, int REQUEST_CODE) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "carRight");
        intent.putExtra("KEY_TAKE_TIP", "请拍摄车右前45度");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
