/*
 * Entry activity that decides where the app goes at launch. When the stored authorization value
 * contains "Y" it initializes the third-party SDKs and opens the home screen after one second;
 * otherwise it starts remarkActivity. The delayed navigation is posted on a Handler and removed in
 * onDestroy so it cannot fire after the activity is gone.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.main.remarkActivity;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.AppHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.navi.ActivityNav;

public class LaunchActivity extends Activity {
    private Activity mActivity;
    private final Handler mHandler = new Handler();
    private Runnable mHomeRunnable;

    /**
     * @Description 处理一些初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the launcher sends MAIN again to a task that already exists, this new instance
        // closes so the running task comes forward instead of starting over.
        if (!isTaskRoot()) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.launch_activity);

        ButterKnife.inject(this);
        mActivity = LaunchActivity.this;
        String yesAuth = AppHelper.getInstance().getYesAuth();
        // thrSDKInit applies its own check and initializes only on an exact "Y".
        if (yesAuth != null && yesAuth.contains("Y")) {
            ZoomApplication.getInstance().thrSDKInit();
            mHomeRunnable = new Runnable() {
                @Override
                public void run() {
                    ActivityNav.home().startHomeFragment(mActivity);
                }

            };
            mHandler.postDelayed(mHomeRunnable, 1000);

        } else {
            Intent mintent1 = new Intent(mActivity, remarkActivity.class);
            mActivity.startActivity(mintent1);
        }
    }

    @Override
    protected void onDestroy() {
        if (mHomeRunnable != null) {
            mHandler.removeCallbacks(mHomeRunnable);
        }
        super.onDestroy();
    }
}
