/*
 * Error callback for a blocking request. It stores the VolleyError in results[0] and releases the
 * latch for the waiting thread. When the shared retryState is 0 or 1, it switches the state to 2
 * and logs the text returned by handleError; any other state logs the default message.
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
class SyncErrorListener implements Response.ErrorListener {

    final DfpNetwork network;

    final Object[] results;
    final CountDownLatch latch;
    final RequestInfo requestInfo;
    final Context context;


    SyncErrorListener(DfpNetwork network, Object[] results, CountDownLatch latch,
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

        results[0] = error;
        // Counting down before handleError runs lets the waiting caller continue without waiting
        // for error handling.
        latch.countDown();

        String errorMsg = "catch interruptedException or executionException";

        if (error instanceof VolleyError) {

            // Setting 2 here means later errors skip handleError until a success listener resets
            // state 1 back to 0.
            if (network.retryState.get() == 1 || network.retryState.get() == 0) {
                network.retryState.set(2);
                errorMsg = network.handleError(error, requestInfo, context);
            }
        }
        Logger.error(errorMsg);
    }

}
