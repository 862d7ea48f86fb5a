package com.velbefen.nongjinbao.conpoment.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewManager {

    private WebView mWebView;

    public WebViewManager(WebView webView) {
        mWebView = webView;
    }

    /** Lays the page out at its own width and zooms it out to fit the screen. */
    public void enableAdaptive() {
        // Changes the shared settings, so they hold for every later load in this WebView.
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
