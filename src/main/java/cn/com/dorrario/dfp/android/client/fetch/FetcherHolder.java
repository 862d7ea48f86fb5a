package cn.com.dorrario.dfp.android.client.fetch;

/**
 * Holds the one DfpFetcher, made on first use.
 */
class FetcherHolder {
    /**
     * Built on first use under the JVM's class-init lock, so only one fetcher is ever made.
     */
    static final DfpFetcher INSTANCE = new DfpFetcher();
}
