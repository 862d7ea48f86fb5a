/*
 * Tests LoginActivity sign-in by password and by WeChat against the TestServer, with the mobile
 * field filled before every test. A successful reply stores the user through SPUtils and closes
 * the screen. An empty password is refused locally. A WeChat account the server reports as
 * unbound, status 2, is sent to BindAccountActivity instead.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wechat.WeChatSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Successful reply used by both sign-in routes; userId 7 is what the tests expect stored as
     * userid.
     */
    private static final String USER = "{\"status\":\"1\",\"token\":\"t1\",\"userId\":\"7\",\"isNew\":\"0\",\"isPerson\":\"1\"}";
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginStoresTheUserAndCloses() throws Exception {
        TestServer.reply("login", USER);
        ((EditText) activity.findViewById(R.id.et_psd)).setText("secret");
        click(R.id.btn_login);
        // Sign-in is asynchronous, so the screen finishing marks the reply as handled.
        TestServer.await(activity::isFinishing);
        assertTrue(TestServer.request("login").contains("loginPassword=secret"));
        assertEquals("1", SPUtils.getInstance().getString("islogin"));
        assertEquals("7", SPUtils.getInstance().getString("userid"));
    }

    @Test
    public void emptyPasswordIsRefused() {
        click(R.id.btn_login);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatAccountOfABoundUserLogsIn() throws Exception {
        TestServer.reply("appWeinxinLogin", USER);
        // WeChatSignIn is given the account before the tap, and its id u1 is expected in the
        // request as unionid.
        WeChatSignIn.giveAccount("u1", "nick", "http://img");
        click(R.id.btn_wechat);
        TestServer.await(activity::isFinishing);
        assertTrue(TestServer.request("appWeinxinLogin").contains("unionid=u1"));
        assertEquals("7", SPUtils.getInstance().getString("userid"));
    }

    @Test
    public void weChatAccountOfAnUnboundUserOpensTheBindScreen() throws Exception {
        TestServer.reply("appWeinxinLogin", "{\"status\":\"2\"}");
        WeChatSignIn.giveAccount("u2", "nick", "http://img");
        click(R.id.btn_wechat);
        // peekNextStartedActivity leaves the intent in place so the next line can take it.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from_wx", false));
        // An unbound account is not marked as signed in.
        assertEquals("", SPUtils.getInstance().getString("islogin"));
    }
}
