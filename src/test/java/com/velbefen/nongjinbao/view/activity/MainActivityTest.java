/*
 * Tests MainActivity's shell and its account refresh. The first test reads the bottom navigation's
 * tab labels, switches to the third page and checks that back needs two presses to finish. The
 * second stores a signed-in user and answers toMyAccount first with cut-off JSON, then with a full
 * reply. It checks that the stored details change only after the good one.
 */
package com.velbefen.nongjinbao.view.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFourTabsSwitchesPagesAndAsksOnceBeforeLeaving() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab views are found by the bottom navigation library's own ids, not the app's.
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        String labels = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each label is followed by a space, hence the trailing space in the expected string.
            labels += ((TextView) tabs.getChildAt(i).findViewById(com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_title)).getText() + " ";
        }
        assertEquals("首页 出借 发现 我的 ", labels);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_index_four_viwpage);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab index 2 selects page 2 of the pager.
        assertEquals(2, pages.getCurrentItem());

        activity.onBackPressed();
        // The first back press only warns with a toast and keeps the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void malformedAccountReplyChangesNothingAndTheNextIsTaken() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("islogin", "1");
        SPUtils.getInstance().put("userid", "7");
        SPUtils.getInstance().put("realname", "张三");
        TestServer.reply("toMyAccount", "{\"status\":\"1\",\"realName\":\"李四\""); // cut off
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for two requests so the truncated reply has been received and handled before
        // checking that realname is unchanged.
        TestServer.awaitRequests(2);
        assertEquals("张三", SPUtils.getInstance().getString("realname"));
        TestServer.reply("toMyAccount", "{\"status\":\"1\",\"realName\":\"李四\",\"account\":{\"total\":\"100\"}}");
        // Pausing and resuming makes the screen ask again, and the full reply's realName and
        // account total are then stored.
        main.pause().resume();
        TestServer.await(() -> "100".equals(SPUtils.getInstance().getString("total")));
        assertEquals("李四", SPUtils.getInstance().getString("realname"));
    }
}
