/*
 * Uploads one local file to FileUrl.UPLOAD_FILE using the UPLOAD task type. It calls a BaseTask
 * constructor that takes a File in place of a request body, and the reply is a list of per-file
 * ResJO results.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.FileUrl;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传文件
 * */
public class UploadFileTask extends BaseTask<UploadFileTask.BodyJO, ArrayList<UploadFileTask.ResJO>> {

    public static final class ResJO {
        public String url;
        public String fileName;
        public String errorDecs;
        public String errorCode;
        public int status;

        public boolean isSuccess() {
            // Only a status of exactly 200 counts as success; 201 or 0 returns false.
            if (status == 200) {
                return true;
            }

            return false;
        }
    }

    public static class BodyJO {
        public String filePath;
    }

    public UploadFileTask(boolean async, BodyJO bodyJO, MyAppServerCallBack<ArrayList<ResJO>> callback) {
        // bodyJO is dereferenced here, so a null bodyJO throws NullPointerException; the body
        // argument is null because the File carries the data.
        super(TaskType.UPLOAD, FileUrl.UPLOAD_FILE, async, null, new File(bodyJO.filePath), callback, null);
    }
}
