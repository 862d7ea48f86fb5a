/*
 * Shows the contact page inside a WebView and decides what happens when a link in it is tapped.
 * initViews sets the title, configures the WebView and loads the address stored under the
 * "contactUs" preference key. It then installs a client that keeps web links in the WebView, turns
 * phone links into a direct call and hands other schemes to outside apps. The back icon closes the
 * screen; the right-hand text is bound but does nothing.
 */
package com.velbefen.nongjinbao.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.WebViewManager;
import com.gyf.barlibrary.ImmersionBar;

public class ConnectUsWebActivity extends BaseActivity {

    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView mWebView;


    @Override
    protected int getContentView() {
        return R.layout.activity_connect_us_web;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("联系我们");
        //初始化webview
        WebViewManager manager = new WebViewManager(mWebView);
        manager.enableAdaptive();
        // JavaScript and network images are switched on after the manager's setup and before
        // loadUrl, so the first page already gets these settings.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.loadUrl(SPUtils.getInstance().getString("contactUs"));

        // The client is set after loadUrl is called; links opened from the loaded page pass
        // through it.
        mWebView.setWebViewClient(new WebViewClient() {

            //拦截页面中的链接点击
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("用户单击超连接", url);
                boolean isJump = true;
                // Phone links ("tel:") never load in the WebView. The number is the text after the
                // last '/'; a "tel:12345" link has none, so it is used whole.
                if (url.startsWith("tel:")) {
                    String mobile = url.substring(url.lastIndexOf("/") + 1);
                    Log.e("mobile----------->", mobile + "");
                    //启动对系统拨号器
                    Intent mIntent = new Intent(Intent.ACTION_CALL);
                    mIntent.setData(Uri.parse(mobile));
                    // Without CALL_PHONE the call is not placed; this method only requests the
                    // permission with request code 1, so the user has to tap the link again once
                    // it is granted.
                    if (ActivityCompat.checkSelfPermission(ConnectUsWebActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(mIntent);
                    } else {
                        //没有开启权限
                        ActivityCompat.requestPermissions(ConnectUsWebActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                    // Returning true tells the WebView not to load the tel: link itself.
                    return isJump;

                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // The default client returns false here, so http and https pages load inside
                    // this WebView.
                    isJump = super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other scheme is handed to whatever app handles it, and this screen
                    // closes; with no such app the screen stays open.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // For other schemes isJump stays true, so the WebView never tries to load them
                // itself, whether or not an outside app was found.
                return isJump;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_righttext})
    public void onViewClicked(View view) {
        // Only the back icon does anything; a tap on the right-hand text falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_righttext:
                break;
        }
    }
}
