/*
 * Runs a chained device-fingerprint flow across several threads. execute() posts, on a worker
 * thread, to a channel endpoint picked by the environment string. dealWithChannelInfo parses that
 * reply and, for a success code with service "bs", hands bsUrl to mHandler. The handler calls
 * callBs, which gets a device code from Bs and reports it from another worker thread in
 * notifyRiskControl. notifyRiskResult parses that reply and posts success or error back to
 * mHandler, which invokes the ResultInterfaces callback, provided onRespResult has registered it
 * by then.
 */
package com.pellavio.sdk.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pellavio.sdk.device.channel.Bs;
import com.pellavio.sdk.device.constonts.Constents;
import com.pellavio.sdk.device.interfaces.ResultInterfaces;
import com.pellavio.sdk.device.net.HttpUtils;
import com.pellavio.sdk.device.utils.LogF;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PellavioDeviceFingerPrint {


	private final Context mContext;
	private final String mEnvironment;
	/**
	 * Sent as the "key" parameter in the risk-control report.
	 */
	private String mSessionId;
	private final String mSyncType;
	/**
	 * Null until onRespResult is called.
	 */
	private ResultInterfaces mResultInterfaces;

	public PellavioDeviceFingerPrint(Context context, String sessionId, final String environment,final String type) {
		this.mContext = context;
		this.mSessionId = sessionId;
		this.mEnvironment = environment;
		this.mSyncType = type;
		LogF.i("进入获取设备指纹sdk");
	}

	public void setDebug(boolean debug){
		LogF.setDebug(debug);
	}

	/**
	 * Returns at once; all work happens on the started thread and then on mHandler.
	 */
	public void execute(){
		getDeviceService(mEnvironment);
	}

	private void getDeviceService(final String mEnvironment) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result;
				// A null or unrecognised environment falls through to the production endpoint. No
				// request parameters are sent.
				if("TEST_DEVICE_SERVER".equals(mEnvironment)){
					result = HttpUtils.sendHttpPost("http://tfk.devicepay.example/rm-device/deviceSevice2", null);
				}else if("PRODUCT_DEVICE_SERVER".equals(mEnvironment)){
					result = HttpUtils.sendHttpPost("https://dfp.devicepay.example/deviceSevice2", null);
				}else if("MERCHANT_TEST_DEVICE_SERVER".equals(mEnvironment)){
					result = HttpUtils.sendHttpPost("https://vdfp.devicepay.example/deviceSevice2", null);
				}else if("PRE_PRODUCT_DEVICE_SERVER".equals(mEnvironment)){
					result = HttpUtils.sendHttpPost("https://qas-dfp.devicepay.example/deviceSevice2", null);
				}else{
					//默认走正式环境
					result = HttpUtils.sendHttpPost("https://dfp.devicepay.example/deviceSevice2", null);
				}

				dealWithChannelInfo(result);
			}
		}).start();
	}

	/**
	 * Runs on the worker thread. A null result is ignored without any logging.
	 */
	public void dealWithChannelInfo(String result){
		if(result!=null){
			JSONObject jsObj ;
			try {
				// The reply is wrapped in braces, so the server must send bare key:value pairs. A
				// missing retCode or deviceService makes get() throw, and the catch only logs it.
				jsObj = new JSONObject("{"+result+"}");
				String retCode = jsObj.get("retCode").toString();
				String deviceService = jsObj.get("deviceService").toString();
				String bsUrl = null;
				// isNull is true both for an absent key and for JSON null, leaving bsUrl null in
				// either case.
				if (!jsObj.isNull("bsUrl")) {
					bsUrl = jsObj.getString("bsUrl");
				}
				if(Constents.channelSuccess.equals(retCode)){
					if("bs".equals(deviceService)){
						// Handing off to mHandler makes callBs and its Bs call run on the
						// handler's thread instead of this worker.
						Message msg = new Message();
						msg.what = MSG_GET_DEVICE_BS;
						Bundle b = new Bundle();// 存放数据
						b.putString("deviceService",deviceService);
						b.putString("bsUrl",bsUrl);
						msg.setData(b);
						mHandler.sendMessage(msg);
					}
				}else{
					LogF.i("获取厂商信息失败");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				LogF.i("采集渠道信息解析异常："+e.getMessage());
			}

			LogF.i("需要请求的渠道是："+result);
		}
	}



	// 处理子线程发来的消息的handler
	private static final int MSG_GET_DEVICE_BS = 1;
	private static final int MSG_GET_NOTIFY_ERROR = 3;
	private static final int MSG_GET_NOTIFY_SUCCESS = 4;

	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * this object; constructing on a thread without one throws.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case MSG_GET_DEVICE_BS:
					Bundle b = msg.getData();
					String bsUrl = b.getString("bsUrl");
					String deviceService = b.getString("deviceService");

					// The collection URL follows the same environment mapping as getDeviceService,
					// and the device id is sent empty.
					if ("TEST_DEVICE_SERVER".equals(mEnvironment)) {
						callBs(mContext,bsUrl,mSessionId,"http://tfk.devicepay.example/rm-device/collectMemSdkDevice2.do","",deviceService,mSyncType);
					}else if ("PRODUCT_DEVICE_SERVER".equals(mEnvironment)) {
						callBs(mContext,bsUrl,mSessionId,"https://dfp.devicepay.example/collectMemSdkDevice2.do","",deviceService,mSyncType);
					}else if ("MERCHANT_TEST_DEVICE_SERVER".equals(mEnvironment)) {
						callBs(mContext,bsUrl,mSessionId,"https://vdfp.devicepay.example/collectMemSdkDevice2.do","",deviceService,mSyncType);
					}else if ("PRE_PRODUCT_DEVICE_SERVER".equals(mEnvironment)) {
						callBs(mContext,bsUrl,mSessionId,"https://qas-dfp.devicepay.example/collectMemSdkDevice2.do","",deviceService,mSyncType);
					} else {
						//默认走正式环境
						callBs(mContext,bsUrl,mSessionId,"https://dfp.devicepay.example/collectMemSdkDevice2.do","",deviceService,mSyncType);
					}
					break;
				case MSG_GET_NOTIFY_ERROR:
					LogF.i("通知风控失败");
					// msg.obj is the String set in notifyRiskResult, where the callback was
					// checked non-null before posting.
					mResultInterfaces.respError(msg.obj.toString());
					break;
				case MSG_GET_NOTIFY_SUCCESS:
					LogF.i("通知风控成功");
					mResultInterfaces.respSuccess(msg.obj.toString());
					break;
			}
		}
	};


	public void callBs(Context context,String BS_URL,String key,String BS_RISKCONTROL_URL,String deviceid,String deviceService,String syncType){
		String deviceCode = Bs.getInstance().initBSDFP(context, BS_URL, syncType);
		LogF.i("邦胜外码"+deviceCode);
		// A null or empty code is still reported, marked as failed, so a result callback can
		// follow either way.
		if(deviceCode!=null&&!"".equals(deviceCode)&&deviceCode.length()>0){
			notifyRiskControl(key, BS_RISKCONTROL_URL, Constents.state_req_success, deviceCode, deviceid, deviceService,"");
		}else{
			notifyRiskControl(key, BS_RISKCONTROL_URL, Constents.state_req_failed, deviceCode, deviceid,  deviceService,"");
		}
	}

	private void notifyRiskResult(String result,String reason,String deviceid,String deviceService){

		LogF.i("重组前的通知返回结果"+result);
		try {
			//防止出现不正确的json格式
			if(result==null||result.length()==1){
				result = "status:" + result;
			}
			JSONObject jsonObject = new JSONObject("{" + result + "}");
			LogF.i("重组后的通知返回结果{"+result+"}");
			String status = jsonObject.getString("status");

			if (result.contains("message")) {
				jsonObject.getString("message");
			}
			// Without a registered callback the parsed status is dropped and nothing is posted.
			if(mResultInterfaces!=null) {
				if (Constents.success_nofify_fk.equals(status)) {
					Message msg = new Message();
					msg.what = MSG_GET_NOTIFY_SUCCESS;
					msg.obj = "初始化成功";
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = MSG_GET_NOTIFY_ERROR;
					// callBs passes an empty reason, so on that path the text falls back to the
					// default failure message.
					msg.obj = TextUtils.isEmpty(reason) ? "初始化失败" : reason;
					mHandler.sendMessage(msg);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogF.i("解析通知返回的消息为："+e.getMessage());
		}
	}

	/**
	 * 渠道状态上报给风控
	 *
	 * @param originalSessionData
	 *            原生的SessionId
	 * @param riskControl
	 *            风控的URL
	 * @param state
	 *            状态
	 * @param deviceid
	 *            设备指纹
	 */
	private void notifyRiskControl(final String originalSessionData,
								   final String riskControl, final String state,final String deviceCode, final String deviceid,final String deviceService,final String reason) {
		// 启动一个线程避免阻塞到主线程
		new Thread(new Runnable() {
			public void run() {
				
				// deviceCode may be null when Bs returned none, and it is put into the map as it
				// is.
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("key", originalSessionData);
				params.put("state", state);
				params.put("deviceCode", deviceCode);
				params.put("deviceId", deviceid);
				params.put("deviceService",deviceService);
				
				
				LogF.i("通知风控参数："+params.toString());
				// The reply, possibly null, is handed to notifyRiskResult on this same worker
				// thread.
				String result = HttpUtils.sendHttpPost(riskControl, params);
				LogF.i("通知风控返回结果："+result);
				notifyRiskResult(result, reason, deviceid, deviceService);
			}
		}).start();
	}
	
	
	/**
	 * 设置结果回调
	 */
	public void onRespResult(ResultInterfaces resultInterfaces){
		// Read in notifyRiskResult on the worker thread, so it must be set before the report reply
		// arrives.
		mResultInterfaces = resultInterfaces;
	}

	public void destroyHandler(){
		if(mHandler!=null){
			// A null token removes every pending message and callback. Worker threads still
			// running can post new messages afterwards.
			mHandler.removeCallbacksAndMessages(null);
		}
	}
	
	
}
