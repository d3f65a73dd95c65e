// Stand-in for SenseTime's motion liveness screen (face liveness check with the camera, not served): the real SDK
// checks its licence file before any check runs; the project ships none, so this screen ends as the SDK does
// without one, with RESULT_LICENSE_FILE_NOT_FOUND, and opens no camera. Tests begin behind the check: they play
// the SDK's passed result (a face picture in ImageManager, RESULT_OK to the screen that asked).
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

/**
 * Liveness screen without a licence file: ends at once with RESULT_LICENSE_FILE_NOT_FOUND.
 */
public class MotionLivenessActivity extends Activity {

    /** 授权文件不存在 */
    public static final int RESULT_LICENSE_FILE_NOT_FOUND = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_LICENSE_FILE_NOT_FOUND);
        finish();
    }
}
