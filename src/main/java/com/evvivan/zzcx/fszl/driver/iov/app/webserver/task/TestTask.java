/*
 * Issues a body-less GET to a URL written inline instead of taken from a URL constants class.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;

public class TestTask extends BaseTask<Void, Void> {

    public static final class ResJO {

    }

    /**
     * Void on both type parameters means no body is passed and the callback is typed for Void.
     */
    public TestTask(boolean async, MyAppServerCallBack<Void> onWebCallback) {
        super(TaskType.GET, "http://192.168.48.111:8089/xx", async, null, onWebCallback, null);
    }
}
