/*
 * Error callback for a blocking request. It stores the VolleyError in results[0] and counts down
 * the latch so the waiting thread resumes. When retryState is 0 or 1, it then sets the state to 2
 * and logs the message from handleError; otherwise it logs the default text.
 */
package cn.com.dorrario.dfp.android.client.network;

import android.content.Context;

import cn.com.dorrario.dfp.android.obj.RequestInfo;
import cn.com.dorrario.dfp.android.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.CountDownLatch;

/**
 * 同步请求的响应错误监听
 */
class SyncErrorHandler implements Response.ErrorListener {
    final DfpNetwork network;
    final Object[] results;
    final CountDownLatch latch;
    final RequestInfo requestInfo;
    final Context context;


    SyncErrorHandler(DfpNetwork network, Object[] results, CountDownLatch latch,
                             RequestInfo requestInfo, Context context) {
        this.network = network;
        this.results = results;
        this.latch = latch;
        this.requestInfo = requestInfo;
        this.context = context;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("fail");

        // The error is written before countDown, so a thread returning from await on the latch
        // sees it in results[0].
        results[0] = error;
        latch.countDown();

        String errorMsg = "catch interruptedException or executionException";

        if (error instanceof VolleyError) {

            // The waiting thread may already be running by now, so handleError runs after it has
            // been released.
            if (network.retryState.get() == 1 || network.retryState.get() == 0) {
                network.retryState.set(2);
                errorMsg = network.handleError(error, requestInfo, context);
            }
            Logger.error(errorMsg);
        }
    }
}
