/*
 * Lists investment products requested with the fixed argument "99", paged with pull-to-refresh,
 * load-more and filters set from outside. refreshData(true) starts over at page 1 with an empty
 * adapter, and refreshData(false) appends the page in mPage; every request carries the three
 * filter strings. The handler stops the spinners, appends the parsed page and stores its page
 * count for onLoadmore to check. setFilterParams swaps the filters and reloads, and tapping an
 * item's button or row opens InvestDetailActivity with its name and id.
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

public class OrdinaryItemsFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private int mPageSize = 10;
    private NoobExclusiveAdapter mAdapter;
    private Api mApi;
    private InvestListDTO.PageInfoBean.ListBean mInvestListDTO;
    private Activity mActivity;
    private int mPage;
    private int mTotalPage;
    private String lowestAccount = "0";
    private String timeLimit = "0";
    /**
     * Filter strings sent on every request; "0" until setFilterParams changes them.
     */
    private String apr = "0";


    @Override
    protected int getContentView() {
        return R.layout.fragment_ordinary_items;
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

        // refreshData(true) below sets the same value, so page 1 is requested either way.
        mPage = 1;
        //设置 Footer
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        //上拉加载
        mSmartRefresh.setOnLoadmoreListener(this);
        //下拉刷新
        mSmartRefresh.setOnRefreshListener(this);
        refreshData(true);
    }

    /**
     * true clears the rows and requests page 1; false keeps the rows and requests the current
     * mPage.
     */
    private void refreshData(boolean isDown) {
        if (isDown) {
            mPage = 1;
            mAdapter.setNewData(null);
        }
        // 12 matches the handler's case; with mPage 3 the page argument is "3".
        mApi.toAllInvest(12, "99", mPage + "", lowestAccount, timeLimit, apr);
    }

    /**
     * Needs initViews to have created mAdapter and mApi first; the reload clears the rows, so
     * results fetched under the old filters are not mixed with the new ones.
     */
    public void setFilterParams(String lowestAccount, String timeLimit, String apr) {
        this.lowestAccount = lowestAccount;
        this.timeLimit = timeLimit;
        this.apr = apr;
        refreshData(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 returns early, after finishing the spinners for that response.
            if (msg.arg1 == -1) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadmore();
                return;
            }
            switch (msg.what) {
                case 12:
                    mSmartRefresh.finishLoadmore();
                    mSmartRefresh.finishRefresh();
                    try {
                        // A malformed body, or a page count that is not a number, ends in the
                        // catch; rows added before the count fails to parse stay in the list.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read from the adapter at the tapped position before checking which child view was hit.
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
        // Example: mPage 2 of 2 sends nothing, while mPage 1 of 2 requests "2" without clearing
        // the list.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // refreshData(true) resets the page and clears the adapter again before sending the
        // request.
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData(true);
    }
}
