/*
 * Tests the loan detail screen for loan 5. open answers toInvestByBorrowId with a fixed loan whose
 * status is the only variable, builds the screen from an intent and waits until the rate is shown.
 * user writes the four stored flags the lend button reads, and click returns the intent a tap
 * started. The tests cover the figures and linked pages, the lend button's route for each user
 * state, and the CalculatorDialog, including a sold-out loan and a rebuilt screen.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.dialog.CalculatorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestDetailActivityTest {
    /**
     * Replaced each time open runs, so the helpers act on the newest screen.
     */
    private InvestDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Robolectric.buildActivity(MainActivity.class).setup(); // the host this screen is opened from
        open("3");
    }

    /** Opens the detail of loan 5 with the given loan status. */
    private void open(String status) throws Exception {
        // account 10000 with account_yes 4000 leaves 6000 to raise, and tendererMapSize 3 is the
        // lender count shown as 3人.
        TestServer.reply("toInvestByBorrowId", "{\"status\":\"1\",\"tendererMapSize\":\"3\",\"borrowRisk\":\"http://r\","
                + "\"loanAgreement\":\"http://a\",\"borrowDetails\":\"http://d\",\"borrow\":{\"apr\":\"9\",\"is_day\":\"0\","
                + "\"time_limit\":\"3\",\"lowest_account\":\"100\",\"account\":10000,\"account_yes\":4000,\"status\":\"" + status + "\",\"type\":\"1\"}}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InvestDetailActivity.class)
                .putExtra("title", "T").putExtra("borrow_id", "5");
        activity = Robolectric.buildActivity(InvestDetailActivity.class, i).setup().get();
        // The rate text becoming non-empty marks that the detail reply was applied.
        TestServer.await(() -> text(R.id.tv_apr).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent; Robolectric gives null when the tap started nothing.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The flags are strings; the lend test's cases show islogin 1 as signed in, isPerson 1 as an
     * enterprise, and bankcardstatus 0 as ready to lend.
     */
    private static void user(String login, String realname, String isPerson, String card) {
        SPUtils.getInstance().put("islogin", login);
        SPUtils.getInstance().put("realname", realname);
        SPUtils.getInstance().put("isPerson", isPerson);
        SPUtils.getInstance().put("bankcardstatus", card);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsTheLoanAndOpensItsRecordsAndPages() {
        assertTrue(TestServer.request("toInvestByBorrowId").contains("borrowId=5"));
        assertEquals("3个月", text(R.id.tv_invest_day));
        assertEquals("100元", text(R.id.tv_start_money));
        // 6000.0 is account 10000 minus account_yes 4000.
        assertEquals("6000.0元", text(R.id.tv_account));
        assertEquals("3人", text(R.id.tv_number_of_investment));
        assertEquals("10000.0元", text(R.id.tv_financing_amount));
        assertEquals("立即出借", text(R.id.btn_invest));
        Intent logs = click(R.id.ll_number_of_investment);
        assertOpens(TenderLogsActivity.class, logs);
        assertEquals("5", logs.getStringExtra("borrowId"));
        Intent detail = click(R.id.ll_invest_detail);
        assertOpens(InvestDetailWebActivity.class, detail);
        // The detail address is borrowDetails with ?borrowId=5 appended, and the web screen is
        // told which page it shows through status, 1 here and 2 for the risk page.
        assertEquals("http://d?borrowId=5", detail.getStringExtra("url"));
        assertEquals("1", detail.getStringExtra("status"));
        Intent risk = click(R.id.ll_risk_warning);
        assertEquals("http://r", risk.getStringExtra("url"));
        assertEquals("2", risk.getStringExtra("status"));
    }

    @Test
    public void lendButtonLeadsByTheUsersState() {
        // Each step overwrites all four flags and taps lend again on the same screen: signed out
        // goes to login, an enterprise whose realname is the text null to company verification, a
        // person without a real name to real-name entry, card status 1 to card binding, and card
        // status 0 to the order screen.
        user("", "", "", "");
        assertOpens(LoginActivity.class, click(R.id.btn_invest));
        user("1", "null", "1", "");
        assertOpens(CompanyRealActivity.class, click(R.id.btn_invest));
        assertEquals("请先企业认证", ShadowToast.getTextOfLatestToast());
        user("1", "", "0", "");
        assertOpens(RealNameActivity.class, click(R.id.btn_invest));
        user("1", "张三", "0", "1");
        assertOpens(BindCardActivity.class, click(R.id.btn_invest));
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        user("1", "张三", "0", "0");
        Intent lend = click(R.id.btn_invest);
        assertOpens(InvestActivity.class, lend);
        assertEquals("9", lend.getStringExtra("apr"));
        assertEquals("http://a", lend.getStringExtra("loanAgreement"));
        // Opening the order screen also finishes the detail screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calculatorGivesTheInterestAndLends() throws Exception {
        user("1", "张三", "0", "0");
        click(R.id.btn_calculator);
        // The calculator is a fragment found under the tag BottomDialog in the framework fragment
        // manager.
        CalculatorDialog calculator = (CalculatorDialog) activity.getFragmentManager().findFragmentByTag("BottomDialog");
        ((EditText) calculator.getDialog().findViewById(R.id.et_amount)).setText("10000");
        // 225.00 is 10000 × 9% × 3 / 12, the rate over the three-month term.
        assertEquals("225.00元", ((TextView) calculator.getDialog().findViewById(R.id.tv_result)).getText().toString());
        calculator.getDialog().findViewById(R.id.btn_invest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(InvestActivity.class, shadowOf(activity).getNextStartedActivity());
        open("5"); // sold out: the calculator cannot lend either
        click(R.id.btn_calculator);
        calculator = (CalculatorDialog) activity.getFragmentManager().findFragmentByTag("BottomDialog");
        // For status 5 the calculator's lend button is disabled.
        assertFalse(calculator.getDialog().findViewById(R.id.btn_invest).isEnabled());
    }

    @Test
    public void calculatorSendsAnEnterpriseWithoutRealNameToCompanyVerification() {
        // With the same flags as the lend test, the calculator's button follows the same
        // company-verification route.
        user("1", "null", "1", "");
        click(R.id.btn_calculator);
        CalculatorDialog calculator = (CalculatorDialog) activity.getFragmentManager().findFragmentByTag("BottomDialog");
        calculator.getDialog().findViewById(R.id.btn_invest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(CompanyRealActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("请先企业认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calculatorTakesALonePointAsNoAmountAndClosesOnARebuild() throws Exception {
        // A controller is kept so the screen can be recreated; the new screen's detail reply must
        // be awaited again.
        ActivityController<InvestDetailActivity> screen = Robolectric.buildActivity(InvestDetailActivity.class, activity.getIntent()).setup();
        activity = screen.get();
        TestServer.await(() -> text(R.id.tv_apr).length() > 0);
        click(R.id.btn_calculator);
        CalculatorDialog calculator = (CalculatorDialog) activity.getFragmentManager().findFragmentByTag("BottomDialog");
        ((EditText) calculator.getDialog().findViewById(R.id.et_amount)).setText(".");
        // A lone point is read as no amount, giving 0.00.
        assertEquals("0.00元", ((TextView) calculator.getDialog().findViewById(R.id.tv_result)).getText().toString());
        screen.recreate(); // as a rotation does: the re-created calculator has no rate or term
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no calculator remains under its tag.
        assertNull(screen.get().getFragmentManager().findFragmentByTag("BottomDialog"));
    }
}
