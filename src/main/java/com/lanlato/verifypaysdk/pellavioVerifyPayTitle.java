/*
 * Hosts a web payment page in a full-screen portrait activity. onCreate reads the launch extras,
 * builds a hidden layout around an H5 view, shows a loading dialog, loads the page and posts an
 * "Open" device report. Callbacks from the page show or hide the dialog, reveal the layout when
 * loading finishes, and start device fingerprinting with the data the page returns. They also open
 * further copies of this activity for new URLs and end the screen with result code 1002 carrying
 * code and message extras. getUserInfo builds the encoded report, which is sent on open, on each
 * back press and on exit.
 */
package com.lanlato.verifypaysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.pellavio.sdk.device.PellavioDeviceFingerPrint;
import com.pellavio.sdk.device.interfaces.ResultInterfaces;
import com.lanlato.verifypaysdk.util.Base64;
import com.lanlato.verifypaysdk.util.BaseDialog;
import com.lanlato.verifypaysdk.util.Constants;
import com.lanlato.verifypaysdk.util.PhoneUtils;
import com.lanlato.verifypaysdk.view.component.extend.AH5ViewHandler;
import com.lanlato.verifypaysdk.view.component.utils.LogUtils;
import com.lanlato.verifypaysdk.view.component.utils.RequestUtils;
import com.lanlato.verifypaysdk.view.component.widget.ManDaoH5View;

import java.util.HashMap;
import java.util.Map;

public class pellavioVerifyPayTitle extends Activity {
    private String orderNo = "";
    private String theme = "";
    private String url = "";
    private boolean isSkipResult = false;
    private String environment = "";
    private int timeOutTime = 10;//默认的超时时间为10秒
    // 处理H5逻辑的控件
    private ManDaoH5View h5View;
    private LinearLayout rootLayout;
    private BaseDialog baseDialog;
    public static final int NORMAL_RECHARGE_RESULT_CODE = 0x000000001;
    private static final int PERMISSION_REQUEST_CODE = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This has to run before setContentView, which comes later in onCreate, because Android
        // rejects window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // A missing or empty extra keeps the field default, so orderNo and theme stay empty
        // strings rather than null.
        if (!TextUtils.isEmpty(intent.getStringExtra("orderNo")))
            orderNo = intent.getStringExtra("orderNo");
        isSkipResult = intent.getBooleanExtra("isSkipResult", false);
        if (!TextUtils.isEmpty(intent.getStringExtra("theme")))
            theme = intent.getStringExtra("theme");

        // With no environment extra the value falls back to "1", which initGetDeviceInfo treats as
        // the product server; any other value selects the merchant test server.
        if (!TextUtils.isEmpty(intent.getStringExtra("environment"))) {
            environment = intent.getStringExtra("environment");
        } else {
            environment = "1";
        }
        Log.d("pellavioVerifyPayTitle","++++environment:"+environment);
        // _new passes a url extra, while a launch without one, such as from toPay, uses the H5
        // address that Constants gives for the environment.
        if (!TextUtils.isEmpty(intent.getStringExtra("url")))
            url = intent.getStringExtra("url");
        else url = Constants.getH5Url(environment);
        // Example: an extra of 5 becomes 10, 30 stays 30, and a missing extra gives 15, which is
        // what copies opened through _new get, since they carry no timeout extra.
        timeOutTime = intent.getIntExtra("timeOutTime", 15);
        if (timeOutTime < 10) timeOutTime = 10;

        Log.d("pellavioVerifyPayTitle","++++orderNo:"+orderNo+"++theme:"+theme+ "+++url:"+url);


        // initView must run first because it creates rootLayout and h5View, which setContentView
        // and initData use; baseDialog is created before initData starts loading the page whose
        // callbacks use it.
        initView();
        setContentView(rootLayout);
        baseDialog = new BaseDialog(this);
        baseDialog.showDialog();
        initData();

        getUserInfo("Open");
    }

    /**
     * 描述：采集用户信息.
     *
     * @param state
     */
    private void getUserInfo(String state) {
        // device is a pipe-joined record of a fixed leading tag, phone name, OS, system version,
        // UUID, network type, the state argument, app name and app version; orderBusiness joins
        // UUID, order number, a CERT_PAY tag and the H5 URL.
        String device;
        String orderBusiness = "";
        // If any lookup throws, device is set to empty and orderBusiness is never assigned, so
        // both fields are then encoded from empty text.
        try {
            boolean wifiEnable = PhoneUtils.getWifiEnabled(this);
            String network = wifiEnable ? "WIFI" : "FLOW";
            device = "1.1.0|" + PhoneUtils.getPhoneName() + "|" + "android" + "|"
                    + PhoneUtils.getSystemVersion() + "|"
                    + PhoneUtils.getUUID(this) + "|" + network + "|" + state + "|"
                    + PhoneUtils.getAppName(this) + "|"
                    + PhoneUtils.getAppVersionName(this);

            orderBusiness = PhoneUtils.getUUID(this) + "|" + orderNo
                    + "|CERT_PAY" + "|" + Constants.getH5Url(environment);
        } catch (Exception e) {
            device = "";
        }

        String signKey = "pay.example";
        // Each field is Base64 of its text followed by Base64 of signKey, and the whole is
        // Base64-encoded again: sign = B64(B64(device) + B64(signKey)).
        String sign = Base64.encodeBytes(device.getBytes())
                + Base64.encodeBytes(signKey.getBytes());

        String business = Base64.encodeBytes(orderBusiness.getBytes())
                + Base64.encodeBytes(signKey.getBytes());
        sign = Base64.encodeBytes(sign.getBytes());
        business = Base64.encodeBytes(business.getBytes());

        Map<String, String> map = new HashMap<String, String>();
        map.put("sign", sign);
        map.put("business", business);
        // The response is only logged, and the callback changes no state of the activity.
        new RequestUtils() {

            @Override
            public void setResponseInfo(String result) {
                LogUtils.d("+++++++请求成功:response:" + result);
            }
        }.sengPost("https://devicegw.example/device/collect.do", map);
    }

    private void initView() {
        rootLayout = new LinearLayout(this);
        // The root stays INVISIBLE until LoadFinish, so the user sees the loading dialog rather
        // than a half-loaded page.
        rootLayout.setVisibility(View.INVISIBLE);
        rootLayout.setAnimationCacheEnabled(false);
        LayoutParams rootParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(rootParam);
        // The handler callbacks are how the page reports back to the activity; timeOutTime, as
        // clamped in onCreate, is handed to the view.
        h5View = new ManDaoH5View(this, new AH5ViewHandler() {

            @Override
            public void Loading(String sw) {
                // The dialog is shown only for "on" while canShow allows it; any other value, and
                // "on" while canShow is false, dismisses it.
                if ("on".equals(sw) && baseDialog.canShow()) {
                    baseDialog.showDialog();
                } else {
                    baseDialog.cancleDialog();
                }
            }

            @Override
            public Map<String, Object> Init() {
                // Start parameters for the page: the order number goes under the key transId,
                // together with the skip-result flag and the theme.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("transId", orderNo);
                map.put("skipResult", isSkipResult);
                map.put("theme", theme);
                return map;
            }

            @Override
            public void LoadFinish(String rmdata) {
                LogUtils.d("+++++++++++++loadFinish调用rmdata:" + rmdata);
                rootLayout.setVisibility(View.VISIBLE);
                if (pellavioVerifyPayTitle.class != null && !isFinishing()) {
                    if (!baseDialog.canShow())
                        baseDialog.cancleDialog();
                }
                // The page's rmdata is used as the session id for device fingerprinting.
                initGetDeviceInfo(rmdata);
            }

            @Override
            public void Exit(String code, String message) {
                // A "Close" report is sent first, then the host receives result 1002 with the code
                // and message supplied by the page.
                getUserInfo("Close");
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("message", message);
                LogUtils.d("++++H5返回结果code：" + code + "++message:" + message);
                setResult(1002, intent);
                finish();
            }

            /**
             * H5 加载页面出错时调用此方法
             */
            @Override
            public void LoadError() {
                baseDialog.cancleDialog();
                Intent intent = new Intent();
                // The fixed code "0" and a network-error message give the host the same 1002
                // result shape as a normal exit.
                intent.putExtra("code", "0");
                intent.putExtra("message", "网络情况不好，请稍后重试");
                setResult(1002, intent);
                finish();
            }

            /**
             * 调用新的starctivity
             */
            @Override
            public void _new(String url) {
                // Opens another instance of this activity without finishing this one; only url,
                // theme and environment are forwarded, so the new copy has an empty orderNo, skip
                // false and a 15-second timeout, and its result is not returned here.
                Intent intent = new Intent();
                intent.putExtra("url", url);
                LogUtils.d("+++++++++协议url:" + url);
                intent.putExtra("theme", theme);
                intent.putExtra("environment", environment);
                intent.setClass(pellavioVerifyPayTitle.this,
                        pellavioVerifyPayTitle.class);
                startActivity(intent);
            }
        }, timeOutTime);
        h5View.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        rootLayout.addView(h5View);
    }

    private void initGetDeviceInfo(final String session_id) {
        PellavioDeviceFingerPrint pellavioDeviceFingerPrint = null;
        // Environment "1" selects PRODUCT_DEVICE_SERVER, anything else
        // MERCHANT_TEST_DEVICE_SERVER; both use the SyncBlock request type.
        if (environment.equals("1")) {
            pellavioDeviceFingerPrint = new PellavioDeviceFingerPrint(
                    pellavioVerifyPayTitle.this, session_id,
                    "PRODUCT_DEVICE_SERVER", "SyncBlock");
        } else {
            pellavioDeviceFingerPrint = new PellavioDeviceFingerPrint(
                    pellavioVerifyPayTitle.this, session_id,
                    "MERCHANT_TEST_DEVICE_SERVER", "SyncBlock");
        }
        pellavioDeviceFingerPrint.setDebug(false);
        pellavioDeviceFingerPrint.execute();
        // Both result callbacks only log, so fingerprint success or failure leaves the screen
        // unchanged.
        pellavioDeviceFingerPrint.onRespResult(new ResultInterfaces() {

            @Override
            public void respSuccess(String respSucc) {
                LogUtils.d("+++++++++风控初始化成功" + respSucc);
            }

            @Override
            public void respError(String respError) {
                LogUtils.d("+++++++++++++风控初始化失败" + respError);
            }
        });
    }

    private void initData() {
        // Loads the url resolved in onCreate, which is either the forwarded url extra or the
        // environment's H5 address.
        h5View.initChild(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the system from finishing the activity on back; each press also
        // navigates the page back and posts a "Close" report.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            h5View.goBack();
            getUserInfo("Close");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // This is checked on every resume, so the screen goes back to portrait if another
        // orientation was requested in the meantime.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has created the dialog.
        if (null != baseDialog)
            baseDialog.cancleDialog();
    }

}
