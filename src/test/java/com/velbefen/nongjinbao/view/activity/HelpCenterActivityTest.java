/*
 * Checks the help-center path from the category menu into one category's article list. The intent
 * the menu starts is replayed into HelpCenterItemActivity, whose list loads pages from the
 * TestServer. The list grows by one row on load-more, and a tapped article opens in the web screen
 * with its address.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
    @Test
    public void aCategoryListsItsArticlesPageByPageAndOpensOne() throws Exception {
        TestServer.start();
        TestServer.reply("helpCenterList", "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"title\":\"How to lend\",\"updateTime\":\"1500000000\",\"articleurl\":\"http://127.0.0.1/a1\"}]}}");
        HelpCenterActivity menu = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The lending category is sent as type=2 and titled 出借相关, as the assertions below expect.
        menu.findViewById(R.id.ll_invest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent instead of launching it, so the item screen is
        // built from that intent by hand.
        Intent opened = shadowOf(menu).getNextStartedActivity();
        HelpCenterItemActivity activity = Robolectric.buildActivity(HelpCenterItemActivity.class, opened).setup().get();
        assertEquals("出借相关", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Waits until the adapter holds the first page's item and the first row has been laid out,
        // so its text can be read.
        TestServer.await(() -> adapter.getData().size() == 1 && list.getChildAt(0).findViewById(R.id.tv_integral) != null);
        assertEquals("How to lend", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("helpCenterList currentPage=1&type=2", TestServer.request("helpCenterList"));
        // The reply reports 2 pages, so load-more is called directly; the same canned reply serves
        // page 2, which brings the adapter to two items.
        activity.onLoadmore((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh));
        TestServer.await(() -> adapter.getData().size() == 2);
        assertEquals("helpCenterList currentPage=2&type=2", TestServer.request("helpCenterList"));
        list.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpCenterWebActivity.class.getName(), article.getComponent().getClassName());
        // The address passed on is the item's articleurl.
        assertEquals("http://127.0.0.1/a1", article.getStringExtra("url"));
        TestServer.failedRefreshEnds((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh));
    }
}
