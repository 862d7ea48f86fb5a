/*
 * Lists the signed-in user's recharge records page by page, with pull-to-refresh and load-more.
 * refreshData calls withdrawOrRecharge with the "recharge" type and mPage under code 25. The
 * handler appends each reply's rows and stores the page count in mTotalPage. onLoadmore advances
 * mPage only while it is below mTotalPage, and onRefresh clears the list and restarts from page 1,
 * so appended rows from an old load never mix with a new one.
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
import com.velbefen.nongjinbao.entity.RecahrgeRecordDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.RechargeRecordAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RechargeRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {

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

    private Activity mActivity;
    private Api mApi;
    /**
     * Current 1-based page; reset by initViews and onRefresh, and raised only by onLoadmore.
     */
    private int mPage;
    /**
     * Total pages from the latest parsed reply. It is 0 before any reply, which blocks load-more
     * until page 1 has arrived.
     */
    private int mTotalPage;
    private int mPageSize = 10;
    private RechargeRecordAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        mTvTitle.setText("充值记录");
        mActivity = this;
        mApi = new Api(handler, RechargeRecordActivity.this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new RechargeRecordAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id needs the adapter bound to the RecyclerView, which is why
        // this call comes first.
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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of -1 marks a failed request; only the indicators are then finished.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 25:
                        // Both indicators are finished before parsing, so they stop even when
                        // parsing throws; a non-numeric page count leaves mTotalPage at its old
                        // value.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            RecahrgeRecordDTO dto = mGson.fromJson(msg.obj.toString(), RecahrgeRecordDTO.class);
                            mAdapter.addData(dto.getPageInfo().getList());
                            /**总的页数**/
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

    private void refreshData() {
        // Passes "recharge" as the type string, and the page number goes as text, for example "3".
        mApi.withdrawOrRecharge(25, SPUtils.getInstance().getString("userid"),
                "recharge", "" + mPage);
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
        // Example: if the reply said 2 pages, the first load-more requests page 2 and later ones
        // send nothing.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // This must come before the request because replies are appended; otherwise the page 1
        // rows would follow the old list.
        mAdapter.setNewData(null);
        refreshData();
    }
}
