package com.evvivan.zzcx.fszl.driver.iov.app.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照、下载用到的固定文件
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 拍照（证件、车辆照片）保存的文件, in the app's private files folder. Each shot overwrites
     * the last.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 下载的pdf保存的文件; each download overwrites the last.
     */
    public static File getSavePdf(Context context) {
        return new File(context.getFilesDir(), "file.pdf");
    }
}
