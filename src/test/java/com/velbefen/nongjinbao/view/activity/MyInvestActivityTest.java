/*
 * Drives the lending and borrowing screens, each with two tabs, against canned replies that give
 * each tab one row and two pages. For each tab the test checks the title, the row shown, the
 * page-1 request with that tab's type, and that load-more asks for page 2. A separate test opens
 * each tab's list and runs the failed-refresh check on it. Both helpers start the server, log in
 * user 7 and register the reply before building the activity, because the screen requests on
 * creation.
 */
package com.velbefen.nongjinbao.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyInvestActivityTest {
    /**
     * One reply feeds both lending tabs: the test expects the borrows section in the first tab and
     * collections in the second, each with one row and pages "2".
     */
    private static final String LENDING = "{\"borrows\":{\"pages\":\"2\",\"list\":[{\"b_name\":\"L1\",\"type\":\"1\"}]},"
            + "\"collections\":{\"pages\":\"2\",\"list\":[{\"b_name\":\"D1\",\"b_type\":\"5\"}]}}";
    /**
     * Same shape for the borrowing screen: the test expects borrow_tender rows in the first tab
     * and borrow_collection rows in the second.
     */
    private static final String BORROWING = "{\"borrow_tender\":{\"pages\":\"2\",\"list\":[{\"b_name\":\"B1\",\"b_t_id\":\"1\"}]},"
            + "\"borrow_collection\":{\"pages\":\"2\",\"list\":[{\"b_name\":\"R1\",\"b_type\":\"1\"}]}}";

    @Test
    public void myLendingPagesBothTabs() throws Exception {
        tabsPage(MyInvestActivity.class, "tenderOrCollectionRecords", LENDING,
                "出借明细", "tender", "L1", "待收明细", "collection", "D1");
    }

    @Test
    public void myBorrowingPagesBothTabs() throws Exception {
        tabsPage(MyBorrowActivity.class, "borrowAndRepaymentRecords", BORROWING,
                "借款明细", "borrow_tender", "B1", "还款明细", "borrow_collection", "R1");
    }

    /** Once the list shows its page, a failed refresh ends its spinner. */
    static void spinnerStops(SmartRefreshLayout list) throws Exception {
        // Waiting for one row means the first page has landed before the failure check runs.
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        TestServer.await(() -> adapter.getData().size() == 1);
        TestServer.failedRefreshEnds(list);
    }

    /** Opens the screen on the reply and gives the tab's list. */
    private static SmartRefreshLayout list(Class<? extends FragmentActivity> screen, String name, String json, int tab) throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply(name, json);
        ViewPager pager = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.viewPager);
        // The tab fragment's root view is expected to be the refresh layout itself, so this cast
        // fails if that layout changes.
        return (SmartRefreshLayout) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @Test
    public void lendingAndBorrowingSpinnersStopOnAFailedReply() throws Exception {
        spinnerStops(list(MyInvestActivity.class, "tenderOrCollectionRecords", LENDING, 0));
        spinnerStops(list(MyInvestActivity.class, "tenderOrCollectionRecords", LENDING, 1));
        spinnerStops(list(MyBorrowActivity.class, "borrowAndRepaymentRecords", BORROWING, 0));
        spinnerStops(list(MyBorrowActivity.class, "borrowAndRepaymentRecords", BORROWING, 1));
    }

    /** Per tab (title, type sent, row shown): the first page's row, then pull-up asks for page 2. */
    private static void tabsPage(Class<? extends FragmentActivity> screen, String name, String json, String... tabs) throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply(name, json);
        FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The tabs varargs are read as flat triples of title, type and row, so only two tabs need
        // six values; for i = 1 they are tabs[3], tabs[4] and tabs[5], that is "待收明细",
        // "collection" and "D1".
        for (int i = 0; i < 2; i++) {
            String type = tabs[3 * i + 1];
            assertEquals(tabs[3 * i], ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(i).getText().toString());
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            TestServer.await(() -> adapter.getData().size() == 1 && list.getChildAt(0).findViewById(R.id.tv_invest_title) != null);
            assertEquals(tabs[3 * i + 2], ((TextView) list.getChildAt(0).findViewById(R.id.tv_invest_title)).getText().toString());
            // The check searches the whole request log because both tabs use the same call name
            // and each sends its own page-1 request.
            assertTrue(PlatformServer.requests.contains(name + " currentPage=1&type=" + type + "&userId=7"));
            ((OnLoadmoreListener) tab).onLoadmore((SmartRefreshLayout) tab.getView().findViewById(R.id.smart_refresh));
            // The reply is the same for every page, so after load-more the adapter holds the
            // page-1 row plus an identical page-2 row.
            TestServer.await(() -> adapter.getData().size() == 2);
            assertTrue(PlatformServer.requests.contains(name + " currentPage=2&type=" + type + "&userId=7"));
        }
    }
}
