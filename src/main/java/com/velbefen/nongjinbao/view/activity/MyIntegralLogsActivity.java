/*
 * Shows the signed-in user's points log as a paged list with pull-to-refresh and load-more.
 * initViews sets up the list and requests page 1. The handler parses each reply, appends its rows
 * to the adapter and records the total page count. onLoadmore asks for the next page only while
 * mPage is below mTotalPage, and onRefresh empties the adapter and starts again from page 1. mPage
 * and mTotalPage are the state shared between the request side and the reply handler.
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

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.entity.MyIntegralLogsDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.MyIntegralLogsAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyIntegralLogsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener{

    private Activity mActivity;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private Api mApi;
    /**
     * 1-based page number sent with the next request; set to 1 in initViews and onRefresh, and
     * raised only by onLoadmore.
     */
    private int mPage;
    /**
     * Page count from the last parsed reply; it stays 0 until one arrives, so load-more sends
     * nothing before then.
     */
    private int mTotalPage;
    private int mPageSize = 10;
    private MyIntegralLogsAdapter mAdapter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 marks a failed request; the message is then dropped, and only the
            // refresh and load-more indicators are finished.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    // Handles the request sent with 28 in refreshData. Both indicators are
                    // finished before parsing, so a malformed reply still stops them.
                    case 28:
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            // Rows are appended rather than replaced, so a fresh load relies on
                            // onRefresh clearing the adapter first; if the page count is not
                            // numeric, the exception is caught and mTotalPage keeps its previous
                            // value.
                            MyIntegralLogsDTO dto = mGson.fromJson(msg.obj.toString(), MyIntegralLogsDTO.class);
                            /**给适配器设置数据**/
                            mAdapter.addData(dto.getPageInfo().getList());
                            /**总的页数**/
                            mTotalPage = Integer.valueOf(dto.getPageInfo().getPages());
                        }catch (Exception e){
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
        return R.layout.activity_my_integral_logs;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        mTvTitle.setText("积分明细");
        mActivity = this;
        mApi = new Api(handler, MyIntegralLogsActivity.this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MyIntegralLogsAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // has to come before it.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        /**初始化**/
        mPage = 1;
        /**smartrefreshLayout**/
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(this));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);
        refreshData();
    }

    private void refreshData() {
        // The user id is read from the default SPUtils store and the page is sent as text, for
        // example page 2 as "2".
        mApi.myIntegralLogs(28, SPUtils.getInstance().getString("userid"),""+mPage);
    }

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
        // Example: with 3 pages, two load-more gestures request pages 2 and 3; after that mPage
        // equals mTotalPage and no further request is sent.
        if (mPage < mTotalPage){
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // Clearing has to happen before the request because the handler appends; without it the
        // new page 1 rows would be added after the rows already shown.
        mAdapter.setNewData(null);
        refreshData();
    }
}
