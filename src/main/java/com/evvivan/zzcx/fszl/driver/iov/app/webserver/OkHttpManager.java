/*
 * Sends a BaseTask through BackendServerManager, picking the call from the task's type. GET and
 * POST send url, headers, request, processor and callback; UPLOAD also sends the task's file.
 * DOWNLOAD sends only url, save path and callback. Any other type reaches default and nothing is
 * sent.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver;

import com.cc680.http.BackendServerManager;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.BaseTask;

/**
 * OkHttp网络请求发送器
 */
public class OkHttpManager{
    /**
     * volatile so the double-checked locking in getInstance never shows another thread a
     * half-built instance.
     */
    private volatile static OkHttpManager sInstance;
    private OkHttpManager(){}

    public void execute(BaseTask task){
        switch (task.taskType()) {
            case GET:
                BackendServerManager.getInstance().get(task.isAsync(), task.url(), task.header(), task.request(), task.processor(), task.callback());
                break;
            case POST:
                BackendServerManager.getInstance().post(task.isAsync(), task.url(), task.header(), task.request(), task.processor(), task.callback());
                break;
            case UPLOAD:
                BackendServerManager.getInstance().fileUpload(task.isAsync(), task.url(), task.header(), task.request(), task.file(),task.processor(),task.callback());
                break;
            case DOWNLOAD:
                BackendServerManager.getInstance().fileDownload(task.isAsync(), task.url(), task.savePath(), task.callback());
                break;
            default:
                break;
        }
    }
    public static OkHttpManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads each creating one.
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }
}
