/*
 * Shows the user's pending collection records as a paged list with pull-up paging and pull-down
 * refresh. initViews sets up the list and the refresh layout, then requests page 1 through Api
 * under request code 41. handler appends each page's rows and records the total page count.
 * onLoadmore advances mPage only while it is below that count, and onRefresh empties the list and
 * restarts at page 1.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseFragment;
import com.velbefen.nongjinbao.entity.DueInDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.DueInAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 待收
 */

public class DueInFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DueInAdapter mAdapter;
    private int mPage;
    private int mTotalPage;
    private int mPageSize = 10;

    @Override
    protected int getContentView() {
        return R.layout.fragment_due_in;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new DueInAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter is bound before setEmptyView, since a layout-id empty view is inflated into
        // the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;

        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);

        // handler already exists as a field initializer, so replies to the request below have
        // somewhere to go.
        mApi = new Api(handler, getActivity());
        refreshData();
    }

    private void refreshData() {
        // Code 41 must match the case in handler; the page is sent as text, so page 3 goes out as
        // "3".
        mApi.tenderOrCollectionRecords(41, SPUtils.getInstance().getString("userid"), "collection", mPage + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A negative arg1 marks a failed request; the message is then dropped and only the
            // spinners are finished.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 41:
                        // The spinners are stopped before parsing, so a malformed reply still ends
                        // the animation.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            DueInDTO dto = mGson.fromJson(msg.obj.toString(), DueInDTO.class);
                            // Rows are appended to what is already shown; only onRefresh clears
                            // them.
                            mAdapter.addData(dto.getCollections().getList());
                            // A failed parse leaves mTotalPage at its last value, which is 0
                            // before any good reply, and onLoadmore then requests nothing.
                            mTotalPage = Integer.valueOf(dto.getCollections().getPages());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadmore();
            }
        }
    };

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mTotalPage 2, a pull-up on page 1 requests page 2 and any later pull-up sends
        // nothing.
        if (mPage < mTotalPage) {//当前页小于总页数就加载下一页
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // Clearing before the request makes the page-1 reply the whole list instead of adding it
        // after stale rows.
        mAdapter.setNewData(null);
        refreshData();
    }

}
