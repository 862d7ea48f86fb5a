/*
 * Opens the share screen as user 7 with a canned referral URL. The test checks that the request
 * carries the user id and that the URL is displayed. It then expects the share button to start a
 * chooser whose wrapped intent carries the URL as its text.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void referralIsShownAndHandedToTheShareSheet() throws Exception {
        TestServer.start();
        TestServer.reply("myRecommend", "{\"status\":\"1\",\"url\":\"http://127.0.0.1/r?u=7\"}");
        SPUtils.getInstance().put("userid", "7");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The referral is requested on open, and the displayed URL is read right after that one
        // request arrives.
        TestServer.awaitRequests(1);
        assertTrue(TestServer.request("myRecommend").contains("userId=7"));
        assertEquals("http://127.0.0.1/r?u=7", ((TextView) activity.findViewById(R.id.tv_url)).getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/r?u=7", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
