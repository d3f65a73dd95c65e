/*
 * Binds the progress bar and title views of a BluetoothDialog by resource id, casting each found
 * view into the dialog's package-visible fields. reset clears both fields, so the dialog no longer
 * holds the views.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvivan.zzcx.fszl.driver.R;

public class BluetoothDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.BluetoothDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
    }

    public static void reset(com.evvivan.zzcx.fszl.driver.iov.app.bluetooth.BluetoothDialog target) {
        target.progressBar = null;
        target.tvTitle = null;
    }
}
