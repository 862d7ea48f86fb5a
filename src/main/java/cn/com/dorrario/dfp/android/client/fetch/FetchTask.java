/*
 * Callable that the positive-timeout path of DfpFetcher.getValue runs on its thread pool. It
 * returns the cached id unless refresh is set, and otherwise fetches a new one with the
 * value-returning mode.
 */
package cn.com.dorrario.dfp.android.client.fetch;

import android.content.Context;

import java.util.concurrent.Callable;

public class FetchTask implements Callable {
    final DfpFetcher fetcher;
    private Context context;
    private boolean refresh;

    public FetchTask(DfpFetcher fetcher, Context context, boolean refresh){
        this.fetcher = fetcher;

        this.refresh = refresh;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {

        return this.fetchValue();
    }

    public String fetchValue() throws Exception{

        String id = null;
        boolean fromCache= false;

        if (!refresh){
            id= this.fetcher.readCache(this.context);
            if ((id != null) && !(id.isEmpty())){
                fromCache= true;
            }
        }

        // An empty cached string counts as a miss. An InternalException from fetchByMode
        // propagates into the FutureTask, and getValue rethrows it as a generic InternalException.
        if (!fromCache) {
            // 0: 需要返回值的获取方式
            id = this.fetcher.fetchByMode(this.context, 0);
        }

        return id;
    }

}
