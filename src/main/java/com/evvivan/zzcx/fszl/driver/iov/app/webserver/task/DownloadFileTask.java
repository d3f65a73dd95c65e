/*
 * Creates a DOWNLOAD task that passes the file path where other tasks pass a body, and reports a
 * Boolean result through the callback.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;

public class DownloadFileTask extends BaseTask {

    public DownloadFileTask(boolean isShowLoading,String url, String filePath, MyAppServerCallBack<Boolean> callBack) {
        super(TaskType.DOWNLOAD, url, isShowLoading, filePath, callBack);
    }

}
