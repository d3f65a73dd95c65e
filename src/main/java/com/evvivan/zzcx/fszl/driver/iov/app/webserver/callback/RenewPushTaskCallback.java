/*
 * Callback for RenewPushTask responses whose success, failure and error hooks all do nothing, so
 * the result and any error are discarded.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback;

import com.cc680.http.callback.BaseCallback;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.task.RenewPushTask;

public class RenewPushTaskCallback extends BaseCallback<RenewPushTask.ResJO> {
    @Override
    public void onSucceed(RenewPushTask.ResJO resJO) {
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onError(int i, String s) {
    }
}
