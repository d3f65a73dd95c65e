// Stand-in for the QQ SDK's IUiListener (QQ share/sign-in service, not served): the outcome of a QQ request.
package com.tencent.tauth;

/**
 * Exactly one of these is called per request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
