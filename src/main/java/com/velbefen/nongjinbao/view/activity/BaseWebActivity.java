package com.velbefen.nongjinbao.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.WebViewManager;
import com.gyf.barlibrary.ImmersionBar;

/**
 * A web page under a title bar, loading the "url" extra; each page screen gives its title.
 */
public abstract class BaseWebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webview)
    WebView mWebview;

    protected abstract String getPageTitle();

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_index_webview;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText(getPageTitle());
        new WebViewManager(mWebview).enableAdaptive();
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBlockNetworkImage(false);
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.loadUrl(getUrl());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
