package cn.com.dorrario.dfp.android;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.fetch.DfpFetcher;
import cn.com.dorrario.dfp.android.client.fetch.StateChecker;
import cn.com.dorrario.dfp.android.client.network.DfpNetwork;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

/**
 * Entry point of the device fingerprint client: set the service address and fail policy, start up
 * with a context, then get the device id (see DfpFetcher.getValue for the timeout modes).
 */
public class FRMS {

    private static final FRMS INSTANCE = new FRMS();
    private Context context;

    /**
     * Private: INSTANCE is the only instance, so every caller shares the stored context.
     */
    private FRMS() {
    }

    public static FRMS getInstance() {
        return INSTANCE;
    }

    public void setURL(String url) {
        DfpNetwork.getInstance().setUrl(url);
    }

    /**
     * After failedCount failed service calls in a row the client refuses calls for closedSeconds.
     */
    public void setFailPolicy(int failedCount, long closedSeconds) {
        StateChecker.setFailPolicy(failedCount, closedSeconds);
    }

    public void startup(Context context) {
        // The application context is kept, so the singleton never holds an activity alive. startup
        // must run before get, which passes this context on.
        this.context = context.getApplicationContext();
    }

    /**
     * Report only: the cached id, or null while the features are being reported.
     */
    public String get() throws InternalException, InvalidStateException {
        try {
            // With timeout 0 nothing waits, so a TimeoutException here is unexpected and is passed
            // on as an InternalException.
            return get(0L, false);
        } catch (TimeoutException e) {
            throw new InternalException(e.getMessage());
        }
    }

    /**
     * timeout &gt; 0: wait at most timeout ms for the id; &lt; 0: report and compute on this thread.
     */
    public String get(long timeout) throws TimeoutException, InternalException, InvalidStateException {
        // refresh false: a fresh cached id is reused.
        return get(timeout, false);
    }

    /**
     * refresh: ask the service even when a fresh id is cached.
     */
    public String get(long timeout, boolean refresh) throws InternalException, InvalidStateException, TimeoutException {
        return DfpFetcher.getInstance().getValue(context, timeout, refresh);
    }
}
