/*
 * Writes bitmaps and byte arrays to files and queues picture downloads. Both writers create
 * missing parent folders, open a FileOutputStream, print the stack trace and return false on
 * failure, and close the stream in finally through the shared close helper. download hands the URL
 * to the system DownloadManager, which saves the file into the public Pictures folder.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件读写与图片保存
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 保存Bitmap为jpg文件, creating missing parent folders. Returns false when writing fails.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, the
            // FileOutputStream below throws and false is returned.
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps full detail; compress reports false when the bitmap cannot be
            // written, and that result is passed on.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after the return value is worked out, so the stream is closed on both success
            // and failure.
            close(out);
        }
    }

    /**
     * 写入字节到文件, replacing its content. Returns false when writing fails.
     */
    public static boolean writeBytes(File file, byte[] bytes) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 下载图片到系统相册目录（Pictures）. DownloadManager does the download and shows its
     * progress in the notification bar; a request that cannot be queued shows "保存图片失败".
     */
    public static void download(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            // The file name is the URL's last path segment, e.g. a path ending /img/a.jpg gives
            // a.jpg.
            String fileName = uri.getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                // A URL with no path segment gets a name made from the current time in
                // milliseconds.
                fileName = System.currentTimeMillis() + ".jpg";
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
            request.allowScanningByMediaScanner();
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showSavePicFail(context);
        }
    }

    private static void close(OutputStream out) {
        // Close errors are only printed, so they never change a writer's result.
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
