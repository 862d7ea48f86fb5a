package cn.com.dorrario.dfp.android.client.fetch;

import android.content.Context;

/**
 * The fail policy (consecutive service failures, then a closed time) and the cache checks.
 */
public class StateChecker {

    /**
     * Until setFailPolicy runs, the threshold is never reached and the client never closes.
     */
    private static int maxFailed = Integer.MAX_VALUE;
    private static long closedMillis;
    private static int failed;
    private static long closedAt;

    public static synchronized void setFailPolicy(int failedCount, long closedSeconds) {
        maxFailed = failedCount;
        // Example: closedSeconds 30 gives 30000 ms.
        closedMillis = closedSeconds * 1000L;
    }

    public static synchronized void onFailure() {
        // closedAt is set on every failure at or past the threshold, so each further failure
        // restarts the closed time.
        if (++failed >= maxFailed) {
            closedAt = System.currentTimeMillis();
        }
    }

    public static synchronized void onSuccess() {
        failed = 0;
    }

    /** false while the policy keeps the client closed; the closed time over, it opens again. */
    static synchronized boolean isEnabled(Context context) {
        if (failed >= maxFailed && System.currentTimeMillis() - closedAt < closedMillis) {
            return false;
        }
        // Once the closed time is over the count restarts at 0, so closing again takes maxFailed
        // new failures.
        if (failed >= maxFailed) {
            failed = 0;
        }
        return true;
    }

    /** exp: the cached id's expiry time in ms. */
    static boolean isCacheFresh(String exp) {
        try {
            // A missing or non-numeric exp counts as stale.
            return Long.parseLong(exp) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean isValidValue(String id) {
        // "null" is rejected because the cache string holds it when the service's dfp was null.
        return id != null && !id.isEmpty() && !"null".equals(id);
    }
}
