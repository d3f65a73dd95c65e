/*
 * Downloads an update APK through the system DownloadManager and installs it once finished. If
 * building or enqueueing the request throws, it falls back to opening the link in an external app
 * instead. downloadForAutoInstall records the target path and the download id in static fields.
 * checkStatus later uses that id to query the download and, on success, passes the local file to
 * installApp. checkStatus therefore does something only after an enqueue in the same process;
 * before that the id is -1.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class DownloadAppUtils {

    private static final String TAG = DownloadAppUtils.class.getSimpleName();

    /**
     * Shared by the enqueue and the status check, where -1 means nothing has been enqueued. Each
     * new download overwrites both fields, so only the latest one is tracked.
     */
    public static String downloadUpdateApkFilePath;
    public static long downloadUpdateApkId = -1;


    /**
     * Hands the URL to any app that can view it. NEW_TASK lets a non-Activity context start it.
     */
    public static void downloadForWebView(Context context, String updateUrl) {
        Uri uri = Uri.parse(updateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param updateUrl      下载链接
     * @param destinationUri 同名文件会覆盖
     * @param title
     */
    public static void downloadForAutoInstall(Context context, String updateUrl, String destinationUri,
                                              String title, Runnable callback) {
        Uri uri = null;

        // An empty or null URL is ignored silently: no callback and no fallback.
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }

        try {
            uri = Uri.parse(updateUrl);

            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(title);

            // Without mounted external storage, the method returns before enqueueing, so neither
            // the callback nor the fallback runs.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.i(TAG, "没有SD卡");
                return;
            }
            String appName = "yzt";
            // For example, destinationUri app.apk gives <external storage root>/yzt/app.apk. An
            // existing file at that path is deleted before the request is enqueued.
            String downloadApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appName;
            downloadUpdateApkFilePath = downloadApkPath + File.separator + destinationUri;
            File downFile = new File(downloadUpdateApkFilePath);
            if (downFile.exists()) {
                downFile.delete();
            }

            request.setDestinationUri(Uri.fromFile(new File(downloadUpdateApkFilePath)));
            downloadUpdateApkId = mgr.enqueue(request);

            LogUtils.debugInfo(downloadUpdateApkId + "");
            // The callback runs only after DownloadManager has returned an id for the request.
            if (downloadUpdateApkId >= 0 && callback != null) {
                callback.run();
            }

        } catch (Exception e) {
            e.printStackTrace();
            downloadForWebView(context, updateUrl);
        }
    }


    /**
     * Looks up the stored id. An empty cursor, for example when nothing was enqueued (id -1) or
     * the download was removed, is closed and the method returns without action.
     */
    public static void checkStatus(Context context) {
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadUpdateApkId);
        Cursor c = mgr.query(query);
        if (!c.moveToFirst()) {
            c.close();
            return;
        }

        String localFilename;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localFilename = c.getString(c.getColumnIndex((DownloadManager.COLUMN_LOCAL_URI)));
        } else {
            localFilename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        }

        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only a successful download triggers the install. Paused, pending, running or failed
            // downloads just close the cursor, so checkStatus has to be called again later for the
            // install to happen.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    c.close();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:

                    Log.d("Download", "localFilename:" + localFilename);
                    //下载完成安装APK
                    installApp(context, localFilename);
                    c.close();
                    break;
                case DownloadManager.STATUS_FAILED:
                    c.close();
                    break;
            }
        }
    }


    /**
     * 下载到本地后执行安装
     *
     * @param context
     * @param localFilename
     */
    private static void installApp(Context context, String localFilename) {
        Log.d("Download", "installApp: StorageState = " + Environment.getExternalStorageState());
        // Nothing happens unless external storage is mounted and the downloaded file still exists
        // at the parsed path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri downloadUri = Uri.parse(localFilename);

            File targetFile = new File(downloadUri.getPath());
            Log.i("Download", "targetFile: " + targetFile.getPath()
                    + "\ttargetFile = " + targetFile.getAbsolutePath()
                    + "\ttargetFile 是否存在:" + targetFile.exists());

            if (targetFile.exists()) {
                Log.i("Download", "targetFile: ---" + targetFile.getPath());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider",
                        targetFile)
                        : Uri.fromFile(targetFile);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the package installer open the content URI. NEW_TASK is
                // required when the context is not an Activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }
    }


    /**
     * Returns the result of File.delete, which is false when the path is missing or can't be
     * removed.
     */
    private static boolean deleteFile(String filePath) {
        File delFile = new File(filePath);
        return delFile.delete();
    }
}
