/*
 * Opens the tender log for borrow 5 with a one-row, two-page reply and checks the first request
 * and the masked phone shown in the row. It then calls load-more and expects a page-2 request and
 * a second row, finishing with the shared failed-refresh check.
 */
package com.velbefen.nongjinbao.view.activity;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TenderLogsActivityTest {
    @Test
    public void listsTheRecordsPageByPage() throws Exception {
        TestServer.start();
        TestServer.reply("findTendererMap", "{\"pageInfo\":{\"pages\":\"2\",\"list\":[{\"phone\":\"138****0000\",\"money\":\"100\",\"addTime\":\"1500000000\"}]}}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TenderLogsActivity.class).putExtra("borrowId", "5");
        TenderLogsActivity activity = Robolectric.buildActivity(TenderLogsActivity.class, i).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 1 && list.getChildCount() == 1);
        // substring(16) drops "findTendererMap" (15 characters) and the space after it, leaving
        // only the parameters.
        assertEquals("borrowId=5&currentPage=1", TestServer.request("findTendererMap").substring(16));
        assertEquals("138****0000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // A null refresh layout is passed, so load-more on this screen is expected to work without
        // its argument.
        activity.onLoadmore(null);
        TestServer.await(() -> adapter.getData().size() == 2);
        // Only the end is checked, because borrowId comes before currentPage in the parameter
        // string.
        assertTrue(TestServer.request("findTendererMap").endsWith("currentPage=2"));
        TestServer.failedRefreshEnds((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh));
    }
}
