/*
 * Reacts to system DownloadManager broadcasts. A click on a download notification only logs the
 * clicked download ids. A finished download hands the context to DownloadAppUtils.checkStatus for
 * any follow-up work.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.other;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvivan.zzcx.fszl.driver.iov.app.util.DownloadAppUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;

import java.util.Arrays;

public class DownLoadManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Log.d("Download", "用户点击了通知");
            // The clicked ids arrive as an array; Arrays.toString prints "null" when the extra is
            // absent.
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            Log.d("Download", "ids: " + Arrays.toString(ids));
            // A value of -1 in the log means the broadcast carried no single download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("Download", "id: " + id);

        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            Log.d("Download", "下载完成");

            DownloadAppUtils.checkStatus(context);
        }
    }
}
