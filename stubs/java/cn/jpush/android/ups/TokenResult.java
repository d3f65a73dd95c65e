// Stand-in for JPush's TokenResult (push service, not served): the outcome of a token registration.
package cn.jpush.android.ups;

/**
 * Registration token and its return code (0 is success), as the app logs them.
 */
public class TokenResult {

    private String token;
    private int returnCode;

    public TokenResult(String token, int returnCode) {
        this.token = token;
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        return "TokenResult{token='" + token + "', returnCode=" + returnCode + "}";
    }
}
