package com.velbefen.nongjinbao.view.activity;

import android.app.AlertDialog;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {
    private BindCardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply("toBankCard", "{\"banklists\":[{\"value\":\"工商银行\",\"name\":\"ICBC\"}]}");
        TestServer.reply("findCityByProvince", "{\"province\":[{\"name\":\"广东\",\"id\":\"44\"}]}");
        TestServer.reply("findCityByCity", "{\"city\":[{\"name\":\"广州\",\"id\":\"4401\"}]}");
        TestServer.reply("findCityByArea", "{\"area\":[{\"name\":\"天河\",\"id\":\"440106\"}]}");
        activity = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        TestServer.awaitRequests(2);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so the click's dialog or toast exists before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker behind `id`, takes its first entry and gives the text of `shown`. */
    private String pick(int id, int shown, int requests) throws Exception {
        click(id);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // requests is a running total since start: 2 on opening, 3 after the province pick asks
        // for cities, 4 after the city pick asks for areas, and still 4 after the bank and area
        // picks.
        TestServer.awaitRequests(requests);
        return ((TextView) activity.findViewById(shown)).getText().toString();
    }

    private void fill(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cardIsSavedWithThePickedIds() throws Exception {
        TestServer.reply("bankCardSave", "{\"status\":\"1\",\"msg\":\"绑定成功\"}");
        assertEquals("工商银行", pick(R.id.ll_bindcard, R.id.tv_choose_bank, 2));
        assertEquals("广东", pick(R.id.tv_province, R.id.tv_province, 3));
        assertEquals("广州", pick(R.id.tv_city, R.id.tv_city, 4));
        assertEquals("天河", pick(R.id.tv_country, R.id.tv_country, 4));
        fill(R.id.et_bank_number, "4111111111111111");
        fill(R.id.et_branch, "天河支行");
        fill(R.id.et_bank_phone, "13800000000");
        fill(R.id.et_bank_name, "张三");
        fill(R.id.et_password, "123456");
        click(R.id.btn_bind_card);
        TestServer.await(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The request carries the picked ids and the bank's name field (ICBC) rather than the
        // shown value; the fields appear in this order.
        assertEquals("bankCardSave area=440106&bank=ICBC&bankCardNo=4111111111111111&bankPhone=13800000000&branch=天河支行"
                + "&city=4401&owner=张三&payPassword=123456&province=44&userId=7", TestServer.request("bankCardSave"));
    }

    @Test
    public void pickersConfirmedBeforeTheirListsArrivePickNothing() throws Exception {
        // Starting again clears the replies, so the lists the new screen asks for come back
        // without entries.
        TestServer.start(); // no replies: the bank and province lists stay empty
        activity = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        TestServer.awaitRequests(2);
        String bank = ((TextView) activity.findViewById(R.id.tv_choose_bank)).getText().toString();
        assertEquals(bank, pick(R.id.ll_bindcard, R.id.tv_choose_bank, 2));
        // With no entries, confirming leaves the bank text as it was and the province at its
        // placeholder.
        assertEquals("省", pick(R.id.tv_province, R.id.tv_province, 2));
    }

    @Test
    public void unchosenBankIsRefused() {
        click(R.id.btn_bind_card);
        // With nothing picked, the screen refuses locally and no bankCardSave request is recorded.
        assertEquals("请选择银行!", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.request("bankCardSave"));
    }
}
