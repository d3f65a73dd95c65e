/*
 * A screen that only inflates the activity_expan layout on top of the shared BaseActivity setup.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.other;

import android.os.Bundle;

import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.BaseActivity;

public class ExpanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expan);
    }
}
