/*
 * Pairs a result code, SUCCESS as 1 or FAIL as 2, with optional string data; the one-argument
 * constructor leaves data null.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webview.data;

public class ResultEntity {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public int result;
    public String data;

    public ResultEntity(int result, String data) {
        this.result = result;
        this.data = data;
    }

    public ResultEntity(int result) {
        this.result = result;
    }
}
