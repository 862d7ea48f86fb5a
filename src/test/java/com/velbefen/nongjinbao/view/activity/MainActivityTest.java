package com.velbefen.nongjinbao.view.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        String labels = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels += ((TextView) tabs.getChildAt(i).findViewById(com.ashokvarma.bottomnavigation.R.id.fixed_bottom_navigation_title)).getText() + " ";
        }
        assertEquals("首页 出借 发现 我的 ", labels);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_index_four_viwpage);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getCurrentItem());

        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
