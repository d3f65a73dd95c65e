// Stand-in for the QQ SDK's UiError (QQ share/sign-in service, not served): why a QQ request failed.
package com.tencent.tauth;

/**
 * Error code and message of a failed QQ request.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
