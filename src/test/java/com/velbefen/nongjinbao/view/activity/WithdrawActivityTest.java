/*
 * Covers withdrawal as user 7, reusing the recharge test's card reply and click helper. A filled
 * request is posted, and the screen finishes with the server's message. An empty trading password
 * is refused with no request, and the withdraw record list pages like the recharge one.
 */
package com.velbefen.nongjinbao.view.activity;

import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * Set by open, so each test must call open before touching the screen.
     */
    private WithdrawActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply("myBankCard", RechargeActivityTest.CARD);
    }

    private void open() {
        activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_money)).setText("50");
    }

    @Test
    public void withdrawalIsSentAndItsMessageShown() throws Exception {
        TestServer.reply("cashApply", "{\"status\":\"1\",\"msg\":\"提现申请已提交\"}");
        open();
        TextView number = (TextView) activity.findViewById(R.id.tv_bank_number);
        TestServer.await(() -> "1234".equals(number.getText().toString()));
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText("123456");
        click(activity, R.id.btn_withdraw);
        TestServer.await(activity::isFinishing);
        // The payment password is sent as entered, placed between money and userId in alphabetical
        // order.
        assertEquals("cashApply money=50&payPassword=123456&userId=7", TestServer.request("cashApply"));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTradingPasswordIsRefused() throws Exception {
        open();
        // Waits for the card request made on open, so the sleep below only has a withdrawal
        // request left to catch.
        TestServer.awaitRequests(1);
        click(activity, R.id.btn_withdraw);
        assertEquals("交易密码不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.request("cashApply"));
    }

    @Test
    public void withdrawalRecordsArePaged() throws Exception {
        // Withdraw rows carry no remark; the row's status "1" is expected to show as 提现成功.
        assertEquals("提现成功", RechargeActivityTest.pagedRecords(WithdrawRecordActivity.class, "withdraw",
                "[{\"total\":\"50\",\"addtime\":\"1500000000\",\"status\":\"1\"}]"));
    }
}
