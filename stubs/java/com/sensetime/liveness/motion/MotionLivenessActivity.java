// Stand-in for SenseTime's motion liveness screen (face liveness check with the camera, not served): no
// liveness engine runs here, so the screen ends at once with the SDK's "camera init failed" result code, which
// the caller turns into its error message.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain liveness screen: takes no pictures and reports that the camera could not be started.
 */
public class MotionLivenessActivity extends Activity {

    /** 相机初始化失败 */
    public static final int RESULT_CAMERA_INIT_FAIL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageManager.getInstance().getImageResult().clear();
        setResult(RESULT_CAMERA_INIT_FAIL);
        finish();
    }
}
