package com.lanlato.verifypaysdk.view.component.utils;

import com.lanlato.verifypaysdk.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form fields on a worker thread and hands the reply to setResponseInfo there.
 */
public abstract class RequestUtils {

    /** The reply body, or "" when the request failed. Runs on the worker thread. */
    public abstract void setResponseInfo(String responseInfo);

    public void sengPost(final String url, final Map<String, String> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = "";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(Constants.toServer(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    StringBuilder form = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        }
                    }
                    OutputStream os = conn.getOutputStream();
                    os.write(form.toString().getBytes("UTF-8"));
                    os.close();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        reply = out.toString("UTF-8");
                    }
                } catch (Exception e) {
                    LogUtils.d("请求失败:" + url + " " + e);
                }
                setResponseInfo(reply);
            }
        }).start();
    }
}
