package com.lanlato.verifypaysdk.view.component.utils;

import com.pellavio.sdk.device.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields on a worker thread and hands the reply to setResponseInfo there.
 */
public abstract class RequestUtils {

    /** The reply body, or "" when the request failed. Runs on the worker thread. */
    public abstract void setResponseInfo(String responseInfo);

    public void sengPost(final String url, final Map<String, String> params) {
        // A new thread is started per call. Nothing here limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Copied into a HashMap because sendHttpPost takes one. null stays null.
                String reply = HttpUtils.sendHttpPost(url, params == null ? null : new HashMap<String, String>(params));
                // A failed request's null becomes "", so the callee never sees null. Touching
                // views from here needs a switch to the main thread.
                setResponseInfo(reply == null ? "" : reply);
            }
        }).start();
    }
}
