package cn.com.dorrario.dfp.android.obj.ex;

/**
 * The client failed inside (no features, a failed request, an interrupted wait).
 */
public class InternalException extends Exception {

    /**
     * Only the message is kept, and no cause is chained, so callers pass the cause's text.
     */
    public InternalException(String message) {
        super(message);
    }
}
