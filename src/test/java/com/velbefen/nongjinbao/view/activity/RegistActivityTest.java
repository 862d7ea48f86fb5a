/*
 * Registers a new user on the site picked from a one-site list. The test expects the screen to
 * finish, the site id to be sent, the success toast to appear and the returned user id to be
 * stored. A second test drives the verification-code countdown button on its own.
 */
package com.velbefen.nongjinbao.view.activity;

import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.conpoment.widget.TimeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Test
    public void registrationOnThePickedSiteLogsTheNewUserIn() throws Exception {
        TestServer.start();
        TestServer.reply("appWebSide", "{\"webSide\":[{\"id\":\"3\",\"name\":\"总站\"}]}");
        TestServer.reply("regist", "{\"status\":\"1\",\"msg\":\"注册成功\",\"token\":\"t\",\"userId\":\"9\"}");
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The site list is requested on open; waiting for it means site id 3 is loaded before the
        // form is submitted.
        TestServer.awaitRequests(1);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        ((EditText) activity.findViewById(R.id.et_psd)).setText("secret");
        ((EditText) activity.findViewById(R.id.et_psd_again)).setText("secret");
        activity.findViewById(R.id.btn_regist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(activity::isFinishing);
        assertTrue(TestServer.request("regist").contains("websiteId=3"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The userId "9" from the regist reply is expected to end up stored as userid, which is
        // how the test tells the new user is logged in.
        assertEquals("9", SPUtils.getInstance().getString("userid"));
    }

    @Test
    public void codeButtonCountsDownWithoutAnOuterListener() throws Exception {
        TestServer.start();
        // The button is built directly on a live activity instead of taken from the screen's
        // layout, so no listener from the screen is attached to it.
        TimeButton button = new TimeButton(Robolectric.buildActivity(RegistActivity.class).setup().get());
        // A length of 1000 makes the countdown text read 1 second right after the click.
        button.setLength(1000L);
        button.setMobile("13800000000");
        button.performClick();
        assertEquals("1秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        TestServer.await(button::isEnabled); // 1, 0, then the button is ready again
        assertEquals("点击获取验证码", button.getText().toString());
    }
}
