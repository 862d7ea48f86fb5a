/*
 * Covers recharging and the recharge record list as user 7. setUp queues a bank-card reply because
 * these screens load the card on open. The recharge test waits for the card, submits an amount,
 * and expects the returned trade number to be handed to the payment SDK screen, whose result is
 * then fed back. WithdrawActivityTest reuses click, CARD and pagedRecords.
 */
package com.velbefen.nongjinbao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlato.verifypaysdk.pellavioVerifyPayTitle;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * The card number 6222020200001234 is expected to show only its last four digits, 1234.
     */
    static final String CARD = "{\"status\":\"1\",\"bankCard\":{\"bank_cardno\":\"6222020200001234\",\"bank_name\":\"工商银行\"}}";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply("myBankCard", CARD);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list up past the load-more threshold and lets go. */
    static void pullUp(Activity activity) {
        View layout = activity.findViewById(R.id.smart_refresh);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state. The
            // press lands at y 400, and the moves and release at y 100, a 300-pixel upward drag.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 400 : 100, 0));
        }
    }

    /** Opens a record screen, loads page 1 of 2, pulls up for page 2; returns the second row's name text. */
    static String pagedRecords(Class<? extends Activity> screen, String type, String rows) throws Exception {
        TestServer.reply("prepaidCashRecords", "{\"pageInfo\":{\"pages\":\"2\",\"list\":" + rows + "}}");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 1);
        assertEquals("prepaidCashRecords currentPage=1&type=" + type + "&userId=7", TestServer.request("prepaidCashRecords"));
        pullUp(activity);
        TestServer.await(() -> adapter.getData().size() == 2);
        // Only the page number is checked here, because the type was already checked on the page-1
        // request.
        assertTrue(TestServer.request("prepaidCashRecords").startsWith("prepaidCashRecords currentPage=2&"));
        // The adapter can hold two items before the RecyclerView has laid out both rows, so the
        // test also waits for two child views before reading the second.
        TestServer.await(() -> list.getChildCount() == 2);
        String second = ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        TestServer.failedRefreshEnds(activity.findViewById(R.id.smart_refresh));
        return second;
    }

    @Test
    public void rechargeShowsTheCardAndHandsTheOrderToThePaymentScreen() throws Exception {
        TestServer.reply("sdkRecharge", "{\"status\":\"0000\",\"tradeNo\":\"T100\"}");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.tv_bank_number);
        TestServer.await(() -> "1234".equals(number.getText().toString()));
        assertEquals("工商银行", ((TextView) activity.findViewById(R.id.tv_bank)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_money)).setText("100");
        click(activity, R.id.btn_recharge);
        ShadowActivity shadow = shadowOf(activity);
        TestServer.await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals("sdkRecharge money=100&userId=7", TestServer.request("sdkRecharge"));
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(pellavioVerifyPayTitle.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("T100", pay.intent.getStringExtra("orderNo"));
        // The payment screen is expected to be started with request code 1001. The result below
        // returns code 1002 with code "0000" and message "[0000]支付成功", and the toast is expected
        // to show that message without its bracketed prefix.
        assertEquals(1001, pay.requestCode);
        shadow.receiveResult(pay.intent, 1002, new Intent().putExtra("code", "0000").putExtra("message", "[0000]支付成功"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAmountSendsNothing() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Waits for the card request sent on open so it is not mistaken for a recharge. The sleep
        // then gives any recharge request time to arrive before the test asserts that none did.
        TestServer.awaitRequests(1);
        click(activity, R.id.btn_recharge);
        Thread.sleep(200);
        assertNull(TestServer.request("sdkRecharge"));
    }

    @Test
    public void rechargeRecordsArePaged() throws Exception {
        // Recharge rows show their verify_remark in the name field, so the second row reads 充值成功.
        assertEquals("充值成功", pagedRecords(RechargeRecordActivity.class, "recharge",
                "[{\"money\":\"100\",\"addtime\":\"1500000000\",\"verify_remark\":\"充值成功\"}]"));
    }
}
