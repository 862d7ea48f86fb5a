/*
 * Tests the home tab. Its IndexFragment holds a banner and nested pages (recommend, news,
 * financing, monthly report), and each page's view is found by searching fragment managers
 * recursively. Replies are registered before the activity is built. The test then waits for ten
 * requests and idles two seconds of main looper time before it reads labels. The tests cover a
 * filled screen and its taps, requests with no canned reply that leave stored or empty values, and
 * pages rebuilt by detach/attach or recreate, each refreshed by pulling the refresh layout.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    /**
     * This is a template for one news item, taking a title and a url suffix. For example,
     * format(NEWS, "Contracts", "news") gives articleurl "u/news", which the row's tap passes as
     * its url extra.
     */
    private static final String NEWS = "{\"title\":\"%s\",\"updateTime\":\"1530403200\",\"articleurl\":\"u/%s\"}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Searches from the activity's support manager.
     */
    private View view(Class<?> type) {
        return view(activity.getSupportFragmentManager(), type);
    }

    /** The view of the first fragment of the type in fm or in the managers of its fragments' pages. */
    private static View view(FragmentManager fm, Class<?> type) {
        // A null fragment list is treated as empty, and null entries are skipped before recursing.
        // The search is depth-first: each fragment is checked, then its child pages, before the
        // next fragment.
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
            View page = f == null ? null : view(f.getChildFragmentManager(), type);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps v and gives "Screen extra=value,..." of the screen it opened. */
    private String open(View v, String... extras) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(activity).getNextStartedActivity();
        // The greedy regex keeps only the text after the last dot; for example,
        // ".view.activity.BannerWebActivity" becomes "BannerWebActivity".
        String s = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        for (String e : extras) {
            // A missing extra appears as "null" through string concatenation.
            s += " " + e + "=" + i.getStringExtra(e);
        }
        return s;
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    /** Drags the home screen down and lets go. */
    private void pullDown() {
        // A positive distance drags the home page's refresh layout downward.
        TestServer.pull(view(IndexFragment.class).findViewById(R.id.smart_refresh), 300);
    }

    @Test
    public void homeShowsRepliesOpensItsPagesAndRefreshes() throws Exception {
        TestServer.start();
        TestServer.reply("toIndex", "{\"countTotalOreders\":\"128\",\"countTotalTurnover\":\"3568.00\",\"countTotalRunTime\":\"365\",\"aboutUs\":\"u/about\","
                + "\"platformnNews1\":{\"title\":\"Upgrade\",\"updateTime\":\"1530403200\",\"litpic\":\"\",\"articleurl\":\"u/n1\"},"
                + "\"platformnNews2\":{\"title\":\"Holiday\",\"updateTime\":\"1530489600\",\"litpic\":\"\",\"articleurl\":\"u/n2\"},"
                + "\"banners\":[{\"url\":\"b1.jpg\",\"ppt_url\":\"u/event\"}]}");
        TestServer.reply("firstBorrow", "{\"status\":\"1\",\"borrow\":{\"id\":\"31\",\"name\":\"Rice loan\",\"apr\":\"8.5\",\"is_day\":\"0\","
                + "\"time_limit\":\"3\",\"account\":1000,\"account_yes\":425,\"type\":\"1\",\"status\":\"5\"}}");
        TestServer.reply("platformBulletin", "{\"platformnNews\":[" + String.format(NEWS, "Contracts", "news") + "]}");
        TestServer.reply("financingEnterprise", "{\"platformnNews\":[" + String.format(NEWS, "June figures", "fin") + "]}");
        TestServer.reply("monthlyOperatingReport", "{\"status\":\"1\",\"monthlyOperatingReport\":{\"litpic\":\"/r.jpg\",\"articleurl\":\"u/report\"}}");
        start();
        View index = view(IndexFragment.class), rec = view(IndexRecommendFragment.class);
        RecyclerView news = view(NewsFragment.class).findViewById(R.id.recyclerView);
        RecyclerView fin = view(FinancingFragment.class).findViewById(R.id.recyclerView);
        // Waits until TestServer has seen ten requests, then idles two seconds so delayed
        // main-looper work has run before labels are read.
        TestServer.awaitRequests(10);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        // The reply values 128 and 365 are shown with the units "笔" and "天" appended, while the
        // turnover is shown as sent.
        assertEquals("128笔 3568.00 365天", text(rec, R.id.tv_count_total_oreders) + " " + text(rec, R.id.tv_count_total_turnover)
                + " " + text(rec, R.id.tv_count_total_runTime));
        // Worked example: account_yes 425 of account 1000 gives 42.50%, time_limit 3 with is_day
        // "0" shows as 3个月, and apr 8.5 gets a percent sign.
        assertEquals("Rice loan 8.5% 3个月 42.50% Upgrade Holiday", text(rec, R.id.tv_invest_title) + " " + text(rec, R.id.tv_apr) + " "
                + text(rec, R.id.tv_invest_day) + " " + text(rec, R.id.tv_percent) + " " + text(rec, R.id.tv_notice_title_one) + " "
                + text(rec, R.id.tv_notice_title_two));
        View badge = rec.findViewById(R.id.iv_invest_btn);
        // For this loan, the invest badge is disabled and uses the sold-out drawable.
        assertFalse(badge.isEnabled());
        assertEquals(R.drawable.icon_invest_sold_out, shadowOf(badge.getBackground()).getCreatedFromResId());
        assertEquals("Contracts June figures", text(news.getChildAt(0), R.id.tv_title) + " " + text(fin.getChildAt(0), R.id.tv_title));

        // The banner's first child is a ViewPager, and the pager's first page is the image tapped
        // below.
        ViewPager banner = (ViewPager) ((ViewGroup) index.findViewById(R.id.banner_pic)).getChildAt(0);
        assertEquals("BannerWebActivity url=u/event", open(banner.getChildAt(0), "url"));
        // about_us opens IndexWebviewActivity with the reply's aboutUs url and status "2".
        assertEquals("IndexWebviewActivity url=u/about status=2", open(rec.findViewById(R.id.about_us), "url", "status"));
        assertEquals("IndexNoticeWebActivity url=u/n1 title=Upgrade", open(rec.findViewById(R.id.ll_notice_one), "url", "title"));
        assertEquals("InvestDetailActivity borrow_id=31", open(rec.findViewById(R.id.ll_index_invest), "borrow_id"));
        assertEquals("NewsWebActivity url=u/news", open(news.getChildAt(0), "url"));
        assertEquals("FinancingWebActivity url=u/fin", open(fin.getChildAt(0), "url"));
        assertEquals("RunningWebActivity url=u/report", open(view(RunningMonthlyReportsFragment.class).findViewById(R.id.iv_running), "url"));
        // While logged out, each of these four entries opens LoginActivity and shows the login
        // toast.
        for (int id : new int[]{R.id.ll_discount_coupon, R.id.ll_invite, R.id.ll_sign_in, R.id.ll_msg_center}) {
            assertEquals("LoginActivity", open(index.findViewById(id)));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }

        pullDown();
        TestServer.awaitRequests(12);
        // After the pull, the awaited total is twelve and three toIndex requests are on record, so
        // the refresh asked for the home data again.
        assertEquals(3, PlatformServer.requests.stream().filter(r -> r.startsWith("toIndex ")).count());
    }

    @Test
    public void failedHomeRequestsLeaveTheScreenAsItWas() throws Exception {
        TestServer.start();
        // The stored count 7 is what the orders label shows when no reply fills it.
        SPUtils.getInstance().put("countTotalOreders", "7");
        start();
        TestServer.awaitRequests(10);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        View rec = view(IndexRecommendFragment.class);
        // The label reads "7笔", and the title and notice are empty, which gives the two trailing
        // spaces.
        assertEquals("7笔  ", text(rec, R.id.tv_count_total_oreders) + " " + text(rec, R.id.tv_invest_title) + " " + text(rec, R.id.tv_notice_title_one));
        // With no loan reply, the badge stays enabled.
        assertTrue(rec.findViewById(R.id.iv_invest_btn).isEnabled());
        assertTrue(((BaseQuickAdapter) ((RecyclerView) view(NewsFragment.class).findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty());
        assertEquals(0, ((ViewPager) ((ViewGroup) view(IndexFragment.class).findViewById(R.id.banner_pic)).getChildAt(0)).getChildCount());

        // Taps before any notice or report has come do nothing; the delayed notice read finds the screen gone.
        view(RunningMonthlyReportsFragment.class).findViewById(R.id.iv_running).performClick();
        rec.findViewById(R.id.ll_notice_one).performClick();
        rec.findViewById(R.id.ll_notice_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Runs the activity down to destroy, then idles two seconds so delayed work runs with the
        // screen gone.
        controller.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void pagesComeBackWithTheViewMadeAgainOrRestored() throws Exception {
        TestServer.start();
        start();
        TestServer.awaitRequests(10);
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof IndexFragment) {
                // Detaching and attaching rebuild the IndexFragment's view; round 0 checks that
                // case, and round 1 checks the activity after recreate.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        for (int round = 0; round < 2; round++) {
            // The activity is re-read each round because recreate replaces the instance.
            activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, ((TabLayout) view(IndexFragment.class).findViewById(R.id.tabs)).getTabCount());
            View rec = view(IndexRecommendFragment.class);
            // The view found must be the one in the window, not one left from before the rebuild.
            assertTrue(rec.isAttachedToWindow());
            SPUtils.getInstance().put("countTotalOreders", "9" + round);
            pullDown();
            // Right after the pull, the label shows the stored count: "90笔" in round 0 and "91笔"
            // in round 1.
            assertEquals("9" + round + "笔", text(rec, R.id.tv_count_total_oreders));
            if (round == 0) {
                controller.recreate();
            }
        }
    }
}
