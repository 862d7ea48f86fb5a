package com.velbefen.nongjinbao.view.activity;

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

import static com.velbefen.nongjinbao.view.activity.RechargeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindAccountActivityTest {
    private BindAccountActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
    }

    @Test
    public void boundAccountIsLoggedIn() throws Exception {
        TestServer.reply("appWeinxinBinding", "{\"status\":\"1\",\"token\":\"t1\",\"userId\":\"7\",\"isNew\":\"0\",\"isPerson\":\"0\"}");
        ((EditText) activity.findViewById(R.id.et_psd)).setText("secret");
        // click comes from RechargeActivityTest.
        click(activity, R.id.btn_bind_account);
        TestServer.await(activity::isFinishing);
        assertEquals("appWeinxinBinding loginPassword=secret&mobilePhone=13800000000", TestServer.request("appWeinxinBinding"));
        // islogin becomes "1", and userid and token take the reply's userId and token.
        assertEquals("1", SPUtils.getInstance().getString("islogin"));
        assertEquals("7", SPUtils.getInstance().getString("userid"));
        assertEquals("t1", SPUtils.getInstance().getString("token"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        click(activity, R.id.btn_bind_account);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.request("appWeinxinBinding"));
    }
}
