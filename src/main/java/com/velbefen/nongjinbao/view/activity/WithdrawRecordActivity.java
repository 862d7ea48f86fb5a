/*
 * Shows the current user's withdrawal history as a paged list. The user id read from SPUtils under
 * "userid" and the type "withdraw" are sent with a page number under code 25, and the handler
 * appends each parsed page to the adapter. Pulling down clears the list and reloads from page 1;
 * load-more fetches the following pages until the page count reported in the last reply is
 * reached.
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
import com.velbefen.nongjinbao.entity.WithdrawOrRechargeDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.WithDrawAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 说明 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {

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

    private Activity mActivity;
    private Api mApi;
    /**
     * mTotalPage is 0 until the first reply is parsed, which keeps load-more from sending anything
     * before the first page arrives.
     */
    private int mPage, mPageSize = 10, mTotalPage;
    private WithDrawAdapter mAdapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any reply whose arg1 is -1 counts as a failure: the indicators are stopped and the
            // existing rows are kept.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 25:
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            // Parsing and the page count share one try block. A bad body leaves
                            // the list as it is, and a non-numeric "pages" fails after the rows
                            // are already added, keeping the old page count.
                            WithdrawOrRechargeDTO dto = mGson.fromJson(msg.obj.toString(), WithdrawOrRechargeDTO.class);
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
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).
                titleBar(R.id.rl_actionbar).
                statusBarDarkFont(true).
                keyboardEnable(true).
                init();
        mTvTitle.setText("提现记录");
        mActivity = this;
        mApi = new Api(handler, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new WithDrawAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is bound to the RecyclerView before setEmptyView, because an empty-view
        // layout id is inflated against the bound list.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(this));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);
        refreshData();
    }

    private void refreshData() {
        // The page number travels as a string, e.g. "2" after one load-more from page 1.
        mApi.withdrawOrRecharge(25, SPUtils.getInstance().getString("userid"), "withdraw", mPage + "");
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
        // If mTotalPage is 2, the first load-more moves to page 2 and later ones send nothing,
        // since mPage is no longer below it.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // The adapter is emptied before requesting page 1 because replies are appended with
        // addData rather than replacing the rows.
        mAdapter.setNewData(null);
        refreshData();
    }
}
