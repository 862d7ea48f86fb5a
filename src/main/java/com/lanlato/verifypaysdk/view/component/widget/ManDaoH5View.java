package com.lanlato.verifypaysdk.view.component.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlato.verifypaysdk.view.component.bean.CodecBean;
import com.lanlato.verifypaysdk.view.component.bean.RemoteBean;
import com.lanlato.verifypaysdk.view.component.bean.StorageBean;
import com.lanlato.verifypaysdk.view.component.bean.UIBean;
import com.lanlato.verifypaysdk.view.component.extend.AH5ViewHandler;
import com.lanlato.verifypaysdk.view.component.utils.DataUtils;
import com.lanlato.verifypaysdk.view.component.utils.IdiUtils;
import com.lanlato.verifypaysdk.view.component.utils.LogUtils;
import com.lanlato.verifypaysdk.view.component.utils.RequestUtils;
import com.lanlato.verifypaysdk.view.component.utils.SPUtils;
import com.lanlato.verifypaysdk.view.component.utils.UiUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A vertical LinearLayout that puts the title bar above the WebView. Both constructors leave it
 * empty; its children are created only when initChild is called.
 */
public class ManDaoH5View extends LinearLayout {
    private WebView webView;
    private RelativeLayout titleBorder;
    /**
     * Countdown for the current page load. onPageStarted replaces it, and a finished load or a
     * timeout cancels it.
     */
    private Timer timer;
    /**
     * Last title the page reported. NavTitle falls back to it when it is given neither a centre
     * title nor a centre icon.
     */
    private String webTitle;
    /**
     * Used only below KitKat. It maps a request rid to its [module, method, rid] path, so
     * onJsPrompt can pair the prompted parameters with the request that asked for them.
     */
    private Map<String, String[]> promptMap = new HashMap<>();
    private TextView leftTitle;
    private ImageView leftImg;
    private TextView centerTitle;
    private ImageView centerImg;
    private TextView centerSubTitle;
    private TextView rightTitle;
    private ImageView rightImg;
    private View lineView;

    /**
     * Set together by NavTitle. When leftAction is empty, the left button and goBack close the
     * Activity instead of replying to the page.
     */
    String leftRid = "";
    String leftAction = "";

    /**
     * NavTitle sets these to the same rid as the left pair. When rightAction is empty, taps on the
     * right button do nothing.
     */
    String rightRid = "";
    String rightAction = "";

    /**
     * Per-request scratch state: handleResult writes it and passes it to jsRequestCallback. Dialog
     * callbacks write it again later, so any rid used after a delay is first copied into a local.
     */
    String module = "";
    String method = "";
    String rid = "";
    String status = "";
    String failreson = "";
    Object data = null;

    /**
     * Receives load errors, loading toggles, Init, LoadFinish, Exit and _new navigations. It stays
     * null when the view is built through the two-argument constructor.
     */
    private AH5ViewHandler handler;
    /**
     * url is the address given to initChild, and it fixes the origin that bridge calls must come
     * from. pageUrl follows whichever page most recently started loading.
     */
    private String url;
    private String pageUrl;
    /**
     * time is the live counter, lowered once a second by the timer task. timeOutTime is the value
     * it restarts from on every page start.
     */
    private int time = 5;
    private int timeOutTime = 5;
    private Context context;

    /**
     * Constructor used by layout inflation. It leaves handler null and the timeout at 5, so any
     * path that calls handler needs the three-argument constructor.
     */
    public ManDaoH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    /*init*/
    public ManDaoH5View(Context context, AH5ViewHandler handler, int timeOutTime) {
        // timeOutTime seeds both the live counter and its reset value. See onPageStarted for how
        // it becomes a delay.
        super(context);
        this.context = context;
        this.handler = handler;
        this.time = timeOutTime;
        this.timeOutTime = timeOutTime;
        this.setOrientation(VERTICAL);
    }


    /**
     * Creates the WebView, attaches its clients, starts loading url and builds the title bar. Call
     * it once before anything else, because every other method dereferences webView or
     * titleBorder.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void initChild(String url) {
        // Both fields start out equal, so the first page always counts as its own origin; after
        // that, pageUrl follows navigations.
        this.url = url;
        this.pageUrl = url;
        LogUtils.d("H5控件:" + context + "....url:" + url);
        webView = new WebView(this.context);
        WebSettings webSettings = webView.getSettings();
        // A fixed 100 percent text zoom keeps page text independent of the system font scale.
        webView.getSettings().setTextZoom(100);
        // The bridge needs JavaScript, both to run getParams and to deliver native2web replies.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            /*获取标题*/
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                // The title is only stored here; it is not displayed until NavTitle falls back to
                // it.
                super.onReceivedTitle(view, title);
                //设置标题
                webTitle = title;
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtils.d("+++++++++ConsoleMessage" + message + "(" + sourceID + ":" + lineNumber + ")");
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d("+++++++++ConsoleMessage[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() +
                        "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                LogUtils.d("+++++++++###ConsoleMessage" + consoleMessage);
                return super.onConsoleMessage(consoleMessage);
            }

            //API<19时通过prompt取回JS返回的参数
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Reply path below KitKat. The page's prompt carries the parameter JSON as message
                // and the rid as defaultValue. Only rids registered by handRequest, with a
                // non-empty message, are handled.
                LogUtils.d("Prompt--->本地:" + promptMap.get(defaultValue) + "...返回的:message-" + message + "...defaultValue-" + defaultValue);
                if (!(message == null || message.equals("")) && promptMap.containsKey(defaultValue)) {
                    analyParams(promptMap.get(defaultValue), message);
                }
                // The prompt is always confirmed and true is returned, so the WebView never shows
                // a prompt dialog to the user.
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded before the new page can make any bridge call, so isOwnOrigin judges the
                // page that is actually loading.
                pageUrl = url;
                // Only a load that is not yet complete starts a countdown; a page already at 100
                // percent gets none.
                if (webView.getProgress() < 100) {
                    //上一次（如重定向）的计时停掉，重新计时
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Reset so that each redirect or new page gets the full timeout, not whatever
                    // was left over.
                    time = timeOutTime;
                    timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            LogUtils.d("+++++++++++++++time:" + time);
                            //向Handler发消息
                            time--;
                            // With timeOutTime 5, the task runs at 100, 1100, 2100 and 3100 ms and
                            // takes time to 4, 3, 2 and 1. The timeout therefore fires about 3.1
                            // seconds after the page starts. Because the check is for exactly 1,
                            // it fires once per countdown, and timeOutTime must be at least 2 for
                            // it to fire at all.
                            if (time == 1) {
                                // The task runs on the Timer's own thread, so closing the Activity
                                // is handed to timerHandler instead of being done here.
                                Message msg = timerHandler.obtainMessage();
                                msg.what = 1;
                                timerHandler.sendMessage(msg);
                            }
                        }
                    };
                    //延迟100毫秒后，每秒执行一次
                    timer.schedule(task, 100, 1000);
                }
            }

            /*************webview加载完成**************/
            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished load stops the countdown, so a slow but successful page is not
                // closed.
                super.onPageFinished(view, url);
                //加载成功,关计时
                timer.cancel();
                timer.purge();
            }

            /*************webview拦截url**************/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("请求-->总url:" + url);
                if (url.startsWith("mandaobridge")) {
                    //只为SDK自己打开的页面（同源）服务
                    if (isOwnOrigin(pageUrl)) {
                        // Requests from a page whose origin differs from the first url are
                        // dropped, and the page gets no reply.
                        handRequest(url);
                    }
                } else {
                    // Every other link loads in this same WebView. Returning true stops the
                    // WebView from also handling the navigation itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d("加载出错");
                // The error is reported to the host through handler; the view itself does not
                // close here.
                handler.LoadError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("shouldInterceptRequest", "load resource from internet, url: " + url);
                // Resources are only logged; the default response lets the WebView fetch them
                // normally.
                return super.shouldInterceptRequest(view, url);
            }

        });
        /********* 加载路径 *************/
        webView.loadUrl(url);
        // Fills the width and the height left below the title bar.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        // A white bar 47 dp tall. Its text and image children all start GONE, and only NavTitle
        // makes them visible.
        titleBorder = new RelativeLayout(this.context);
        titleBorder.setBackgroundColor(Color.parseColor("#ffffff"));
        titleBorder.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2px(this.context, 47)));

        //左边文字
        leftTitle = new TextView(this.context);
        leftTitle.setVisibility(GONE);
        leftTitle.setId(IdiUtils.generateViewId());
        leftTitle.setText("关闭");
        leftTitle.setPadding(UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10));
        // When NavTitle has given no action, this closes the hosting Activity, so context must be
        // an Activity. Otherwise it replies to the NavTitle rid with status "1" and {action:
        // leftAction}.
        leftTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftAction.equals("")) {
                    //关闭H5当前界面
                    ((Activity) context).finish();
                } else {
                    //寻找默认执行方法
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", leftAction);
                    jsRequestCallback(leftRid, "1", "", map);
                }
            }
        });
        RelativeLayout.LayoutParams leftTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        //左边图片
        leftImg = new ImageView(this.context);
        leftImg.setVisibility(GONE);
        leftImg.setAdjustViewBounds(true);
        // With bounds adjusted and height capped at 37 dp, an icon keeps its aspect ratio inside
        // the 47 dp bar.
        leftImg.setMaxHeight(UiUtils.dip2px(this.context, 37));
        leftImg.setPadding(UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10));
        // Behaves like leftTitle, so the text form and the icon form of the left button act the
        // same.
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftAction.equals("")) {
                    //关闭H5当前界面
                    ((Activity) context).finish();
                } else {
                    //寻找默认执行方法
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", leftAction);
                    jsRequestCallback(leftRid, "1", "", map);
                }
            }
        });
        RelativeLayout.LayoutParams leftImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        //中心文字
        centerTitle = new TextView(this.context);
        centerTitle.setVisibility(GONE);
        centerTitle.setId(IdiUtils.generateViewId());
        centerTitle.setText("标题");
        centerTitle.setTextSize(16);
        centerTitle.setPadding(UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 5), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 5));
        // The centre views take no action when tapped.
        centerTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RelativeLayout.LayoutParams centerTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        centerTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //中心图片
        centerImg = new ImageView(this.context);
        centerImg.setVisibility(GONE);
        centerImg.setAdjustViewBounds(true);
        // The centre icon is capped lower, at 27 dp, and has no padding, so it stays clear of the
        // bar's edges.
        centerImg.setMaxHeight(UiUtils.dip2px(this.context, 27));
        centerImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RelativeLayout.LayoutParams centerImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //中心副标题
        centerSubTitle = new TextView(this.context);
        centerSubTitle.setVisibility(GONE);
        centerSubTitle.setId(IdiUtils.generateViewId());
        centerSubTitle.setText("副标题");
        centerSubTitle.setTextSize(11);
        centerSubTitle.setPadding(UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 5), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 5));
        centerSubTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RelativeLayout.LayoutParams centerSubTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred at the bottom. When a subtitle is shown, NavTitle pins centerTitle to the top so
        // the two stack.
        centerSubTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerSubTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //右边文字
        rightTitle = new TextView(this.context);
        rightTitle.setVisibility(GONE);
        rightTitle.setId(IdiUtils.generateViewId());
        rightTitle.setText("确认");
        rightTitle.setPadding(UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10));
        // Taps reply to rightRid only when NavTitle has given an action; otherwise they are
        // ignored.
        rightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction.equals("")) {

                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", rightAction);
                    jsRequestCallback(rightRid, "1", "", map);
                }
            }
        });
        RelativeLayout.LayoutParams rightTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        //右边图片
        rightImg = new ImageView(this.context);
        rightImg.setVisibility(GONE);
        rightImg.setAdjustViewBounds(true);
        rightImg.setMaxHeight(UiUtils.dip2px(this.context, 37));
        rightImg.setPadding(UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10), UiUtils.dip2px(context, 10));
        // Behaves like rightTitle, so the text form and the icon form of the right button act the
        // same.
        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction.equals("")) {

                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", rightAction);
                    jsRequestCallback(rightRid, "1", "", map);
                }
            }
        });
        RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        //线
        lineView = new View(this.context);
        lineView.setBackgroundColor(Color.parseColor("#edf0f2"));
        // A 1 dp separator along the bottom edge of the bar; NavTitle recolours it.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2px(this.context, 1));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        //全部添加
        titleBorder.addView(leftTitle, leftTitleParams);
        // Order of adding sets drawing order. lineView is added last, so it draws over the others
        // at the bottom edge.
        titleBorder.addView(leftImg, leftImgParams);
        titleBorder.addView(centerTitle, centerTitleParams);
        titleBorder.addView(centerImg, centerImgParams);
        titleBorder.addView(centerSubTitle, centerSubTitleParams);
        titleBorder.addView(rightTitle, rightTitleParams);
        titleBorder.addView(rightImg, rightImgParams);
        titleBorder.addView(lineView, lineParams);

        // The title bar is added first, so the vertical layout puts it above the WebView.
        this.addView(titleBorder);
        this.addView(webView);
    }

    /**
     * 页面与SDK打开的地址是否同源（协议、主机、端口）
     */
    private boolean isOwnOrigin(String pageUrl) {
        // Scheme and host are compared case-insensitively, and port exactly. getPort returns -1
        // when no port is written, so an address without a port and the same address with :443
        // count as different origins. String.valueOf turns a missing scheme or host into "null",
        // and equalsIgnoreCase against a missing page value is false, so two URLs that both lack a
        // host never match.
        Uri page = Uri.parse(pageUrl);
        Uri own = Uri.parse(url);
        return String.valueOf(own.getScheme()).equalsIgnoreCase(page.getScheme())
                && String.valueOf(own.getHost()).equalsIgnoreCase(page.getHost()) && own.getPort() == page.getPort();
    }

    /**
     * 获取web传的值，处理请求。
     */
    private void handRequest(String url) {

        url = url.substring(url.indexOf("//") + 2);
        // evaluateJavascript with a return value needs KitKat. Older WebViews get the parameters
        // back through the prompt caught in onJsPrompt instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //调用JS中的方法 mandaobridge.getParams()
            callJSMethodForReturnValue(url);
        } else {
            // A limit of 3 keeps any further slashes inside the rid. The path needs at least two
            // slashes, or reading paths[2] throws.
            String[] paths = url.split("/", 3);
            // Registered before the script runs, so onJsPrompt can find the path when the prompt
            // comes back.
            promptMap.put(paths[2], paths);
            // Unlike the KitKat path, this sends the rid prefixed with !. The result is not
            // returned here; it arrives later through onJsPrompt.
            webView.loadUrl("javascript:mandaobridge.getParams('!" + paths[2] + "')");
            LogUtils.d("Prompt请求:mandaobridge.getParams('!" + paths[2] + "')");
        }
    }

    /**
     * 调用JS方法 mandaobridge.getParams()，返回值在onReceiveValue()中取回
     */

    private void callJSMethodForReturnValue(String url) {
        // This repeats handRequest's version check, so it does nothing below KitKat.
        // evaluateJavascript passes getParams's return value, JSON-encoded, to onReceiveValue;
        // paths is final so the callback can use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String[] paths = url.split("/", 3);
            LogUtils.d("paths:" + paths[0] + "..." + paths[1] + "...." + paths[2]);
            webView.evaluateJavascript("mandaobridge.getParams('" + paths[2] + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(final String responseJson) {
                    LogUtils.d("调用js返回值:" + paths[2] + "--" + responseJson);
                    analyParams(paths, responseJson);
                }
            });

        }
    }

    /**
     * Turns the parameter text from either return path into plain JSON. responseJson must not be
     * empty, because charAt(0) is read first. Example: a JS string {"key":"a"} arrives from
     * evaluateJavascript quoted and escaped. Gson decodes it to {"key":"a"}, and the quote checks
     * below leave that unchanged.
     */
    private void analyParams(String[] paths, String responseJson) {

        //evaluateJavascript 返回的是 JSON 字符串：还原其转义（prompt 传来的是原文）
        if (responseJson.charAt(0) == '"') {
            responseJson = new Gson().fromJson(responseJson, String.class);
        }
        //去掉前引号
        if (responseJson.charAt(0) == '"') {
            // Strips one leftover outer quote from each end, for example when the decoded text was
            // itself quoted. Each end is checked separately.
            responseJson = responseJson.substring(1);
        }
        //去掉后引号
        if (responseJson.charAt(responseJson.length() - 1) == '"') {
            responseJson = responseJson.substring(0, responseJson.length() - 1);
        }
        LogUtils.d("调用js返回值去掉反斜杠&双引号:" + responseJson);

        handleResult(paths, responseJson);

    }

    /**
     * 调原生方法 并返回结果给H5
     */
    private void handleResult(String[] paths, String responseJson) {
        // Copies the path into the shared fields, then dispatches on module and then on method. An
        // unknown module falls through with no reply. Each branch parses responseJson into its own
        // bean, so the fields it reads follow that module's JSON shape.
        module = paths[0];
        method = paths[1];
        rid = paths[2];
        LogUtils.d("+++++method:" + method);
        //分模块调用
        if (module.equals("Storage")) {
            StorageBean storageBean = new Gson().fromJson(responseJson, StorageBean.class);
            if (method.equals("SaveData")) {
                //存储数据
                SPUtils.setParam(context, storageBean.key, responseJson);
                // The whole request JSON is saved under key, not just its data field; ReadData
                // later pulls data back out. Example: SaveData with {"key":"k","data":"v"} stores
                // that text, and ReadData with {"key":"k"} replies with data v.
                status = "1";
                failreson = "";
                data = "";

            } else if (method.equals("ReadData")) {
                //读取数据
                String valueJson = (String) SPUtils.getParam(context, storageBean.key, "");
                // A missing key reads back as "". When jsonToMap returns null, the reply is still
                // a success with empty data. The stored data field must be a string, or the cast
                // throws.
                Map<String, Object> valueMap = DataUtils.jsonToMap(valueJson);
                if (valueMap != null) {
                    status = "1";
                    failreson = "";
                    data = (String) valueMap.get("data");
                } else {
                    //无数据
                    status = "1";
                    failreson = "";
                    data = "";
                }
            }
            //回调到js
            jsRequestCallback(rid, status, failreson, data);
        } else if (module.equals("Codec")) {

            CodecBean codecBean = new Gson().fromJson(responseJson, CodecBean.class);
            if (method.equals("Encode")) {
                //加密
                String type = codecBean.type;
                if (type.equals("base64")) {
                    //base64加密
                } else if (type.equals("threedes")) {
                    //threedes加密
                } else if (type.equals("rsa")) {
                    //rsa加密
                }
                status = "1";
                failreson = "";
                data = "加密后的数据data";
            } else if (method.equals("Decode")) {
                //解密
                String type = codecBean.type;
                if (type.equals("base64")) {
                    //base64解密
                } else if (type.equals("threedes")) {
                    //threedes解密
                } else if (type.equals("rsa")) {
                    //rsa解密
                }
                status = "1";
                failreson = "";
                data = "解密后的数据data";
            }
            //回调到js
            jsRequestCallback(rid, status, failreson, data);
        } else if (module.equals("UI")) {

            // One UIBean shape serves every UI method, and each method reads only its own fields.
            final UIBean uiBean = new Gson().fromJson(responseJson, UIBean.class);
            // Alert shows a one-button dialog and sends nothing back to the page.
            if (method.equals("Alert")) {
                //原生界面定义，弹框
                new AlertDialog.Builder(context).setTitle(uiBean.options.title)
                        .setMessage(uiBean.content)
                        .setPositiveButton(uiBean.options.confirmBtn.title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            } else if (method.equals("Confirm")) {
                //原生界面定义，弹框
                final String confirmRid = rid;
                // rid is copied into confirmRid because later bridge requests can overwrite the
                // shared field before the user taps. Each button replies with status "1" and its
                // own configured action.
                new AlertDialog.Builder(context).setTitle(uiBean.options.title)
                        .setMessage(uiBean.content)
                        .setPositiveButton(uiBean.options.confirmBtn.title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //点击"确认"按钮之后的操作
                                //回调
                                Map<String, Object> map = new HashMap<>();
                                map.put("action", uiBean.options.confirmBtn.action);
                                status = "1";
                                failreson = "";
                                data = map;
                                jsRequestCallback(confirmRid, status, failreson, data);
                            }
                        }).setNegativeButton(uiBean.options.cancelBtn.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击"取消"按钮之后的操作
                        //回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", uiBean.options.cancelBtn.action);
                        status = "1";
                        failreson = "";
                        data = map;
                        jsRequestCallback(confirmRid, status, failreson, data);
                    }
                }).show();
            } else if (method.equals("Toast")) {
                //消息框提示
                UiUtils.showToastLong(context, uiBean.content, uiBean.options.duration);
            } else if (method.equals("NavTitle")) {
                //定义标题栏
                leftRid = rid;
                // Both sides reply to the NavTitle request's rid, so the page can tell the buttons
                // apart only by the action value. A later NavTitle replaces both.
                rightRid = rid;
                leftAction = uiBean.leftBtn.action;
                rightAction = uiBean.rightBtn.action;
                // Colours must be strings that Color.parseColor accepts, such as #rrggbb, and font
                // sizes must parse as integers; otherwise these calls throw.
                titleBorder.setBackgroundColor(Color.parseColor(uiBean.background_color));
                lineView.setBackgroundColor(Color.parseColor(uiBean.splitline_color));
                // An icon takes precedence over a title. With a non-empty title and a non-empty
                // icon, the first block shows the text, then the second block hides it and shows
                // the image. With both empty, both views stay hidden.
                if (!uiBean.leftBtn.title.equals("")) {
                    leftTitle.setVisibility(VISIBLE);
                    leftImg.setVisibility(GONE);
                    leftTitle.setText(uiBean.leftBtn.title);
                    leftTitle.setTextColor(Color.parseColor(uiBean.leftBtn.style.font_color));
                    leftTitle.setTextSize(Integer.parseInt(uiBean.leftBtn.style.font_size));
                } else {
                    leftTitle.setVisibility(GONE);
                    leftImg.setVisibility(GONE);
                }
                if (!uiBean.leftBtn.icon.equals("")) {
                    leftTitle.setVisibility(GONE);
                    leftImg.setVisibility(VISIBLE);
                    new DataUtils().setImageViewBitMap(leftImg, uiBean.leftBtn.icon);
                } else if (uiBean.leftBtn.title.equals("")) {
                    leftTitle.setVisibility(GONE);
                    leftImg.setVisibility(GONE);
                }
                /*中间显示：有标题显示标题，否则显示图片*/
                if (!uiBean.headMain.title.equals("")) {
                    // A centre title takes precedence over a centre icon. With neither given, the
                    // page title from onReceivedTitle is shown.
                    centerTitle.setVisibility(VISIBLE);
                    centerImg.setVisibility(GONE);
                    centerSubTitle.setVisibility(GONE);
                    centerTitle.setText(uiBean.headMain.title);
                    centerTitle.setTextColor(Color.parseColor(uiBean.headMain.style.font_color));
                    centerTitle.setTextSize(Integer.parseInt(uiBean.headMain.style.font_size));
                } else if (!uiBean.headMain.icon.equals("")) {
                    centerTitle.setVisibility(GONE);
                    centerImg.setVisibility(VISIBLE);
                    centerSubTitle.setVisibility(GONE);
                    new DataUtils().setImageViewBitMap(centerImg, uiBean.headMain.icon);
                } else {//默认显示title的名称
                    centerTitle.setVisibility(VISIBLE);
                    centerTitle.setText(webTitle);
                }
                if (!uiBean.headSub.title.equals("")) {
                    // A subtitle forces the centre title visible and the icon hidden. It then pins
                    // the title to the top and the subtitle to the bottom, so both fit in the 47
                    // dp bar.
                    centerTitle.setVisibility(VISIBLE);
                    centerImg.setVisibility(GONE);
                    centerSubTitle.setVisibility(VISIBLE);
                    RelativeLayout.LayoutParams centerSubTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    centerSubTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    centerSubTitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    centerSubTitle.setLayoutParams(centerSubTitleParams);
                    centerSubTitle.setText(uiBean.headSub.title);
                    centerSubTitle.setTextColor(Color.parseColor(uiBean.headSub.style.font_color));
                    centerSubTitle.setTextSize(Integer.parseInt(uiBean.headSub.style.font_size));

                    RelativeLayout.LayoutParams centerTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    centerTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    centerTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    centerTitle.setLayoutParams(centerTitleParams);
                }
                // Same rule as the left side: when both are given, the icon replaces the title.
                if (!uiBean.rightBtn.title.equals("")) {
                    rightTitle.setVisibility(VISIBLE);
                    rightImg.setVisibility(GONE);
                    rightTitle.setText(uiBean.rightBtn.title);
                    rightTitle.setTextColor(Color.parseColor(uiBean.rightBtn.style.font_color));
                    rightTitle.setTextSize(Integer.parseInt(uiBean.rightBtn.style.font_size));

                }
                if (!uiBean.rightBtn.icon.equals("")) {
                    rightTitle.setVisibility(GONE);
                    rightImg.setVisibility(VISIBLE);
                    new DataUtils().setImageViewBitMap(rightImg, uiBean.rightBtn.icon);
                }
            } else if (method.equals("JumpTo")) {
                //显示新窗口
                if (uiBean.target.equals("_self")) {
                    //原生应用显示新H5底层//web 显示新 H5
                    webView.loadUrl(uiBean.view);
                } else if (uiBean.target.equals("_new")) {
                    //原生应用顶层显示新H5//新窗口显示新 H5
                    handler._new(uiBean.view);
                } else if (uiBean.target.equals("_native")) {
                    //原生应用
                } else if (uiBean.target.equals("_browser")) {
                    //系统浏览器显示新 H5
                    Intent intent = new Intent();
                    // Hands the address to whichever app handles ACTION_VIEW, and this WebView
                    // stays on its current page.
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(uiBean.view));
                    context.startActivity(intent);
                }

            } else if (method.equals("Loading")) {
                //loading效果
                handler.Loading(uiBean.sw);
            } else if (method.equals("Init")) {
                //初始化H5
                status = "1";
                // Init replies at once, using whatever the host's Init returns as data.
                failreson = "";
                data = handler.Init();
                jsRequestCallback(rid, status, failreson, data);
            } else if (method.equals("LoadFinish")) {
                //H5加载完成
                String rmdata = "";
                try {
                    // TextUtils.isEmpty covers a null rmdata. The catch covers a null uiBean,
                    // whose field read would throw. In both cases the host receives "".
                    rmdata = TextUtils.isEmpty(uiBean.rmdata) ? "" : uiBean.rmdata;
                } catch (NullPointerException e) {
                    rmdata = "";
                }
                LogUtils.d("+++++++++msg:" + rmdata);
                // LoadFinish and Exit only notify the host; no reply goes to the page.
                handler.LoadFinish(rmdata);
            } else if (method.equals("Exit")) {
                //H5调用原生功能-退出
                LogUtils.d("++++++++++++++++++++退出");
                handler.Exit(uiBean.code, uiBean.message);
            }
        } else if (module.equals("Device")) {

            if (method.equals("Env")) {
                Map<String, Object> map = new HashMap<>();
                // The reply's data is this map already turned into a JSON string.
                // jsRequestCallback serialises it again, so the page receives a JSON string nested
                // inside the reply JSON.
                map.put("sdk", DataUtils.getAppVersionName(context));
                map.put("model", Build.MODEL); //model为手机型号
                map.put("platform", "Android"); //platform为android
                map.put("version", Build.VERSION.RELEASE);//version为手机安卓系统版本
                map.put("uuid", "");
                LogUtils.d("设备信息:" + map);
                status = "1";
                failreson = "";
                data = DataUtils.mapToJson(map);
                jsRequestCallback(rid, status, failreson, data);

            } else if (method.equals("CellCall")) {
                //参数示例：{"isDerect":true,"cellnum":"..."}
                Map<String, Object> map = DataUtils.jsonToMap(responseJson);
                // isDerect must be present and boolean, or the cast throws. Neither branch sends a
                // reply to the page.
                LogUtils.d("电话方式:" + (boolean) map.get("isDerect"));
                if ((boolean) map.get("isDerect")) {
                    //直接打到打电话界面-拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + map.get("cellnum")));
                    // ACTION_CALL dials at once and needs the CALL_PHONE permission; without that
                    // grant, nothing happens.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        context.startActivity(intent);
                    }

                } else {
                    //跳转到拨号界面，同时传递电话号码
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("cellnum")));
                    //设置新任务
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK lets the dialer start from a context that is not an
                    // Activity.
                    context.startActivity(intent);
                }
            }

        } else if (module.equals("Remote")) {
            //Remote
            final String ajaxRid = rid;
            // ajaxRid is copied because the reply arrives later, after the shared rid field may
            // have changed.
            RemoteBean remoteBean = new Gson().fromJson(responseJson, RemoteBean.class);
            LogUtils.d("Remote-post请求::" + remoteBean.params);
            if (method.equals("Ajax")) {
                LogUtils.d("Ajax请求");
                RequestUtils requestUtils = new RequestUtils() {
                    @Override
                    public void setResponseInfo(String responseInfo) {
                        LogUtils.d("Remote-post请求:response:" + responseInfo);
                        String ajaxState, ajaxReson, ajaxData;
                        // An empty or null response counts as failure, with status "0". Any body
                        // at all counts as success.
                        if (responseInfo == null || "".equals(responseInfo)) {
                            ajaxState = "0";
                            ajaxReson = "ajax请求异常";
                            ajaxData = "";
                        } else {
                            ajaxState = "1";
                            ajaxReson = "";
                            // Base64 with NO_WRAP yields a single line of plain characters, so the
                            // body cannot break the quoted javascript: URL that jsRequestCallback
                            // builds.
                            ajaxData = Base64.encodeToString(responseInfo.getBytes(), Base64.NO_WRAP);
                        }
                        // Posted to myHandler, so the WebView is touched on that handler's thread,
                        // whatever thread calls setResponseInfo.
                        myHandler.obtainMessage(1, new String[]{ajaxRid, ajaxState, ajaxReson, ajaxData}).sendToTarget();
                    }
                };
                // Posts remoteBean.params to remoteBean.url. The result comes back through
                // setResponseInfo above.
                requestUtils.sengPost(remoteBean.url, remoteBean.params);
            }

        } else if (module.equals("Extend")) {
            //扩展
            UIBean bean = new Gson().fromJson(responseJson, UIBean.class);
            //分模块调用
            if (method.equals("Call")) {
                //暂无
            }
        }
    }

    /**
     * 参数传递给JS回调函数
     */
    private void jsRequestCallback(String rid, String status, String failreson, Object data) {
        // Every reply is JSON of the form {status, failreson, data}. The callers here use "1" for
        // success and "0" for failure.
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("failreson", failreson);
        map.put("data", data);
        // The JSON goes inside a single-quoted JS literal, so each backslash is doubled for the
        // literal to restore it. For example, a JSON escape \" becomes \\" in the URL, and JS
        // turns it back into \" before native2web sees it.
        String url = "javascript:mandaobridge.native2web('" + rid + "', '" + DataUtils.mapToJson(map).replace("\\", "\\\\") + "')";
        LogUtils.d("+++回调结果:" + url);
        // Delivered by loading a javascript: URL, which works on every API level, unlike
        // evaluateJavascript.
        webView.loadUrl(url);
    }

    /**
     * Handles the back key in a fixed order: a left action replies to leftRid; failing that, a
     * right action replies to rightRid; otherwise the Activity closes. Once NavTitle sets an
     * action, the page decides what back does.
     */
    public void goBack() {
        LogUtils.d("物理返回键点击");
        if (!leftAction.equals("")) {
            LogUtils.d("物理返回键点击1");
            //寻找默认执行方法
            Map<String, Object> map = new HashMap<>();
            map.put("action", leftAction);
            jsRequestCallback(leftRid, "1", "", map);

        } else if (!rightAction.equals("")) {
            //寻找确定执行方法
            Map<String, Object> map = new HashMap<>();
            map.put("action", rightAction);
            jsRequestCallback(rightRid, "1", "", map);
            LogUtils.d("物理返回键点击2");
        } else {
            //关闭H5当前界面
            ((Activity) context).finish();
            LogUtils.d("物理返回键点击3");
        }

    }


    /**
     * Built with the default constructor, so it is bound to the Looper of the thread that creates
     * this view. Case 1 expects a four-element String array holding rid, status, reason and data.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //处理UI：每个请求带着自己的 rid 和结果
                    String[] ajax = (String[]) msg.obj;
                    jsRequestCallback(ajax[0], ajax[1], ajax[2], ajax[3]);
                    break;
            }
        }
    };

    /*handler - 到达超时时间处理*/
    private Handler timerHandler = new Handler() {
        // Runs when the countdown reaches 1: it closes the hosting Activity, shows the network
        // timeout toast and stops the timer.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //处理UI
                    ((Activity) context).finish();
                    Toast.makeText(context, "网络连接超时，请检查您的网络", Toast.LENGTH_SHORT).show();
                    // Cancelling matters: the task would otherwise keep ticking, with time falling
                    // below 1, after the Activity has closed.
                    timer.cancel();
                    timer.purge();
                    break;
            }
        }
    };


}
