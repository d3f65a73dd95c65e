package com.evvivan.zzcx.fszl.driver.iov.app.widget.pullrefresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame that PtrHandler names. Nothing in the app creates one, so it holds no behaviour.
 */
public class MyPtrLayout extends FrameLayout {

    public MyPtrLayout(Context context) {
        super(context);
    }
}
