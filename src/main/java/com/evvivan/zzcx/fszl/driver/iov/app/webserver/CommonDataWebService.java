/*
 * Singleton service for moving files: one method uploads a local image by its path, the other
 * downloads a file by its key into a save path. Each builds its task and passes it to
 * OkHttpManager. init must run before getInstance, or getInstance throws.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver;

import android.content.Context;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.DownloadFileTask;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.UploadFileTask;

import java.util.ArrayList;

/**
 * 公共数据 服务
 */
public final class CommonDataWebService extends WebService{
    /**
     * Null until init runs. init replaces it on each call.
     */
    private static CommonDataWebService sInstance;
    private CommonDataWebService(Context context) {
        super(context);
    }
    public static CommonDataWebService getInstance() {
        if(sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }else {
            return sInstance;
        }
    }
    public static void init(Context context) {
        // Stores the application context, not the caller's context.
        sInstance = new CommonDataWebService(context.getApplicationContext());
    }

    /**
     * 上传图片文件
     * @param isAsync
     * @param filePath 图片文件绝对路径
     * @param onResponseCallBack
     */
    public void uploadFile(boolean isAsync, String filePath, MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>> onResponseCallBack) {
        // Only the path goes into the body. Reading the file is left to UploadFileTask.
        UploadFileTask.BodyJO bodyMap = new UploadFileTask.BodyJO();
        bodyMap.filePath = filePath;
        UploadFileTask task = new UploadFileTask(isAsync, bodyMap, onResponseCallBack);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 下载文件
     * @param isAsync
     * @param fileUrl 文件地址索引 (如下 "UUIDKey20180606/5d0aadfcb9934f3da9c471e47c903158.jpg")
     * @param savePath
     * @param onResponseCallBack
     */
    public void downloadFile(boolean isAsync, String fileUrl, String savePath, MyAppServerCallBack<Boolean> onResponseCallBack) {
        // No body object is used. The key and save path go straight into the task, and the
        // callback gets a Boolean result.
        DownloadFileTask task = new DownloadFileTask(isAsync, fileUrl, savePath, onResponseCallBack);
        OkHttpManager.getInstance().execute(task);
    }
}
