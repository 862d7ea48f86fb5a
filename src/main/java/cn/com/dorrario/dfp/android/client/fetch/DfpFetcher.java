/*
 * Produces a device id string, either from a cached record or by collecting device features and
 * sending them as a sorted, signed request through DfpNetwork. getValue is the entry point. It
 * rechecks StateChecker.isEnabled and then picks a path from the sign of the timeout. A positive
 * timeout runs a FetchTask on the shared thread pool, and that task calls back into readCache and
 * fetchByMode, so both paths share the same cache and request logic.
 */
package cn.com.dorrario.dfp.android.client.fetch;

import android.content.Context;

import cn.com.dorrario.dfp.android.util.AppConstants;
import cn.com.dorrario.dfp.android.util.HashUtil;
import cn.com.dorrario.dfp.android.util.Logger;
import cn.com.dorrario.dfp.android.client.cache.FeatureProvider;
import cn.com.dorrario.dfp.android.client.feature.FeatureCollection;
import cn.com.dorrario.dfp.android.client.network.DfpNetwork;
import cn.com.dorrario.dfp.android.obj.RequestInfo;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class DfpFetcher {

    /**
     * Modes passed to fetchByMode; FetchTask passes the literal 0, so MODE_GET must keep that
     * value.
     */
    private final int MODE_GET= 0x0000;//需要返回值
    private final int MODE_REPORT= 0x0001;//只报送
    private final int MODE_SEND= 0x0002;//报送 + 计算

    /**
     * 连续监控sdk是否打开
     * true：打开
     * false：关闭
     */
    private boolean enabled= true;

    private ExecutorService executor = Executors.newCachedThreadPool();


    DfpFetcher() {
    }

    public static DfpFetcher getInstance() {
        return FetcherHolder.INSTANCE;
    }

    /**
     * Signs the sorted query string by hashing it with every '=' and '&' removed, so params {b=2,
     * a=1} give query "a=1&b=2" and hash input "a1b2".
     */
    private RequestInfo buildRequest(Map params){
        Logger.log("package message");
        RequestInfo info = new RequestInfo();
        info.setType(AppConstants.REQUEST_TYPE);

        String queryString= toQueryString(params);

        info.setParams(queryString);
        info.setSignature(HashUtil.hash(queryString.replace("=", "").replace("&", "")));

        return info;
    }

    final String fetchByMode(Context context, int mode) throws InternalException {
        Map params = this.collectFeatures(context);
        if (params != null && !params.isEmpty()){
            RequestInfo info = this.buildRequest(params);

            switch (mode){
                case MODE_GET:
                    return DfpNetwork.getInstance().fetchValue(context, info);

                case MODE_REPORT:
                    DfpNetwork.getInstance().report(context, info);
                    return null;

                case MODE_SEND:
                    return DfpNetwork.getInstance().send(context, info);
            }
        }

        // Reached both when feature collection returns null or an empty map and when the mode
        // matches no case, so both failures carry the same message.
        throw new InternalException("unknown get mode");
    }

    /**
     * TreeMap sorts the keys, so the string and its signature do not depend on map order. Null or
     * empty values are dropped and spaces are stripped from values, e.g. {k="a b", j=""} becomes
     * "k=ab". Keys and values must be Strings or the casts throw.
     */
    private String toQueryString(Map params){
        TreeMap<String, String> treeMap = new TreeMap(params);
        Set set = treeMap.entrySet();
        Iterator it = set.iterator();

        StringBuilder sb = new StringBuilder();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            if ((entry.getValue() != null) && (!((String)entry.getValue()).equals(""))) {
                String value = ((String)entry.getValue()).replace(" ", "");
                sb.append(((String)entry.getKey()) + "=" + value + "&");
            }
        }

        // Removes the trailing '&'; at least one entry must pass the filter, since an empty
        // builder makes this substring(0, -1), which throws.
        return sb.toString().substring(0, sb.length() - 1);
    }

    private Map collectFeatures(Context context){
        Logger.log("collect Feature");
        FeatureCollection collection= new FeatureCollection(context);
        return collection.getFeatures();
    }

    /**
     * Returns field one only when the cached record has exactly four '#'-separated fields, field
     * two passes isCacheFresh and field one passes isValidValue; otherwise returns null.
     */
    public String readCache(Context context){
        Logger.log("getCache");

        String cache = FeatureProvider.getInstance().getCachedValue(context);
        if ((cache != null) && (!cache.equals(""))){
            String[] arr = cache.split("#");
            if (arr.length == 4){
                String idCache = arr[0];
                if ((StateChecker.isCacheFresh(arr[1])) && (StateChecker.isValidValue(idCache))){
                    Logger.log("get Value success from Cache");
                    return idCache;
                }
            }
        }

        return null;
    }


    /**
     * Synchronized, so calls on this instance run one at a time. A positive timeout waits up to
     * that many milliseconds for a GET fetch, zero only reports, and a negative value reports and
     * computes; the last two read the cache first unless refresh is true.
     */
    public synchronized String getValue(Context context, long timeout, boolean refresh) throws TimeoutException, InternalException, InvalidStateException {
        this.enabled = StateChecker.isEnabled(context);
        if (!this.enabled){
            throw new InvalidStateException("dfp sdk is shutdown by failPolicy, pls wait a second");
        }

        String id= null;

        if (timeout > 0){//timeout>0 则同步方式获取值

            FutureTask<String> task = new FutureTask<>(new FetchTask(this, context, refresh));
            // This call is outside the try, so a RejectedExecutionException after shutdown reaches
            // the caller unwrapped.
            executor.execute(task);
            try{
                // On timeout the task is not cancelled and may keep running in the pool; other
                // failures, such as an exception inside FetchTask or an interrupt, become
                // InternalException.
                id = task.get(timeout, TimeUnit.MILLISECONDS);
            }catch (java.util.concurrent.TimeoutException e){
                throw new TimeoutException("sdk interface callback timeout");
            }catch (Exception e){
                throw new InternalException("sdk internal exception from get()");
            }

        }else if (timeout == 0L){//timeout=0 则只报送
            boolean fromCache = false;
            if (!refresh) {
                id = this.readCache(context);
                if ((id != null) && (!id.isEmpty())) {
                    fromCache = true;
                }
            }

            if (!fromCache){
                // MODE_REPORT returns null, so this path yields a cached id or null.
                id = this.fetchByMode(context, MODE_REPORT);
            }

        }else{//timeout<0 则报送 + 计算
            boolean fromCache = false;
            if (!refresh) {
                id = this.readCache(context);
                if ((id != null) && (!id.isEmpty())) {
                    fromCache = true;
                }
            }

            if (!fromCache){
                id = this.fetchByMode(context,  MODE_SEND);
            }
        }

        return id;
    }

    /**
     * 采集基站信息
     * @param context 上下文信息
     * @return 基站信息
     */
    public Map getFeatureMap(Context context){
        FeatureCollection featureCollection= new FeatureCollection(context);
        return featureCollection.getBaseStationFeatures();
    }

    public void shutdown(){
        this.executor.shutdown();
    }
}
