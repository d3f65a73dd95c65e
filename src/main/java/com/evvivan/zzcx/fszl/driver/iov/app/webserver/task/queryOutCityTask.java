/*
 * Sends a GET request to whatever address the caller provides, with no body and no processor, and
 * delivers the reply to the callback as a String.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;

/**
 * 按传入的地址发起 GET 请求
 */
public class queryOutCityTask extends BaseTask{


    /**
     * url is used as given, not built from the URL classes, and the show flag is always true.
     */
    public queryOutCityTask(String url, MyAppServerCallBack<String> back) {
        super(TaskType.GET, url, true, null, back, null);
    }

}
