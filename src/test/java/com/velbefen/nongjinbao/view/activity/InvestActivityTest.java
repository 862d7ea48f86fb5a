/*
 * Tests the lending order screen, opened with the extras a loan detail passes: borrow 5 at apr 9
 * over 3 months with a 100 minimum, and the agreement box ticked. order types an amount and a
 * fixed trading password and taps lend. The coupon test walks the round trip into
 * DiscountCouponActivity and back through the activity result. Other tests cover an
 * expired-session reply that shows the InvestLoginDialog singleton, that dialog on recreation, and
 * an empty amount.
 */
package com.velbefen.nongjinbao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.dialog.InvestLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestActivityTest {
    /**
     * One unused coupon, id 42, worth 10 with a lowest amount of 100 and 1 added percent; its id
     * is what tender must send as userRedId.
     */
    private static final String COUPONS = "{\"status\":\"1\",\"pageInfo\":{\"pages\":\"1\",\"list\":[{\"id\":\"42\",\"status\":\"0\","
            + "\"red_account\":\"10\",\"lowest_account\":\"100\",\"add_percent\":\"1\",\"red_type_name\":\"新手券\"}]}}";
    private InvestActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvestActivity.class).putExtra("title", "T")
                .putExtra("borrowId", "5").putExtra("apr", "9").putExtra("is_day", "0").putExtra("time_limit", "3")
                .putExtra("type", "1").putExtra("lowest_account", "100").putExtra("loanAgreement", "http://a");
        // buildActivity with setup runs create, start and resume, so the screen is ready to be
        // clicked.
        activity = Robolectric.buildActivity(InvestActivity.class, i).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
    }

    /**
     * Idling the main looper runs whatever the click posted, such as a started activity or a
     * toast.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void order(String amount) {
        ((EditText) activity.findViewById(R.id.et_invest_money)).setText(amount);
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        click(R.id.btn_invest);
    }

    @Test
    public void lendsWithACouponPickedFromTheWallet() throws Exception {
        TestServer.reply("toUserRed", COUPONS);
        TestServer.reply("tender", "{\"status\":\"1\",\"msg\":\"出借成功\"}");
        click(R.id.ll_choose_discount_coupon);
        // The coupon picker is started for a result, and 19 is the request code that result must
        // come back under.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(19, pick.requestCode);
        DiscountCouponActivity wallet = Robolectric.buildActivity(DiscountCouponActivity.class, pick.intent).setup().get();
        RecyclerView coupons = wallet.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recyclerView);
        // Waits until the first fragment's list shows the one coupon row, which follows the
        // toUserRed reply.
        TestServer.await(() -> coupons.getChildCount() == 1 && coupons.getChildAt(0).findViewById(R.id.tv_status) != null);
        assertTrue(TestServer.request("toUserRed").contains("userId=7"));
        coupons.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // intent is handed back by hand under the original request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(wallet).getResultIntent());
        assertEquals("新手券", ((TextView) activity.findViewById(R.id.tv_discount_coupon)).getText().toString());
        order("10000");
        // The expected 250.00 equals 10000 × (9 + 1)% × 3 / 12, the apr plus the coupon's 1 added
        // percent over the three-month term.
        assertEquals("250.00元", ((TextView) activity.findViewById(R.id.tv_earnings)).getText().toString());
        TestServer.await(activity::isFinishing);
        assertEquals("出借成功", ShadowToast.getTextOfLatestToast());
        String sent = TestServer.request("tender");
        assertTrue(sent, sent.contains("account=10000") && sent.contains("borrowId=5") && sent.contains("userRedId=42"));
    }

    @Test
    public void couponSpinnerStopsOnAFailedReply() throws Exception {
        TestServer.reply("toUserRed", COUPONS);
        DiscountCouponActivity wallet = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        // The wallet holds at least two fragments, and each fragment's root view is the refresh
        // layout given to the helper.
        for (int tab = 0; tab < 2; tab++) {
            MyInvestActivityTest.spinnerStops((SmartRefreshLayout) wallet.getSupportFragmentManager().getFragments().get(tab).getView());
        }
    }

    @Test
    public void expiredSessionOffersTheLogin() throws Exception {
        TestServer.reply("tender", "{\"status\":\"2\",\"msg\":\"请重新登录\"}");
        order("100");
        // The dialog is a singleton, so its getDialog turning non-null shows the status 2 reply
        // was handled.
        TestServer.await(() -> InvestLoginDialog.getInstance().getDialog() != null);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // The dialog's tv_left button leads to LoginActivity.
        InvestLoginDialog.getInstance().getDialog().findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionDialogClosesWhenTheScreenIsRebuilt() throws Exception {
        // A controller is kept here because recreate needs one, while setUp keeps only the
        // activity.
        ActivityController<InvestActivity> screen = Robolectric.buildActivity(InvestActivity.class, activity.getIntent()).setup();
        activity = screen.get();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        TestServer.reply("tender", "{\"status\":\"2\",\"msg\":\"请重新登录\"}");
        order("100");
        TestServer.await(() -> InvestLoginDialog.getInstance().getDialog() != null);
        screen.recreate(); // as a rotation does: the re-created dialog has no listener or texts
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation must leave no dialog fragment behind under the dialog's tag.
        assertNull(screen.get().getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void emptyAmountIsRefused() {
        order("");
        assertEquals("请输入正确的出借金额", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so nothing is recorded for tender and the screen
        // stays open.
        assertNull(TestServer.request("tender"));
        assertFalse(activity.isFinishing());
    }
}
