/*
 * Lists the user's lending records one page at a time in a RecyclerView with pull-to-refresh and
 * load-more. initViews sets up the list and the refresh layout, creates the Api with the handler
 * and requests page 1. Replies reach the handler as messages with what set to 40, and their JSON
 * is parsed into LoanDTO and appended to the adapter. mPage counts the pages requested, and
 * mTotalPage, taken from the latest reply, caps load-more. A refresh returns to page 1 and empties
 * the list first.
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
import com.velbefen.nongjinbao.entity.LoanDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.LoanAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class LoanFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private LoanAdapter mAdapter;
    /**
     * Stays 0 until the first reply is parsed, so load-more does nothing before then.
     */
    private int mTotalPage;
    private int mPageSize = 10; //每页的数量
    private int mPage; //页数

    @Override
    protected int getContentView() {
        return R.layout.fragment_loan;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new LoanAdapter(null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;

        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);

        // Api sends its replies to the handler, so the handler must exist before the first
        // request, which it does as a field initializer.
        mApi = new Api(handler,getActivity());
        refreshData();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies with arg1 equal to -1 are ignored apart from finishing the refresh and
            // load-more indicators.
            if(msg.arg1!=-1){
                switch (msg.what){
                    // 出借记录请求的标识
                    case 40:
                        // Both indicators are finished whichever gesture started the request.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            LoanDTO dto = mGson.fromJson(msg.obj.toString(),LoanDTO.class);
                            // addData appends, which is how load-more grows the list; a refresh
                            // depends on setNewData(null) having emptied it first.
                            mAdapter.addData(dto.getBorrows().getList());
                            // pages arrives as text. If parsing fails, the catch keeps the old
                            // total.
                            mTotalPage = Integer.valueOf(dto.getBorrows().getPages());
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

    private void refreshData(){
        // Sends the saved user id, the record type "tender" and the page number as a string,
        // tagged 40 so the reply reaches the case above.
        mApi.tenderOrCollectionRecords(40,
                SPUtils.getInstance().getString("userid"),"tender",String.valueOf(mPage));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mTotalPage at 3, pulls load pages 2 and 3, after which further pulls request
        // nothing.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // Clears the rows before requesting page 1, so the reply's appended data does not sit
        // after the old rows.
        mAdapter.setNewData(null);
        refreshData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
