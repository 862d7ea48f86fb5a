package cn.com.dorrario.dfp.android.obj.ex;

/**
 * The fail policy keeps the client closed.
 */
public class InvalidStateException extends Exception {

    /**
     * Only the message is kept; no cause is chained.
     */
    public InvalidStateException(String message) {
        super(message);
    }
}
