// Stand-in for JPush's JPushMessage (push service, not served): the result of one tag/alias request.
package cn.jpush.android.api;

/**
 * Result of an alias request: its sequence, the alias and the error code (0 is success).
 */
public class JPushMessage {

    private int sequence;
    private String alias;
    private int errorCode;

    public JPushMessage(int sequence, String alias, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
