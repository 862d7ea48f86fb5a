/*
 * Checks the contact-us and home-page web screens, each of which loads its URL under a title
 * chosen by the status extra. The contact page's WebViewClient turns a tel: link into a permission
 * request, and once permission is granted, into a call. It leaves ordinary web links to the
 * WebView.
 */
package com.velbefen.nongjinbao.view.activity;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    public void contactUsLoadsItsPageAndDialsATelLink() {
        // Contact-us takes its URL from stored preferences, not from the intent.
        SPUtils.getInstance().put("contactUs", "http://127.0.0.1/contact");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectUsWebActivity.class).putExtra("status", "6");
        ConnectUsWebActivity activity = Robolectric.buildActivity(ConnectUsWebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals("联系我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/contact", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        // Without CALL_PHONE granted, the first tel: link only requests the permission.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Clears anything started so far, so the next check sees only the intent from the second
        // attempt.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void contactUsLoadsWebLinksWithTelInThemAndStaysOpenWhenNoAppTakesALink() {
        SPUtils.getInstance().put("contactUs", "http://127.0.0.1/contact");
        ConnectUsWebActivity activity = Robolectric.buildActivity(ConnectUsWebActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        // The URL contains "tel" inside "hotel" but is not a tel: link, so it is not overridden
        // and nothing is started.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/hotel/rooms"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With activity checking on, starting an intent that no app resolves throws, so the weixin
        // link checks that the screen survives that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homePagesLoadTheirUrlUnderTheirTitle() {
        String[] statusAndTitle = {"1", "新手指南", "2", "关于我们", "3", "风控体系", "4", "存管银行", "5", "信用实力", "7", "借款合同"};
        // Steps by two over status and title pairs, with the array index used in the URL, so
        // status "2" loads p2 and status "7" loads p10.
        for (int i = 0; i < statusAndTitle.length; i += 2) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexWebviewActivity.class)
                    .putExtra("url", "http://127.0.0.1/p" + i).putExtra("status", statusAndTitle[i]);
            IndexWebviewActivity activity = Robolectric.buildActivity(IndexWebviewActivity.class, intent).setup().get();
            assertEquals(statusAndTitle[i + 1], ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("http://127.0.0.1/p" + i, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
