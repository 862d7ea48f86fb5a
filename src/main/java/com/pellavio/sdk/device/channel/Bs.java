/*
 * Wraps the FRMS singleton to fetch a device fingerprint string from a server URL, in one of three
 * modes that initBSDFP selects by request type. Each mode sets the URL and a fail policy of 2
 * consecutive failures with a closed time of 3, starts FRMS with the context, and then calls get.
 * The NonBlock mode calls get once and retries once on null, the TimeOut mode passes a 5000 ms
 * limit, and the plain blocking mode passes -1. A caught FRMS exception is printed and leaves the
 * result null. Bs itself is a lazily created singleton.
 */
package com.pellavio.sdk.device.channel;

import android.content.Context;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.ex.InternalException;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;
import cn.com.dorrario.dfp.android.obj.ex.TimeoutException;

import com.pellavio.sdk.device.utils.LogF;

public class Bs {

    private static final int FailedCount=2;
    private static final long ApiClosedTime = 3;
    /**
     * Holds the last result stored by initBSDFP; each mode method uses its own local variable of
     * the same name and leaves this field alone.
     */
    String frmsStr = null;

    private static final long RequestTimeOut=5000L;
    private static final long RequestTimeOutInvalid=-1L;

    private static Bs mBs;

    private Bs() {

    }

    public static Bs getInstance() {

        // Creation is guarded by the class lock, so concurrent first callers share one instance;
        // the lock is taken on every call.
        synchronized (Bs.class) {
            if (mBs == null) {
                mBs = new Bs();
            }
        }
        return mBs;
    }

    /**
     * 初始化宝尚风控接口：异步非阻塞调用
     * @param context
     * @param bsUrl
     */
    public String initBSDFPSyncNonBlock(Context context, String bsUrl) {
        LogF.i("initBSDFPSyncNonBlock init bs url :" + bsUrl);
        FRMS.getInstance().setURL(bsUrl);
        //设置 调用API 连续失败次数, 以及 调用API接口达到最大失败次数后的休眠时长, ：异步非阻塞调用
        FRMS.getInstance().setFailPolicy(FailedCount, ApiClosedTime);
        FRMS.getInstance().startup(context);
        String frmsStr = null;
        try {
            // Called without a timeout; a null first answer gets exactly one more try, and a
            // second null is returned as it is.
            frmsStr = FRMS.getInstance().get();
            LogF.i("Bs result first=====："+frmsStr);
            if(frmsStr == null){
                frmsStr = FRMS.getInstance().get();
                LogF.i("Bs result second=====："+frmsStr);
            }
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
        return frmsStr;
    }
    /**
     * 初始化宝尚风控接口：同步阻塞超时调用,超时5秒
     * @param context
     * @param bsUrl
     */
    public String initBSDFPSyncBlockTimeOut(Context context, String bsUrl) {
        LogF.i("initBSDFPSyncBlockTimeOut init bs url :" + bsUrl);
        FRMS.getInstance().setURL(bsUrl);
        //设置 调用API 连续失败次数, 以及 调用API接口达到最大失败次数后的休眠时长
        FRMS.getInstance().setFailPolicy(FailedCount, ApiClosedTime);
        FRMS.getInstance().startup(context);
        String frmsStr = null;
        try {
            // A TimeoutException from this call is caught here too, which leaves the result null.
            frmsStr = FRMS.getInstance().get(RequestTimeOut,true);
            LogF.i("Bs result =====："+frmsStr);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (InvalidStateException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return frmsStr;
    }
    /**
     * 初始化宝尚风控接口：同步阻塞调用
     * @param context
     * @param bsUrl
     */
    public String initBSDFPSyncBlock(Context context, String bsUrl) {
        LogF.i("initBSDFPSyncBlock init bs url :" + bsUrl);
        String frmsStr = null;
        FRMS.getInstance().setURL(bsUrl);
        //设置 调用API 连续失败次数, 以及 调用API接口达到最大失败次数后的休眠时长
        FRMS.getInstance().setFailPolicy(FailedCount, ApiClosedTime);
        FRMS.getInstance().startup(context);
        try {
            // Passes -1 instead of the 5000 ms used by the timeout variant, and catches the same
            // three exceptions.
            frmsStr= FRMS.getInstance().get(RequestTimeOutInvalid);
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
        return frmsStr;
    }

    /**
     * 初始化宝尚接口:传url 和请求类型 ：SyncBlockTimeOut、SyncBlock、SyncNonBlock
     * @param context 上下文对象
     * @param url 服务端获取url
     * @param requestType 请求类型
     * @return 宝尚信息返回
     */
    public String  initBSDFP(Context context, String url,String requestType){
        // Types are matched exactly and case-sensitively; a null or unknown type runs no mode and
        // returns the frmsStr left by an earlier call, or null on the first call.
        if("SyncBlockTimeOut".equals(requestType)) {
            frmsStr = initBSDFPSyncBlockTimeOut(context, url);
            LogF.i("SyncBlockTimeOut type"+requestType);
        }
        else if("SyncBlock".equals(requestType)) {
            frmsStr = initBSDFPSyncBlock(context, url);
            LogF.i("SyncBlock type"+requestType);
        }
        else if("SyncNonBlock".equals(requestType)) {
            frmsStr = initBSDFPSyncNonBlock(context, url);
            LogF.i("SyncNonBlock type"+requestType);
        }else{
            LogF.i("else type"+requestType);
        }
        LogF.i("bs info"+frmsStr);
        return frmsStr;
    }
}
