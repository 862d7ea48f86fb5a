/*
 * Tests the invest tab, index 1, whose InvestFragment holds the NoobExclusive, OrdinaryItems and
 * VipItems list pages in its child fragment manager, all fed by toAllInvest. count() tells how
 * many toAllInvest calls are in PlatformServer.requests, and TestServer.request gives the request
 * string checked after each step. Paging, refresh and the filter popup are checked through the
 * queries they send. Other tests filter after the tab is rebuilt by detach/attach and by recreate,
 * and check lists whose reply has no page count.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.entity.InvestListDTO;
import com.velbefen.nongjinbao.view.activity.InvestDetailActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestFragmentTest {
    /**
     * This is a one-loan page with pages "2": loading more takes the list to two items, and a
     * refresh brings it back to one.
     */
    private static final String LOANS = "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"id\":\"31\",\"name\":\"Rice loan\",\"apr\":\"8\","
            + "\"is_day\":\"0\",\"time_limit\":\"3\",\"status\":\"3\",\"account\":10000,\"account_yes\":2500,\"type\":\"5\"}]}}";

    /**
     * Only the direct fragments of fm are checked; null is returned when none match, so callers
     * would then throw on getView.
     */
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static long count(String name) {
        // Matching the name plus a space keeps another request whose name merely begins with this
        // one from being counted.
        return PlatformServer.requests.stream().filter(r -> r.startsWith(name + " ")).count();
    }

    @Test
    public void investListsPagesFiltersAndOpensALoan() throws Exception {
        TestServer.start();
        TestServer.reply("toAllInvest", LOANS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        InvestFragment invest = fragment(activity.getSupportFragmentManager(), InvestFragment.class);
        View list = fragment(invest.getChildFragmentManager(), NoobExclusiveFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // Three toAllInvest calls go out as the tab starts, and the first list holds the reply's
        // single loan.
        TestServer.await(() -> count("toAllInvest") == 3 && adapter.getData().size() == 1);
        TestServer.awaitRequests(0);
        assertEquals("Rice loan", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_invest_title)).getText().toString());

        // A negative distance drags up to load more; the next request asks for currentPage=2 with
        // lowestAccount=0, timeLimit=0 and type=5, and the list grows to two items.
        TestServer.pull(list, -200);
        TestServer.await(() -> adapter.getData().size() == 2);
        assertTrue(TestServer.request("toAllInvest").contains("currentPage=2&lowestAccount=0&timeLimit=0&type=5"));
        // Dragging down refreshes: a fifth call with currentPage=1 replaces the two items with
        // one.
        TestServer.pull(list, 200);
        TestServer.await(() -> count("toAllInvest") == 5 && adapter.getData().size() == 1);
        assertTrue(TestServer.request("toAllInvest").contains("currentPage=1"));

        invest.getView().findViewById(R.id.rightimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The three choices plus confirm send a sixth call, back on page 1, with apr=4,
        // lowestAccount=2 and timeLimit=3.
        for (int id : new int[]{R.id.radioButton3, R.id.radioButton9, R.id.radioButton16, R.id.confirm}) {
            filter.findViewById(id).performClick();
        }
        TestServer.await(() -> count("toAllInvest") == 6);
        assertEquals("toAllInvest apr=4&currentPage=1&lowestAccount=2&timeLimit=3&type=5", TestServer.request("toAllInvest"));

        // The test waits for both the data and a laid-out row before it taps the row.
        TestServer.await(() -> adapter.getData().size() == 1 && rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The borrow_id and title extras come from the loan's id "31" and its name.
        assertEquals("31", detail.getStringExtra("borrow_id"));
        assertEquals("Rice loan", detail.getStringExtra("title"));
    }

    /** Shows the invest tab, confirms the second lowest-amount filter and waits for the list shown to hold the reply's loan. */
    private static void filter(MainActivity activity, String loan) throws Exception {
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        InvestFragment invest = fragment(activity.getSupportFragmentManager(), InvestFragment.class);
        // Three tabs show that the tab layout was built again along with the view.
        assertEquals(3, ((TabLayout) invest.getView().findViewById(R.id.tabs)).getTabCount());
        BaseQuickAdapter shown = (BaseQuickAdapter) ((RecyclerView) fragment(invest.getChildFragmentManager(), NoobExclusiveFragment.class)
                .getView().findViewById(R.id.recyclerView)).getAdapter();
        // Waiting for the first load before swapping the reply means the name check below can only
        // pass through the filtered request.
        TestServer.await(() -> shown.getData().size() == 1);
        // Because the reply now carries the given name, seeing that name in the shown list proves
        // the filter reached the list on screen.
        TestServer.reply("toAllInvest", LOANS.replace("Rice loan", loan));
        invest.getView().findViewById(R.id.rightimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.radioButton2).performClick();
        filter.findViewById(R.id.confirm).performClick();
        TestServer.await(() -> shown.getData().size() == 1 && loan.equals(((InvestListDTO.PageInfoBean.ListBean) shown.getData().get(0)).getName()));
        // radioButton2 sends lowestAccount=1.
        assertTrue(TestServer.request("toAllInvest").contains("lowestAccount=1"));
    }

    @Test
    public void filterReachesTheShownListAfterTheViewIsMadeAgainOrRestored() throws Exception {
        TestServer.start();
        TestServer.reply("toAllInvest", LOANS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> count("toAllInvest") == 3);
        TestServer.awaitRequests(0);
        FragmentManager fm = controller.get().getSupportFragmentManager();
        InvestFragment invest = fragment(fm, InvestFragment.class);
        // Detach and attach rebuild the view; the first filter runs on the rebuilt view, and the
        // second runs on the new activity after recreate.
        fm.beginTransaction().detach(invest).commitNow();
        fm.beginTransaction().attach(invest).commitNow();
        filter(controller.get(), "Wheat loan");
        controller.recreate();
        filter(controller.get(), "Corn loan");
    }

    @Test
    public void listsTakeAPageWithoutCountAndStopTheirSpinnerOnAFailedReply() throws Exception {
        TestServer.start();
        // With the pages key removed from the reply, each of the three lists still takes its one
        // loan.
        TestServer.reply("toAllInvest", LOANS.replace("\"pages\":\"2\",", ""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        FragmentManager pages = fragment(activity.getSupportFragmentManager(), InvestFragment.class).getChildFragmentManager();
        List<SmartRefreshLayout> lists = new ArrayList<>();
        for (Class<? extends Fragment> type : Arrays.asList(NoobExclusiveFragment.class, OrdinaryItemsFragment.class, VipItemsFragment.class)) {
            SmartRefreshLayout list = (SmartRefreshLayout) fragment(pages, type).getView();
            BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
            TestServer.await(() -> adapter.getData().size() == 1);
            lists.add(list);
        }
        for (SmartRefreshLayout list : lists) {
            // Each list is handed to TestServer.failedRefreshEnds in turn.
            TestServer.failedRefreshEnds(list);
        }
    }
}
