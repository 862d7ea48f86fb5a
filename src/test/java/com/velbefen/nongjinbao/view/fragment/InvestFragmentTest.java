package com.velbefen.nongjinbao.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;
import com.velbefen.nongjinbao.view.activity.InvestDetailActivity;
import com.velbefen.nongjinbao.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestFragmentTest {
    private static final String LOANS = "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"id\":\"31\",\"name\":\"Rice loan\",\"apr\":\"8\","
            + "\"is_day\":\"0\",\"time_limit\":\"3\",\"status\":\"3\",\"account\":10000,\"account_yes\":2500,\"type\":\"5\"}]}}";

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static long count(String name) {
        return PlatformServer.requests.stream().filter(r -> r.startsWith(name + " ")).count();
    }

    /** Drags the view by dy pixels and lets go. */
    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        int[][] events = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (int[] e : events) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 200 + e[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        TestServer.await(() -> count("toAllInvest") == 3 && adapter.getData().size() == 1);
        TestServer.awaitRequests(0);
        assertEquals("Rice loan", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_invest_title)).getText().toString());

        pull(list, -200);
        TestServer.await(() -> adapter.getData().size() == 2);
        assertTrue(TestServer.request("toAllInvest").contains("currentPage=2&lowestAccount=0&timeLimit=0&type=5"));
        pull(list, 200);
        TestServer.await(() -> count("toAllInvest") == 5 && adapter.getData().size() == 1);
        assertTrue(TestServer.request("toAllInvest").contains("currentPage=1"));

        invest.getView().findViewById(R.id.rightimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[]{R.id.radioButton3, R.id.radioButton9, R.id.radioButton16, R.id.confirm}) {
            filter.findViewById(id).performClick();
        }
        TestServer.await(() -> count("toAllInvest") == 6);
        assertEquals("toAllInvest apr=4&currentPage=1&lowestAccount=2&timeLimit=3&type=5", TestServer.request("toAllInvest"));

        TestServer.await(() -> adapter.getData().size() == 1 && rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("31", detail.getStringExtra("borrow_id"));
        assertEquals("Rice loan", detail.getStringExtra("title"));
    }
}
