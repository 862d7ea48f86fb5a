/*
 * Opens the invest-detail web screen with a URL and status "2", and expects the risk-notice title
 * and that exact URL loaded into its WebView.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbefen.nongjinbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    @Test
    public void riskPageLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestDetailWebActivity.class)
                .putExtra("url", "http://127.0.0.1/risk").putExtra("status", "2");
        InvestDetailWebActivity activity = Robolectric.buildActivity(InvestDetailWebActivity.class, intent).setup().get();
        assertEquals("风险提示", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/risk", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
