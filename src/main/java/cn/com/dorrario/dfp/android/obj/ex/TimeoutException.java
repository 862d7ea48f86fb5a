package cn.com.dorrario.dfp.android.obj.ex;

/**
 * No id within the caller's timeout.
 */
public class TimeoutException extends Exception {

    /**
     * Only the message is kept; no cause is chained.
     */
    public TimeoutException(String message) {
        super(message);
    }
}
