/*
 * A generic single-method listener that hands one value of type T to whoever registered it.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.other;

public interface CallBack<T> {
    void callBack(T data);
}
