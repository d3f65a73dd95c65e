/*
 * Caches banner pictures from the server as private app files, and records which set is current
 * through a version string and a picture list stored in AppSharedPreferencesUtils. A caller first
 * passes the server version to isVerUp, which wipes the cached files on a mismatch. upData then
 * stores the new version and list, and downloads each picture into the file named by getLocalPath.
 * getTurnPic and getTurnPicDes both read the saved list back, so their entries share order and
 * index. A failed download or save blanks the stored version, so the next isVerUp reports a change
 * and the set is fetched again.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.home.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvivan.zzcx.fszl.driver.com.zoom.android.imageloader.ImageLoaderHelper;
import com.evvivan.zzcx.fszl.driver.iov.app.event.BannerEvent;
import com.evvivan.zzcx.fszl.driver.iov.app.util.AppSharedPreferencesUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Log;
import com.evvivan.zzcx.fszl.driver.iov.app.util.MyTextUtils;
import com.evvivan.zzcx.fszl.driver.iov.app.util.Xutils;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPic;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.TurnPicEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TurnPicUtils {

    private static final String TAG = "TurnPicUtils";
    public static final String TURN_PIC_ = "turn_pic_";

    public static boolean isHasTurnPic(Context context) {
        return !Xutils.isEmpty(getTurnPic(context));
    }

    /**
     * Returns true, after deleting the cached pictures, when no version is stored or the stored
     * one differs from ver; for example, stored "3" and server "4" gives true.
     */
    public static boolean isVerUp(final Activity activity, String ver) {
        String turnPicVer = AppSharedPreferencesUtils.getTurnPicVer(activity);
        if (MyTextUtils.isEmpty(turnPicVer) || !turnPicVer.equals(ver)) {
            //就不一样  服务器更新了
            deleteFolder(activity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes only plain files in the app's files directory whose names contain TURN_PIC_, such as
     * "turn_pic_7"; subdirectories and other files stay.
     */
    private static void deleteFolder(Activity activity) {
        File filesDir = activity.getFilesDir();
        if (!filesDir.exists()) return;
        if (filesDir.isDirectory()) {
            for (File file : filesDir.listFiles()) {
                if (!file.isDirectory()) {
                    if (file.getName().contains(TURN_PIC_))
                        file.delete();
                }
            }
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The version and list are saved before any download starts, so getTurnPic already lists the
     * file names while their images are still loading.
     */
    public static void upData(final Activity activity, TurnPicEntity turnPicEntity) {
        AppSharedPreferencesUtils.saveTurnPicVer(activity, turnPicEntity.ver);
        AppSharedPreferencesUtils.saveTurnPic(activity, turnPicEntity.dto);

        // An empty or missing list clears the cached files and posts a BannerEvent, so subscribers
        // can redraw with no banners.
        if (turnPicEntity.dto == null || turnPicEntity.dto.isEmpty()) {
            deleteFolder(activity);
            EventBus.getDefault().post(new BannerEvent());
            return;
        }

        final int[] count = {0};

        for (final TurnPic turnPic : turnPicEntity.dto) {

            try {
                // Opening the file creates or truncates turn_pic_<turnId> at once, and the stream
                // stays open until one of the listener callbacks closes it.
                final FileOutputStream fos = activity.openFileOutput(TURN_PIC_ + turnPic.turnId, Context.MODE_PRIVATE);
                // Carriage returns, tabs and newlines are stripped from the server path before it
                // is used as the image address.
                turnPic.picPath = turnPic.picPath.replaceAll("\r", "");
                turnPic.picPath = turnPic.picPath.replaceAll("\t", "");
                turnPic.picPath = turnPic.picPath.replaceAll("\n", "");
                ImageLoaderHelper.loadServerImage(turnPic.picPath, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                        Log.e(TAG, "" + TURN_PIC_ + turnPic.turnId + "图片下载失败");
                        // Blanking the version makes the next isVerUp see an empty value, return
                        // true and fetch all pictures again.
                        AppSharedPreferencesUtils.saveTurnPicVer(activity, "");
                        closeQuietly(fos);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap is written as a PNG at quality 100 straight into the already
                        // open file stream.
                        if (loadedImage.compress(Bitmap.CompressFormat.PNG, 100, fos))
                            Log.e(TAG, "" + TURN_PIC_ + turnPic.turnId + "保存成功");
                        else {
                            Log.e(TAG, "" + TURN_PIC_ + turnPic.turnId + "保存失败");
                            AppSharedPreferencesUtils.saveTurnPicVer(activity, "");
                        }

                        closeQuietly(fos);
                        count[0]++;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        closeQuietly(fos);

                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each saved TurnPic to its file name in saved order; for example, turnId "7" becomes
     * "turn_pic_7".
     */
    public static ArrayList<String> getTurnPic(Context context) {
        ArrayList<String> localPath = new ArrayList<>();

        for (TurnPic turnPic : AppSharedPreferencesUtils.getTurnPic(context))
            localPath.add(getLocalPath(turnPic.turnId));

        return localPath;
    }

    public static ArrayList<String> getTurnPicDes(Context context) {
        ArrayList<String> localPath = new ArrayList<>();

        for (TurnPic turnPic : AppSharedPreferencesUtils.getTurnPic(context))
            localPath.add(turnPic.picDes);

        return localPath;
    }

    /**
     * This is the same name that upData passes to openFileOutput, so it resolves against the app's
     * files directory.
     */
    public static String getLocalPath(String turnId) {
        return TURN_PIC_ + turnId;
    }
}
