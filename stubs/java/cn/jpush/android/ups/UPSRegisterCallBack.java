// Stand-in for JPush's UPSRegisterCallBack (push service, not served): receives the registration result.
package cn.jpush.android.ups;

/**
 * Called once when a token registration finishes.
 */
public interface UPSRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
