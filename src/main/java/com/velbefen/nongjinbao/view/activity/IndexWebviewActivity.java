/*
 * Shows a web page whose title is chosen by the "status" extra. initViews reads the "url" and
 * "status" extras, lets WebViewManager adapt the view, and turns on JavaScript and network images.
 * It then loads the url and sets a title for status "1" to "5" or "7". For any other status
 * nothing is loaded and no title is set.
 */
package com.velbefen.nongjinbao.view.activity;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.WebViewManager;
import com.gyf.barlibrary.ImmersionBar;

public class IndexWebviewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.webview)
    WebView mWebview;
    private String url;
    private String status;

    @Override
    protected int getContentView() {
        return R.layout.activity_index_webview;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        url = getIntent().getStringExtra("url");
        status = getIntent().getStringExtra("status");
        WebViewManager manager = new WebViewManager(mWebview);
        manager.enableAdaptive();
        // WebView runs no JavaScript unless this is enabled, so pages that rely on scripts need
        // it.
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Images fetched over the network are allowed to load.
        mWebview.getSettings().setBlockNetworkImage(false);
        // Every branch loads the same url; status changes only the title text. Status "6" has no
        // branch.
        if (status.equals("1")) {
            mWebview.loadUrl(url);
            mTvTitle.setText("新手指南");
        } else if (status.equals("2")) {
            mWebview.loadUrl(url);
            mTvTitle.setText("关于我们");
        } else if (status.equals("3")) {
            mWebview.loadUrl(url);
            mTvTitle.setText("风控体系");
        } else if (status.equals("4")) {
            mWebview.loadUrl(url);
            mTvTitle.setText("存管银行");
        } else if (status.equals("5")) {
            mWebview.loadUrl(url);
            mTvTitle.setText("信用实力");
        } else if (status.equals("7")) {
            mWebview.loadUrl(url);
            mTvTitle.setText("借款合同");
        }
        // Setting any WebViewClient keeps link taps inside this WebView. The override returns the
        // default false, so each link loads here.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
