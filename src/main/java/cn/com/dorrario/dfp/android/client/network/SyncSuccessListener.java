/*
 * Success callback for a blocking request. It stores the unparsed body in results[0] and then
 * releases the latch, so the thread awaiting it can read the string.
 */
package cn.com.dorrario.dfp.android.client.network;

import cn.com.dorrario.dfp.android.util.Logger;
import com.android.volley.Response;

import java.util.concurrent.CountDownLatch;

/**
 * 同步请求的响应监听
 */
class SyncSuccessListener implements Response.Listener<String> {

    final DfpNetwork network;
    final Object[] results;
    final CountDownLatch latch;


    SyncSuccessListener(DfpNetwork network, Object[] results, CountDownLatch latch) {
        this.network = network;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("success");

        // Writing before countDown guarantees the value is visible to the thread returning from
        // await.
        results[0] = response;	//响应报文
        latch.countDown();
    }

}
