/*
 * Tests the points shop screen and the two record lists it opens. Setup stores user id 7, answers
 * myIntegral with a total and three addresses, and waits until the total is shown. tap clicks a
 * view on the shop and returns the intent that click started after checking its target. pages runs
 * the shared paging check on a record list built from such an intent. One test restarts the server
 * with no reply to cover the shop when the points request fails.
 */
package com.velbefen.nongjinbao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest {
    /**
     * The failure test reassigns this, so tap always clicks the most recently built shop.
     */
    private IntegralShopActivity shop;

    @Before
    public void openShop() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply("myIntegral", "{\"status\":\"1\",\"integralExplanation\":\"http://127.0.0.1/rules\",\"url\":\"http://127.0.0.1/exchange\","
                + "\"hotUrl\":\"http://127.0.0.1/hot\",\"integral\":{\"total_integral\":\"88\"}}");
        shop = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        // The total 88 from total_integral appearing marks that the reply was parsed, which the
        // address-passing taps rely on.
        TestServer.await(() -> "88".equals(((TextView) shop.findViewById(R.id.tv_invest_integral)).getText().toString()));
    }

    @Test
    public void zonesAndRulesOpenTheirPages() throws Exception {
        assertEquals("myIntegral userId=7", TestServer.request("myIntegral"));
        assertEquals("http://127.0.0.1/hot", tap(R.id.ll_hot_exchange_zone, HotExchangeZoneActivity.class).getStringExtra("hot_url"));
        assertEquals("http://127.0.0.1/exchange", tap(R.id.ll_exchange_zone, ExchangeZoneActivity.class).getStringExtra("url"));
        // The rules link is the screen's right-hand title text, and it carries
        // integralExplanation.
        assertEquals("http://127.0.0.1/rules", tap(R.id.tv_righttext, IntegralRuleActivity.class).getStringExtra("url"));
        shop.findViewById(R.id.ll_limited_cash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The limited-cash zone starts nothing and only shows a not-yet-open toast.
        assertEquals("暂未开放,敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zonesOpenWithoutAddressWhenThePointsRequestFailed() throws Exception {
        TestServer.start(); // no reply: the points request fails
        shop = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
        // Waits for the single points request to be made, so the empty addresses below come from
        // the failure path rather than from a reply not yet read.
        TestServer.awaitRequests(1);
        // With no reply the zones still open, each getting an empty string as its address extra.
        assertEquals("", tap(R.id.ll_hot_exchange_zone, HotExchangeZoneActivity.class).getStringExtra("hot_url"));
        assertEquals("", tap(R.id.ll_exchange_zone, ExchangeZoneActivity.class).getStringExtra("url"));
    }

    @Test
    public void exchangeRecordsPageByPage() throws Exception {
        TestServer.reply("myOrder", "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"pname\":\"Rice\",\"price\":\"50\",\"addtime\":\"1500000000\"}]}}");
        // ConvertDetailActivity shows the order price 50 as 消费积分：50 in its tv_integral field.
        pages(tap(R.id.btn_for_the_detail, ConvertDetailActivity.class), ConvertDetailActivity.class, "myOrder", R.id.tv_integral, "消费积分：50");
    }

    @Test
    public void pointsLogPagesByPage() throws Exception {
        TestServer.reply("myIntegralLogs", "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"linkageName\":\"Sign in\",\"integral\":\"5\",\"addtime\":\"1500000000\"}]}}");
        pages(tap(R.id.btn_integral_subsidiary, MyIntegralLogsActivity.class), MyIntegralLogsActivity.class, "myIntegralLogs", R.id.tv_name, "Sign in");
    }

    /**
     * getNextStartedActivity also removes the intent, so each tap sees only the activity its own
     * click started.
     */
    private Intent tap(int id, Class<?> expected) {
        shop.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list shows the first page's row, pull-up asks for page 2, and a failed refresh ends its spinner. */
    private static void pages(Intent intent, Class<? extends Activity> screen, String name, int id, String shown) throws Exception {
        // Both record screens send currentPage together with userId=7, read from the stored user
        // id.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 1 && list.getChildAt(0).findViewById(id) != null);
        assertEquals(shown, ((TextView) list.getChildAt(0).findViewById(id)).getText().toString());
        // Next, load-more is invoked directly through OnLoadmoreListener, which every screen
        // passed here must implement; because the canned reply reports 2 pages and is served
        // again, page 2 adds a second item.
        assertEquals(name + " currentPage=1&userId=7", TestServer.request(name));
        ((OnLoadmoreListener) activity).onLoadmore((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh));
        TestServer.await(() -> adapter.getData().size() == 2);
        assertEquals(name + " currentPage=2&userId=7", TestServer.request(name));
        TestServer.failedRefreshEnds(activity.findViewById(R.id.smart_refresh));
    }
}
