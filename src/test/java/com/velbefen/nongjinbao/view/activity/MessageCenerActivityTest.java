/*
 * Opens the message center as user 7 with a canned one-row reply that reports two pages. It checks
 * that the row's account-log text is shown and that the first request carries page 1 and the user
 * id. It then calls load-more directly and expects the same reply appended as a second row, plus a
 * page-2 request. Finally it passes the refresh layout to the shared failed-refresh check.
 */
package com.velbefen.nongjinbao.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageCenerActivityTest {
    @Test
    public void listsTheMessagesPageByPage() throws Exception {
        TestServer.start();
        SPUtils.getInstance().put("userid", "7");
        TestServer.reply("toMyMessage", "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"addTime\":\"1500000000\",\"accountLog\":\"Repaid 100\"}]}}");
        MessageCenerActivity activity = Robolectric.buildActivity(MessageCenerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Waiting only for the data could read the list before layout, so the second condition
        // also waits until the first row view exists with its text field.
        TestServer.await(() -> adapter.getData().size() == 1 && list.getChildAt(0).findViewById(R.id.tv_account_log) != null);
        assertEquals("Repaid 100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account_log)).getText().toString());
        assertEquals("toMyMessage currentPage=1&userId=7", TestServer.request("toMyMessage"));
        activity.onLoadmore((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh));
        TestServer.await(() -> adapter.getData().size() == 2);
        assertEquals("toMyMessage currentPage=2&userId=7", TestServer.request("toMyMessage"));
        TestServer.failedRefreshEnds((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh));
    }
}
