package cn.com.dorrario.dfp.android.client.network;

import android.content.Context;

import cn.com.dorrario.dfp.android.client.cache.FeatureProvider;
import cn.com.dorrario.dfp.android.client.fetch.StateChecker;
import cn.com.dorrario.dfp.android.obj.DeviceIdentity;
import cn.com.dorrario.dfp.android.obj.RequestInfo;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts a RequestInfo (form fields type, params, signature) to the fingerprint service and keeps the
 * identity it answers ({"dfp", "exp", "UDID"}) in the FeatureProvider cache.
 */
public class DfpNetwork {

    private static final DfpNetwork INSTANCE = new DfpNetwork();

    /**
     * 0: no error; 2: an error was handled (later errors are only logged); 1: a request after a
     * handled error, whose success resets to 0 and whose error is handled again.
     */
    final AtomicInteger retryState = new AtomicInteger(0);
    private String url;
    private RequestQueue queue;

    public static DfpNetwork getInstance() {
        return INSTANCE;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Sends and waits for the id (the fetcher's timed path). */
    public String fetchValue(Context context, RequestInfo info) throws InternalException {
        Object[] results = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        // The listeners must count the latch down on both success and error, because await waits
        // without a timeout.
        enqueue(info, new SyncSuccessListener(this, results, latch), new SyncErrorListener(this, results, latch, info, context));
        return await(context, results, latch);
    }

    /** Reports only; the identity goes to the cache when it comes. */
    public void report(Context context, RequestInfo info) {
        // Nothing waits here. Errors go to AsyncErrorListener.
        enqueue(info, new JsonResponseListener(this, context), new AsyncErrorListener(this, info, context));
    }

    /** Reports and waits for the computed id on the caller's thread. */
    public String send(Context context, RequestInfo info) throws InternalException {
        Object[] results = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        // Same flow as fetchValue, but with the listeners of the reporting path.
        enqueue(info, new SyncResponseListener(this, results, latch), new SyncErrorHandler(this, results, latch, info, context));
        return await(context, results, latch);
    }

    /** Counts the failure for the fail policy; returns the line to log. */
    String handleError(VolleyError error, RequestInfo info, Context context) {
        // Every error counts toward the fail policy, whichever path sent the request.
        StateChecker.onFailure();
        return "request " + info.getType() + " to " + url + " failed: " + error;
    }

    /** Caches the identity in the reply; returns its id, or null when the reply holds none. */
    String handleJson(Context context, JSONObject json) {
        DeviceIdentity identity = DeviceIdentity.fromJson(json);
        if (identity == null) {
            // No success is counted in this case, so the failure streak stays as it is.
            return null;
        }
        StateChecker.onSuccess();
        // A null UDID is written as "", which keeps four fields for getUdid. Example: "d1#9##5".
        FeatureProvider.getInstance().setCachedValue(context, identity.getDfp() + "#" + identity.getExp() + "#"
                + (identity.getUdid() == null ? "" : identity.getUdid()) + "#" + System.currentTimeMillis());
        return identity.getDfp();
    }

    private String await(Context context, Object[] results, CountDownLatch latch) throws InternalException {
        try {
            // Blocks the calling thread until a listener fills results[0].
            latch.await();
            // A String is the reply body. Anything else is the error a listener stored.
            if (!(results[0] instanceof String)) {
                throw new InternalException("request failed: " + results[0]);
            }
            // A reply after a handled error returns the state to 0.
            retryState.compareAndSet(1, 0);
            // A body that isn't JSON throws JSONException, which becomes an InternalException.
            return handleJson(context, new JSONObject((String) results[0]));
        } catch (InterruptedException | JSONException e) {
            throw new InternalException(e.toString());
        }
    }

    private void enqueue(final RequestInfo info, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A request sent after a handled error moves the state from 2 to 1.
        retryState.compareAndSet(2, 1);
        queue().add(new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body and sends the map form-encoded.
                Map<String, String> params = new HashMap<>();
                params.put("type", info.getType());
                params.put("params", info.getParams());
                params.put("signature", info.getSignature());
                return params;
            }
        });
    }

    private synchronized RequestQueue queue() {
        // Made once, on the first send. It is synchronized so two callers can't each start a
        // queue. NoCache means POST replies are never kept, and 2 threads run the network.
        if (queue == null) {
            // Replies are delivered on a worker thread, not the main looper: send() may wait for
            // them on the main thread.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                    new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            queue.start();
        }
        return queue;
    }
}
