/*
 * Shows the signed-in user's borrow records as a paged list that grows on pull-up and resets on
 * pull-down. initViews sets up the list and the refresh layout, then asks Api for page 1. Each
 * reply comes back to handler under request code 42, which appends that page's rows and stores the
 * total page count. onLoadmore asks for the next page only while the current page is below that
 * count, and onRefresh empties the list and goes back to page 1, so the two paths never mix old
 * and new rows.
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
import com.velbefen.nongjinbao.entity.MyBorrowDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.MyBorrowAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的借款
 */

public class BorrowFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MyBorrowAdapter mAdapter;
    private int mPage;
    private int mTotalPage;
    private int mPageSize = 10;

    @Override
    protected int getContentView() {
        return R.layout.fragment_borrow;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MyBorrowAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // setEmptyView with a layout id inflates that layout into the bound RecyclerView, so the
        // adapter has to be bound before it is called.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;

        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);

        // handler is a field initializer, so it already exists when Api receives it here, before
        // the first request is sent.
        mApi = new Api(handler, getActivity());
        refreshData();
    }

    private void refreshData() {
        // The 42 must match the case in handler, since that code is how the reply is routed back;
        // the page goes out as text, so page 2 is sent as "2".
        mApi.borrowAndRepaymentRecords(42, SPUtils.getInstance().getString("userid"), "borrow_tender", mPage + "");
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
            // refresh and load-more spinners are finished.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 42:
                        // Both spinners are stopped before parsing, so a malformed reply still
                        // ends the refresh or load-more animation.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            MyBorrowDTO dto = mGson.fromJson(msg.obj.toString(), MyBorrowDTO.class);
                            // addData appends instead of replacing; the list is emptied only in
                            // onRefresh.
                            mAdapter.addData(dto.getBorrow_tender().getList());
                            // If this parse fails, mTotalPage keeps its previous value, which is 0
                            // before the first good reply, and onLoadmore then sends no request.
                            mTotalPage = Integer.valueOf(dto.getBorrow_tender().getPages());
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
        // With mTotalPage 3, a pull-up on page 1 asks for page 2, one on page 2 asks for page 3,
        // and on page 3 nothing is sent.
        if (mPage < mTotalPage) {//当前页小于总页数就加载下一页
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // Clearing first makes the page-1 reply that handler appends become the whole list,
        // instead of landing after the old rows.
        mAdapter.setNewData(null);
        refreshData();
    }

}
