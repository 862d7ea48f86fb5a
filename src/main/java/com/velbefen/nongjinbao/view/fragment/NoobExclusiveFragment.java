/*
 * Lists investment products requested with the fixed argument "5" as pages with pull-to-refresh,
 * load-more and outside filters. refreshData(true) resets to page 1 and clears the adapter, while
 * refreshData(false) keeps the rows and asks for mPage; both send the three filter strings. The
 * handler stops both spinners, appends the parsed page and records the page count. setFilterParams
 * replaces the filters and reloads from page 1. Tapping an item's button or its row opens
 * InvestDetailActivity with that item's name and id.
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

public class NoobExclusiveFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private int mPageSize = 10;
    private NoobExclusiveAdapter mAdapter;
    private Api mApi;
    private InvestListDTO.PageInfoBean.ListBean mInvestListDTO;
    private Activity mActivity;
    /**
     * Not set in initViews; the first refreshData(true) sets it to 1 before any request.
     */
    private int mPage;
    private int mTotalPage;
    /**
     * The three filter strings go with every request; all stay "0" until setFilterParams replaces
     * them.
     */
    private String lowestAccount = "0";
    private String timeLimit = "0";
    private String apr = "0";


    @Override
    protected int getContentView() {
        return R.layout.fragment_noob_exclusive;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new NoobExclusiveAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);

        mApi = new Api(handler, getActivity());

        //设置 Footer
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        //上拉加载
        mSmartRefresh.setOnLoadmoreListener(this);
        //下拉刷新
        mSmartRefresh.setOnRefreshListener(this);


        refreshData(true);
    }

    /**
     * isDown true starts over at page 1 with an empty list; false appends the page in mPage to the
     * rows already shown.
     */
    private void refreshData(boolean isDown) {
        if (isDown) {
            mPage = 1;
            mAdapter.setNewData(null);
        }
        // 12 is the what code the handler matches; mPage 2 goes as "2", followed by the current
        // filters in the order account, time limit, rate.
        mApi.toAllInvest(12, "5", mPage + "", lowestAccount, timeLimit, apr);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The list and mTotalPage are left untouched on this path.
            if (msg.arg1 == -1) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadmore();
                return;
            }
            switch (msg.what) {
                case 12:
                    mSmartRefresh.finishLoadmore();
                    mSmartRefresh.finishRefresh();
                    // As in the other lists, a malformed body or a non-numeric page count is caught
                    // and printed; mTotalPage then keeps its old value.
                    try {
                        InvestListDTO investListDTO = mGson.fromJson(msg.obj.toString(), InvestListDTO.class);
                        mAdapter.addData(investListDTO.getPageInfo().getList());
                        mTotalPage = Integer.valueOf(investListDTO.getPageInfo().getPages());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Precondition: initViews must have run, since mAdapter and mApi are created there. The list
     * is cleared before the request, so it then shows only rows fetched with the new filters.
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
        // The item is read before the switch, so both ids below open the product at the tapped
        // position.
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

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mPage 1 and mTotalPage 4 this asks for page 2 and appends it; once mPage reaches
        // mTotalPage, no request is sent.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // refreshData(true) repeats this reset and clear before sending the page-1 request.
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData(true);
    }
}
