/*
 * Shows the signed-in user's repayment records as a paged list with pull-to-refresh and load-more.
 * initViews wires the adapter and refresh layout, builds an Api bound to the handler and asks for
 * page 1. refreshData sends request code 43 with the stored "userid" and the current mPage. The
 * handler stops both spinners, appends the parsed rows and stores the page count. onLoadmore
 * advances mPage only while it is below mTotalPage, and onRefresh resets to page 1 and clears the
 * list before fetching again.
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
import com.velbefen.nongjinbao.entity.MyRepaymentDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.MyRepaymentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyRepaymentFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private int mPageSize = 10;
    private MyRepaymentAdapter mAdapter;
    /**
     * 1-based page index sent with each request; only onLoadmore increments it and only onRefresh
     * resets it.
     */
    private int mPage;
    /**
     * Page count from the last parsed response; it is 0 until one arrives, so load-more requests
     * nothing before then (1 < 0 is false).
     */
    private int mTotalPage;

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_repayment;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyRepaymentAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);

        // Must be set before refreshData below, since the first request sends mPage as its page
        // string.
        mPage = 1;
        //设置 Footer
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        //上拉加载
        mSmartRefresh.setOnLoadmoreListener(this);
        //下拉刷新
        mSmartRefresh.setOnRefreshListener(this);

        mApi = new Api(handler, getActivity());
        refreshData();
    }

    private void refreshData() {
        // The page goes as a decimal string, e.g. mPage 3 sends "3"; 43 is the what code the
        // handler matches.
        mApi.borrowAndRepaymentRecords(43, SPUtils.getInstance().getString("userid"), "borrow_collection", mPage + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 skips the message after finishing the refresh and load-more spinners.
            if (msg.arg1 == -1) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadmore();
                return;
            }
            switch (msg.what) {
                case 43:
                    mSmartRefresh.finishLoadmore();
                    mSmartRefresh.finishRefresh();
                    try {
                        MyRepaymentDTO dto = mGson.fromJson(msg.obj.toString(), MyRepaymentDTO.class);
                        // addData appends, so pages accumulate; if the page count below fails to
                        // parse, the rows are already added and mTotalPage keeps its old value.
                        mAdapter.addData(dto.getBorrow_collection().getList());
                        mTotalPage = Integer.valueOf(dto.getBorrow_collection().getPages());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mPage 2 and mTotalPage 3 this requests page 3; at 3 of 3 no request is sent.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing the adapter before the page-1 request keeps the new first page from being
        // appended after the old rows.
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData();
    }
}
