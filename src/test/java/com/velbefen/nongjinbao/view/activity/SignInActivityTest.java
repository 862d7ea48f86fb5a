/*
 * Opens the daily sign-in screen as user 7 and expects it to send the sign-in request on open and
 * show the reply's message in its sign-in text view.
 */
package com.velbefen.nongjinbao.view.activity;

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

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    @Test
    public void signInShowsTheReply() throws Exception {
        TestServer.start();
        TestServer.reply("dailySign", "{\"status\":\"1\",\"msg\":\"签到成功\"}");
        SPUtils.getInstance().put("userid", "7");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Only one request is awaited before the label is read, so the screen is expected to have
        // applied the reply by then.
        TestServer.awaitRequests(1);
        assertTrue(TestServer.request("dailySign").contains("userId=7"));
        assertEquals("签到成功", ((TextView) activity.findViewById(R.id.tv_sign_in)).getText().toString());
    }
}
