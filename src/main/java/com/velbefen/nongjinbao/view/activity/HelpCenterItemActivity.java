/*
 * Paged list of help articles for one category, chosen by the "type" extra. initViews sets up the
 * adapter and the refresh layout, sets the title and requests page 1. Replies come back to handler
 * under request code 36, which appends the page's items and stores the total page count. Pull-down
 * resets mPage to 1 and clears the list before fetching again; pull-up moves mPage forward only
 * while it is below mTotalPage. Tapping an item's ll_news child opens HelpCenterWebActivity with
 * that item's article URL.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.velbefen.nongjinbao.entity.HelpCenterDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.HelpCenterItemAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HelpCenterItemActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {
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
    /**
     * Holds a category string from "1" to "6" and must be set before title and refreshData run.
     * For any other value they send no request and set no title.
     */
    private String type;
    private HelpCenterItemAdapter mAdapter;
    private Api mApi;
    /**
     * 1-based page index; onRefresh sets it back to 1.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * The most recently tapped list item, read right after it is fetched in onItemChildClick.
     */
    private HelpCenterDTO.PageInfoBean.ListBean dto;
    /**
     * Page count from the latest reply. It stays 0 until a reply is parsed, so a pull-up before
     * then sends nothing (1 < 0 is false).
     */
    private int mTotalPage;

    @Override
    protected int getContentView() {
        return R.layout.activity_help_center_item;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_actionbar)
                .statusBarDarkFont(true)
                .init();
        type = getIntent().getStringExtra("type");
        mActivity = this;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with no data. The empty view set below stays visible until a reply
        // adds items.
        mAdapter = new HelpCenterItemAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);
        mApi = new Api(handler, this);
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(this));
        mSmartRefresh.setOnLoadmoreListener(this);
        mSmartRefresh.setOnRefreshListener(this);

        // Both calls read type, which was taken from the intent above.
        title();
        refreshData();
    }

    private void refreshData() {
        // Every branch passes the matching category string and the page as text. For example, type
        // "2" on page 3 calls helpCenter(36, "2", "3").
        if (type.equals("1")) {
            mApi.helpCenter(36, "1",mPage+"");
        } else if (type.equals("2")) {
            mApi.helpCenter(36, "2",mPage+"");
        } else if (type.equals("3")) {
            mApi.helpCenter(36, "3",mPage+"");
        } else if (type.equals("4")) {
            mApi.helpCenter(36, "4",mPage+"");
        } else if (type.equals("5")) {
            mApi.helpCenter(36, "5",mPage+"");
        } else if (type.equals("6")) {
            mApi.helpCenter(36, "6",mPage+"");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 36:
                        // Both indicators are stopped because the single code 36 serves both
                        // refresh and load-more, so the handler cannot tell which gesture started
                        // the request.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try{
                            HelpCenterDTO dto = mGson.fromJson(msg.obj.toString(), HelpCenterDTO.class);
                            // addData appends, so load-more grows the list; a refresh shows fresh
                            // items only because onRefresh cleared the data first. A parse failure
                            // or missing field is caught, leaving the list and mTotalPage as they
                            // were.
                            mAdapter.addData(dto.getPageInfo().getList());
                            // The page count arrives as text. For example, "3" lets pull-up fetch
                            // pages 2 and 3 and then stop.
                            mTotalPage=Integer.valueOf(dto.getPageInfo().getPages());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            } else {
                // A failed request still stops both indicators, so the layout does not stay in its
                // loading state.
                mSmartRefresh.finishLoadmore();
                mSmartRefresh.finishRefresh();
            }
        }
    };

    private void title() {
        if (type.equals("1")) {
            mTvTitle.setText("注册相关");
        } else if (type.equals("2")) {
            mTvTitle.setText("出借相关");
        } else if (type.equals("3")) {
            mTvTitle.setText("名词解释");
        } else if (type.equals("4")) {
            mTvTitle.setText("账户管理");
        } else if (type.equals("5")) {
            mTvTitle.setText("常见问题");
        } else if (type.equals("6")) {
            mTvTitle.setText("资金相关");
        }
    }

    @OnClick({R.id.iv_back, 2131231324})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by the tapped position in the adapter's current data.
        dto = (HelpCenterDTO.PageInfoBean.ListBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.ll_news:
                Intent intent = new Intent(mActivity, HelpCenterWebActivity.class);
                intent.putExtra("url", dto.getArticleurl());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // For example, with mTotalPage 3 and mPage 2, mPage becomes 3 and page 3 is fetched. With
        // mPage already 3, no request is sent.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page is reset and the list cleared before fetching, so the reply that addData
        // appends replaces the old items instead of adding to them.
        mPage = 1;
        mAdapter.setNewData(null);
        refreshData();
    }
}
