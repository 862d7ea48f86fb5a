/*
 * Volley error callback for asynchronous requests. It logs the failure. Only when the network's
 * shared retryState is 0 or 1 does it set that state to 2 and log the message returned by
 * handleError. Any other state logs the fixed default text instead.
 */
package cn.com.dorrario.dfp.android.client.network;

import android.content.Context;

import cn.com.dorrario.dfp.android.obj.RequestInfo;
import cn.com.dorrario.dfp.android.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 异步请求的响应错误监听
 */
class AsyncErrorListener implements Response.ErrorListener {

    final DfpNetwork network;
    final RequestInfo requestInfo;
    final Context context;


    AsyncErrorListener(DfpNetwork network, RequestInfo requestInfo, Context context) {
        this.network = network;
        this.requestInfo = requestInfo;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("fail");

        String errorMsg = "catch interruptedException or executionException";

        if (error instanceof VolleyError) {
            // Because 2 is set before handleError runs, later errors arriving while the state is
            // still 2 skip handling and log only the default message.
            if (network.retryState.get() == 1 || network.retryState.get() == 0) {
                network.retryState.set(2);
                errorMsg = network.handleError(error, requestInfo, context);
            }
        }
        Logger.error(errorMsg);
    }

}
