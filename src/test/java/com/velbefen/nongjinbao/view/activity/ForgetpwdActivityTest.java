/*
 * Drives the two forgot-password screens in Robolectric against the local TestServer, whose
 * recorded requests read as the request name followed by its parameters. open fills the phone, a
 * fixed code and the new password. codeCountdownAndSubmit then runs the shared path of SMS code,
 * countdown and submit for either screen, differing only in the request name. The last two tests
 * check that local input checks stop any request from being sent.
 */
package com.velbefen.nongjinbao.view.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.velbefen.nongjinbao.view.activity.RechargeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ForgetpwdActivity (login password) and ForgetTradingPsdActivity (trading password). */
@RunWith(RobolectricTestRunner.class)
public class ForgetpwdActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Every test gets a successful getCode reply, even those that never ask for a code.
        TestServer.reply("getCode", "{\"status\":\"1\",\"msg\":\"验证码已发送\"}");
    }

    /**
     * Both screens use the same field ids, so one helper serves them; the code is always 6666,
     * which submissions must send back as inputMobileCode.
     */
    private static Activity open(Class<? extends Activity> screen, String phone, String pwd) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText("6666");
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText(pwd);
        return activity;
    }

    /** Sends the SMS code, follows the countdown to its end, then submits and waits for the screen to close. */
    private static void codeCountdownAndSubmit(Activity activity, String request) throws Exception {
        Button code = activity.findViewById(R.id.btn_code);
        click(activity, R.id.btn_code);
        // The button label turning into the countdown text shows that the getCode reply was
        // handled.
        TestServer.await(() -> code.getText().toString().endsWith("秒后重新获取"));
        assertEquals("getCode mobilePhone=13800000000", TestServer.request("getCode"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // While the countdown runs the button stays disabled, so a second code cannot be asked
        // for.
        assertFalse(code.isEnabled());
        // Advances the main looper clock by 61 seconds, past the countdown, so the button must be
        // usable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled() && code.isClickable());
        TestServer.reply(request, "{\"status\":\"1\",\"msg\":\"修改成功\"}");
        click(activity, R.id.btn_forget_pwd);
        // Submission is asynchronous; the screen finishing marks that the success reply arrived.
        TestServer.await(activity::isFinishing);
        assertEquals(request + " inputMobileCode=6666&mobilePhone=13800000000&newPassword=newpass1", TestServer.request(request));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPasswordIsReset() throws Exception {
        codeCountdownAndSubmit(open(ForgetpwdActivity.class, "13800000000", "newpass1"), "retrievePwd");
    }

    @Test
    public void tradingPasswordIsReset() throws Exception {
        codeCountdownAndSubmit(open(ForgetTradingPsdActivity.class, "13800000000", "newpass1"), "retrieveTradingPwd");
    }

    @Test
    public void shortPhoneGetsNoCode() throws Exception {
        Activity activity = open(ForgetpwdActivity.class, "1380000", "newpass1");
        click(activity, R.id.btn_code);
        assertEquals("手机号长度不正确!", ShadowToast.getTextOfLatestToast());
        // Gives any background request time to reach the server before checking that none was
        // recorded.
        Thread.sleep(200);
        assertNull(TestServer.request("getCode"));
    }

    @Test
    public void shortTradingPasswordIsRefused() throws Exception {
        // A three-character password is below the 6 to 16 range, so submission must stop before
        // any request.
        Activity activity = open(ForgetTradingPsdActivity.class, "13800000000", "123");
        click(activity, R.id.btn_forget_pwd);
        assertEquals("密码的长度必须为6-16位", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.request("retrieveTradingPwd"));
    }
}
