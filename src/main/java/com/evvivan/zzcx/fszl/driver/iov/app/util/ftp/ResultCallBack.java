/*
 * Callback type: an FTPCode string plus a result typed by the caller.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

public interface ResultCallBack<R> {

    void callBack(String code, R result);
}
