package com.lanlato.verifypaysdk.util;

public class Constants {

    /**
     * 收银台H5地址：environment "1" 为正式环境，其它为测试环境.
     */
    public static String getH5Url(String environment) {
        // Only exactly "1" selects production. null or any other value gives the test address.
        return toServer("1".equals(environment) ? "https://h5.pay.example/verifypay/index.html"
                : "https://test-h5.pay.example/verifypay/index.html");
    }

    /**
     * The system property pellavio.server (e.g. http://127.0.0.1:8091), when set, takes the place of
     * the address's scheme, host and port.
     */
    public static String toServer(String url) {
        String server = System.getProperty("pellavio.server");
        // Only the scheme, host and port are swapped; the path stays. A null url is returned
        // unchanged.
        return server == null || url == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }
}
