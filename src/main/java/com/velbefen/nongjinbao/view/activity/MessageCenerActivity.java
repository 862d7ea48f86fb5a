/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. refreshData
 * requests page mPage with what 15, and handler appends that page's items to the adapter and
 * records the total page count. onRefresh resets to page 1 and clears the list first; onLoadmore
 * moves to the next page only while pages remain. Every reply, success or failure, stops both the
 * refresh and the load-more indicators.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.entity.MessageDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.MessageCenterAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MessageCenerActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private MessageCenterAdapter mAdapter;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;

    /**
     * 1-based number of the page last requested; set to 1 in initViews and onRefresh.
     */
    private int mPage;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    private Api mApi;
    private int mPageSize = 10;
    /**
     * Total pages from the last reply; it stays 0 until the first reply, so a load-more before
     * then requests nothing because 1 < 0 is false.
     */
    private int mTotalPage;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_cener;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("消息中心");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with no data, so the empty view set below shows until the first page
        // arrives.
        mAdapter = new MessageCenterAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
       mApi = new Api(handler, this);
       mPage = 1;
       mSmartRefresh.setRefreshFooter(new FalsifyFooter(this));
       mSmartRefresh.setOnLoadmoreListener(this);
       mSmartRefresh.setOnRefreshListener(this);
       refreshData();
    }

    private void refreshData() {
        // The page number is sent as text, built from mPage.
        mApi.toMyMessage(15, String.valueOf(SPUtils.getInstance().getString("userid")) , mPage + "");
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 15:
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            MessageDTO dto = mGson.fromJson(msg.obj.toString(), MessageDTO.class);
                            // addData appends rather than replaces, which is why onRefresh must
                            // clear the list before asking for page 1 again. If parsing the page
                            // count fails, the items are already added and mTotalPage keeps its
                            // old value.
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

    @OnClick(R.id.iv_back)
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
        // For example, with mPage 2 and mTotalPage 3, page 3 is requested; with mPage 3 nothing is
        // requested.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared before the request, so page 1 replaces the old items instead of
        // being added after them.
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData();
    }
}
