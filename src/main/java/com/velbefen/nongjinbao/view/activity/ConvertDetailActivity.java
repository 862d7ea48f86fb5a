/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. Each
 * request goes through Api with request code 27, the stored user id and the current page number.
 * The reply comes back as a Message on the handler, which stops the refresh indicators, appends
 * that page to the adapter and records the total page count. mPage and mTotalPage are shared
 * between the refresh and load-more callbacks and the handler.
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
import com.velbefen.nongjinbao.entity.MyOrderDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.ConvertDetailAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ConvertDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {

    private Activity mActivity;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ConvertDetailAdapter mAdapter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private int mPageSize = 10;
    private int mPage;
    /**
     * Stays 0 until the first reply arrives, so a load-more pull before then requests nothing.
     */
    private int mTotalPage;
    private Api mApi;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with arg1 -1 only ends the refresh state; the list is left as it was.
            if (msg.arg1 == -1) {
                mSmartRefresh.finishLoadmore();
                mSmartRefresh.finishRefresh();
                return;
            }
            // what carries the request code given to Api, so 27 matches the call in refreshData.
            switch (msg.what) {
                case 27://兑换明细列表
                    // Both indicators are stopped before parsing, so they end even if the reply
                    // cannot be parsed.
                    mSmartRefresh.finishLoadmore();
                    mSmartRefresh.finishRefresh();
                    try {
                        MyOrderDTO myOrderDTO = mGson.fromJson(msg.obj.toString(), MyOrderDTO.class);
                        // Pages are appended, not replaced; onRefresh empties the adapter first so
                        // a refresh starts a fresh list.
                        mAdapter.addData(myOrderDTO.getPageInfo().getList());
                        // The page count arrives as a string and is parsed to int; a non-numeric
                        // value throws here after the page's items were already added, leaving
                        // mTotalPage unchanged.
                        mTotalPage = Integer.valueOf(myOrderDTO.getPageInfo().getPages());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_convert_detail;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).keyboardEnable(true).init();
        mTvTitle.setText("兑换明细");
        mActivity = this;
        mApi = new Api(handler,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ConvertDetailAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // bindToRecyclerView comes before setEmptyView because the empty view is given as a layout
        // id and is inflated into that RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(this));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);
        refreshData();
    }

    private void refreshData (){
        // Sends the stored user id and the page as a string; the reply comes back to handler under
        // code 27.
        mApi.myOrder(27, SPUtils.getInstance().getString("userid"), mPage + "");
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
        // Example: with 3 pages reported, pulls from page 1 request pages 2 and then 3; at page 3
        // nothing more is requested.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 and clearing the list before requesting keeps appended pages from
        // duplicating earlier ones.
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData();
    }
}
