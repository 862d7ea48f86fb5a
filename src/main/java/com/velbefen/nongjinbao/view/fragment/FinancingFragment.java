/*
 * Shows one list of platform news items and opens a tapped item's article in FinancingWebActivity.
 * initViews sets up the adapter for child-view clicks and sends a single request under code 31.
 * handler appends the returned news list, and onItemChildClick looks up the tapped item and starts
 * the web page with its article address. There is no paging or pull-to-refresh, so the list is
 * filled once each time initViews runs.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.entity.FinancingDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.activity.FinancingWebActivity;
import com.velbefen.nongjinbao.view.adapter.FinancingAdapter;

/**
 * 理财资讯
 */

public class FinancingFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private FinancingAdapter mAdapter;
    /**
     * Holds the most recently tapped news item and is overwritten on every child click.
     */
    private FinancingDTO.PlatformnNewsBean dto;
    private Activity mActivity;
    private Api mApi;

    @Override
    protected int getContentView() {
        return R.layout.fragment_financing;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new FinancingAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Binding comes before setEmptyView, since a layout-id empty view is inflated into the
        // bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);

        // handler is a field initializer, so it already exists when Api is given it.
        mApi = new Api(handler, getActivity());
        mActivity = getActivity();
        refreshData();
    }

    private void refreshData() {
        // Code 31 must match the case in handler for the reply to be parsed.
        mApi.financingEnterprise(31);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When arg1 is -1 the reply is dropped with no message to the user, and an empty list
            // keeps showing its empty view.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 31:
                        try {
                            FinancingDTO dto = mGson.fromJson(msg.obj.toString(), FinancingDTO.class);
                            // The news items are appended to what the adapter already holds; with
                            // the fresh adapter from initViews that is the whole list.
                            mAdapter.addData(dto.getPlatformnNews());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by the clicked position in the adapter's data before the view id
        // is checked.
        dto = (FinancingDTO.PlatformnNewsBean) adapter.getData().get(position);
        // Only a click on the ll_news child opens a page; any other child id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.ll_news:
                Intent intent = new Intent(mActivity, FinancingWebActivity.class);//跳转到资讯网页
                intent.putExtra("url", dto.getArticleurl());//传入该资讯的完整url链接
                startActivity(intent);//直接启动活动
                break;
        }
    }
}
