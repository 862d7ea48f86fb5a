/*
 * Checks personal and company identity verification as user 7. A filled form is posted, and the
 * screen finishes with the server's message as a toast. Invalid input is refused with a toast, and
 * no request is sent.
 */
package com.velbefen.nongjinbao.view.activity;

import android.app.Activity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal (code 5) and company (code 33) verification. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main looper's pending tasks so work posted by the click, such as a validation
        // toast, is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameIsSentAndTheScreenCloses() throws Exception {
        TestServer.reply("realApprove", "{\"status\":\"1\",\"msg\":\"认证成功\""); // cut off: the screen stays for another try
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        fill(a, R.id.et_name, "张三");
        fill(a, R.id.et_identity_card, "11010519491231002X");
        click(a, R.id.btn_bind_id_card);
        // Waiting for the request shows the click reached the server before the still-open check
        // runs.
        TestServer.awaitRequests(1);
        assertFalse(a.isFinishing());
        TestServer.reply("realApprove", "{\"status\":\"1\",\"msg\":\"认证成功\"}");
        click(a, R.id.btn_bind_id_card);
        TestServer.await(a::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The expected parameters appear in alphabetical order: idCardNo, realName, userId.
        assertEquals("realApprove idCardNo=11010519491231002X&realName=张三&userId=7", TestServer.request("realApprove"));
    }

    @Test
    public void malformedIdNumberIsRefused() {
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        fill(a, R.id.et_name, "张三");
        // Differs from the accepted number only in its final check character, and is refused on
        // the device, as the null request check below confirms.
        fill(a, R.id.et_identity_card, "110105194912310021");
        click(a, R.id.btn_bind_id_card);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.request("realApprove"));
    }

    @Test
    public void companyIsSentAndTheScreenCloses() throws Exception {
        TestServer.reply("companyReal", "{\"status\":\"1\",\"msg\":\"提交成功\"}");
        CompanyRealActivity a = Robolectric.buildActivity(CompanyRealActivity.class).setup().get();
        fill(a, R.id.et_name, "李四");
        fill(a, R.id.et_id_card_no, "11010519491231002X");
        fill(a, R.id.et_company_name, "农场");
        fill(a, R.id.et_site, "北京");
        fill(a, R.id.et_organization_number, "A1");
        click(a, R.id.btn_invest);
        TestServer.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only a slice of the company request is checked, with companyName directly before
        // idCardNo in the parameter string.
        assertTrue(TestServer.request("companyReal").contains("companyName=农场&idCardNo=11010519491231002X"));
    }

    @Test
    public void companyWithoutNameIsRefused() {
        CompanyRealActivity a = Robolectric.buildActivity(CompanyRealActivity.class).setup().get();
        // With every field empty, the first refusal shown is the one asking for the legal
        // representative's name.
        click(a, R.id.btn_invest);
        assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.request("companyReal"));
    }
}
