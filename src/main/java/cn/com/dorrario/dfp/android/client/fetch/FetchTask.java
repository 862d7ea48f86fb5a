package cn.com.dorrario.dfp.android.client.fetch;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Body of the synchronous getValue path, run on the fetcher's executor.
 */
public class FetchTask implements Callable {
    final DfpFetcher outer;
    private Context context;
    private boolean refresh;

    public FetchTask(DfpFetcher outer, Context context, boolean refresh){
        this.outer = outer;

        this.refresh = refresh;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {

        return this.fetchValue();
    }

    public String fetchValue() throws Exception{

        String id = null;
        boolean bRet= false;

        // Same cache-first rule as getValue: a fresh, valid cached id avoids a network call unless
        // refresh is set.
        if (!refresh){
            id= this.outer.readCache(this.context);
            if ((id != null) && !(id.isEmpty())){
                bRet= true;
            }
        }

        if (!bRet) {
            // 0: 需要返回值的获取方式
            id = this.outer.fetchByMode(this.context, 0);
        }

        return id;
    }

}
