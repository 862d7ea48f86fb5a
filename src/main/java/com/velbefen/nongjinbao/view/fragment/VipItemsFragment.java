/*
 * Lists investment items in a paged RecyclerView with pull-to-refresh and load-more, and opens
 * InvestDetailActivity for a tapped item. Each page is requested through Api.toAllInvest with
 * request code 12, a fixed "9", the page number and three filter strings. The reply arrives in
 * handler, which appends the parsed list to the adapter and records the total page count. mPage,
 * mTotalPage and the filter fields are shared by the refresh, load-more, filter and handler paths.
 * setFilterParams and onRefresh restart from page 1 with an emptied list.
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
import com.velbefen.nongjinbao.entity.InvestListDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.activity.InvestDetailActivity;
import com.velbefen.nongjinbao.view.adapter.NoobExclusiveAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VipItemsFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private Activity mActivity;
    private NoobExclusiveAdapter mAdapter;
    private InvestListDTO.PageInfoBean.ListBean mInvestListDTO;
    private Api mApi;
    private int mPage;
    private int mTotalPage;
    private int mPageSize = 10;

    /**
     * These filter values go out with every request and stay "0" until setFilterParams replaces
     * them.
     */
    private String lowestAccount = "0";
    private String timeLimit = "0";
    private String apr = "0";


    @Override
    protected int getContentView() {
        return R.layout.fragment_vip_items;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with no data; items are only added when handler receives a reply.
        mAdapter = new NoobExclusiveAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates the empty view against the bound RecyclerView, so
        // binding has to come first.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);

        mApi = new Api(handler, getActivity());
        mPage = 1;
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);

        refreshData(true);
    }


    private void refreshData(boolean isInit) {
        // On init the page resets to 1 and the list is emptied, so the reply fills a fresh list;
        // otherwise the reply for mPage is appended to what is shown.
        if (isInit) {
            mPage = 1;
            mAdapter.setNewData(null);
        }
        // The page is sent as a string: after two load-mores mPage is 3, so "3" is sent.
        mApi.toAllInvest(12, "9", "" + mPage, lowestAccount, timeLimit, apr);
    }


    /**
     * 筛选
     */
    public void setFilterParams(String lowestAccount, String timeLimit, String apr) {
        this.lowestAccount = lowestAccount;
        this.timeLimit = timeLimit;
        this.apr = apr;
        refreshData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's item is stored before the switch, so it is kept even for view ids the
        // switch ignores.
        mInvestListDTO = (InvestListDTO.PageInfoBean.ListBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_invest_btn:
            case R.id.ll_invest_item:
                Intent intent = new Intent(getActivity(), InvestDetailActivity.class);
                intent.putExtra("title", mInvestListDTO.getName());
                intent.putExtra("borrow_id", mInvestListDTO.getId());
                startActivity(intent);
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 12:
                        // Both indicators are finished before parsing, so neither keeps spinning
                        // if parsing throws.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            InvestListDTO dto = mGson.fromJson(msg.obj.toString(), InvestListDTO.class);
                            mAdapter.addData(dto.getPageInfo().getList());
                            // mTotalPage stays 0 until the first reply parses, so load-more
                            // requests nothing before then.
                            mTotalPage = Integer.valueOf(dto.getPageInfo().getPages());
                        } catch (Exception e) {
                            // A parse failure leaves both the adapter data and mTotalPage
                            // unchanged.
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                // Failed requests still stop both indicators.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadmore();
            }
        }
    };

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // For example, with mPage 2 and mTotalPage 3, page 3 is requested; at 3 of 3 nothing is
        // sent.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData(true);
    }
}
