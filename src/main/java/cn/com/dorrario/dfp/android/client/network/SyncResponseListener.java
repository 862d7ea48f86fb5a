/*
 * Success callback for a blocking request. It puts the raw body into results[0] and counts down
 * the latch so the waiting thread wakes with the string.
 */
package cn.com.dorrario.dfp.android.client.network;

import cn.com.dorrario.dfp.android.util.Logger;
import com.android.volley.Response;

import java.util.concurrent.CountDownLatch;

/**
 * 同步请求的响应监听
 */
class SyncResponseListener implements Response.Listener<String> {

    final DfpNetwork network;
    final Object[] results;
    final CountDownLatch latch;


    SyncResponseListener(DfpNetwork network, Object[] results, CountDownLatch latch) {
        this.network = network;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("success");

        // The sync error listeners write a VolleyError into the same index, so whoever reads slot
        // 0 must check its type.
        results[0] = response;	//响应报文
        latch.countDown();
    }

}
