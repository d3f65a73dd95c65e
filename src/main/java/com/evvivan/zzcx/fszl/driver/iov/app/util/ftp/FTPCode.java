/*
 * String status codes. FTPConnect throws them as IOException messages when a step fails and
 * returns CODE_SUCCESS from a finished copy; the numbers line up with the result values listed in
 * FTPBaseResponse.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

public class FTPCode {

    public final static String CODE_SUCCESS = "0";
    public final static String ERROR_PARAM = "1";
    public final static String ERROR_CONNECT = "2";
    public final static String ERROR_LOGIN = "3";
    public final static String ERROR_FILE_LIST = "4";
    public final static String ERROR_FILE_NOT_EXIST = "5";
    public final static String ERROR_FILE_COPY = "6";
    public final static String ERROR_OTHER = "1000";
}
