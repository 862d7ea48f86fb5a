/*
 * Volley success callback for asynchronous requests. It resets a retryState of 1 to 0, parses the
 * body as a JSON object and passes it with the context to the network's handleJson. A body that is
 * not a JSON object is only logged.
 */
package cn.com.dorrario.dfp.android.client.network;

import android.content.Context;

import cn.com.dorrario.dfp.android.util.Logger;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求的JSON响应监听
 */
class JsonResponseListener implements Response.Listener<String> {

    final DfpNetwork network;
    final Context context;


    JsonResponseListener(DfpNetwork network, Context context) {
        this.network = network;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("success");

        try {
            // Only 1 is reset. A 2 left by an error listener stays, so later errors keep skipping
            // handleError.
            if (network.retryState.get() == 1) {
                network.retryState.set(0);
            }

            JSONObject json = new JSONObject(response);
            network.handleJson(context, json);	//响应报文
        } catch (JSONException e) {
            Logger.error("" + e.getMessage());
        }
    }

}
