/*
 * Walks the balance tab, index 2, through logged-out, unverified, card-unbound and ready states in
 * one test. The state is written to SPUtils and picked up either by pause().resume() or by a
 * toMyAccount reply. open() taps a view, drains the looper and returns the class name of the next
 * started screen, so each gate is checked by where a tap leads.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.os.Looper;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.BindCardActivity;
import com.velbefen.nongjinbao.view.activity.CompanyRealActivity;
import com.velbefen.nongjinbao.view.activity.LoginActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;
import com.velbefen.nongjinbao.view.activity.MyInvestActivity;
import com.velbefen.nongjinbao.view.activity.RealNameActivity;
import com.velbefen.nongjinbao.view.activity.RechargeActivity;
import com.velbefen.nongjinbao.view.activity.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AmountFragmentTest {
    private MainActivity activity;
    private AmountFragment amount;

    /** Taps the bottom bar's tab and gives its page. */
    private <T> T tab(int position, Class<T> type) {
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(position);
        // The first fragment of the type in the support manager is returned; get() throws
        // NoSuchElementException if there is none.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private String text(int id) {
        return ((TextView) amount.getView().findViewById(id)).getText().toString();
    }

    /** Taps the view and gives the name of the screen it opens. */
    private String open(int id) {
        amount.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This throws NullPointerException if the tap started no screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void balancesAndGatesFollowTheStoredState() throws Exception {
        TestServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        amount = tab(2, AmountFragment.class);
        // While logged out, the total is masked and the button label shows the logged-out text.
        assertEquals("****", text(R.id.tv_total));
        assertEquals("未登录", text(R.id.btn_login));
        amount.getView().findViewById(R.id.btn_recharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recharge tap raises the login dialog, and its login button leads to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SPUtils sp = SPUtils.getInstance();
        sp.put("islogin", "1");
        sp.put("isPerson", "0");
        controller.pause().resume();
        // With islogin "1" and isPerson "0", the label becomes the real-name prompt, and recharge
        // leads to RealNameActivity with the "请先实名认证" toast.
        assertEquals("未实名认证", text(R.id.btn_login));
        assertEquals(RealNameActivity.class.getName(), open(R.id.btn_recharge));
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        // No resume follows this put, so the withdraw tap reads isPerson at tap time; with "1" it
        // goes to CompanyRealActivity.
        sp.put("isPerson", "1");
        assertEquals(CompanyRealActivity.class.getName(), open(R.id.btn_withdraw));
        // The account reply brings the real name and the unbound card; the label follows it at once.
        TestServer.reply("toMyAccount", "{\"status\":\"1\",\"realName\":\"Zhang\",\"bankStatus\":\"1\",\"account\":{\"total\":\"1000.00\"}}");
        // Resuming sends toMyAccount, and waiting for the total "1000.00" marks the reply as
        // handled before the label is read.
        controller.pause().resume();
        TestServer.await(() -> text(R.id.tv_total).equals("1000.00"));
        assertEquals("未绑定银行卡", text(R.id.btn_login));
        assertEquals(BindCardActivity.class.getName(), open(R.id.btn_recharge));
        // This value is also read at tap time: with bankcardstatus "0", recharge, withdraw and
        // my-invest each open their own screen.
        sp.put("bankcardstatus", "0");
        assertEquals(RechargeActivity.class.getName(), open(R.id.btn_recharge));
        assertEquals(WithdrawActivity.class.getName(), open(R.id.btn_withdraw));
        assertEquals(MyInvestActivity.class.getName(), open(R.id.ll_my_invest));
    }
}
