/*
 * Shows a paged list of purchase records for one borrow item, whose id comes from the launching
 * intent's "borrowId" extra. initViews sets up the list and pull-to-refresh, then requests page 1;
 * the request carries code 29, and the handler parses replies with that code and appends their
 * rows to the adapter. Pulling down clears the list and starts again at page 1, while load-more
 * asks for the next page only until the page count from the last reply is reached.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.entity.TenderLogsDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.TenderLogsAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 说明 投资记录
 */
public class TenderLogsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * mPage is the last page requested, starting at 1; mTotalPage stays 0 until a reply is parsed,
     * so load-more sends nothing before then.
     */
    private String borrowId;
    private Activity mActivity;
    private Api mApi;
    private int mPage, mPageSize = 10, mTotalPage;
    private TenderLogsAdapter mAdapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 is treated as a failed call: only the refresh and load-more indicators
            // are stopped and the list is left unchanged.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 29:
                        // Indicators are stopped before parsing so they end even when the reply
                        // cannot be parsed.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            TenderLogsDTO dto = mGson.fromJson(msg.obj.toString(), TenderLogsDTO.class);
                            // Rows are appended, not replaced; onRefresh empties the adapter first
                            // so a refreshed page 1 does not follow the old rows. If "pages" is
                            // not numeric, the conversion below throws after the rows are added,
                            // leaving mTotalPage at its previous value.
                            mAdapter.addData(dto.getPageInfo().getList());
                            mTotalPage = Integer.valueOf(dto.getPageInfo().getPages());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                mSmartRefresh.finishLoadmore();
                mSmartRefresh.finishRefresh();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_tender_logs;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).
                titleBar(R.id.rl_actionbar).
                statusBarDarkFont(true).
                keyboardEnable(true).
                init();
        mTvTitle.setText("购买记录");
        mActivity = this;
        borrowId = getIntent().getStringExtra("borrowId");
        mApi = new Api(handler, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TenderLogsAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates that layout against the bound RecyclerView, so
        // binding has to come first.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(this));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);
        refreshData();
    }

    private void refreshData() {
        mApi.tenderLogs(29, borrowId, mPage + "");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mTotalPage 3, pages 2 and 3 are requested on successive load-mores; at page 3 the
        // check fails and no request is sent.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData();
    }
}
