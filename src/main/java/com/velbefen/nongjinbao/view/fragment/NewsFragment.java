/*
 * Loads platform news once into a list and opens a tapped entry's article in a web screen.
 * initViews sets up the adapter with a child-click listener, builds an Api tied to the handler and
 * sends request code 30. The handler parses the response and appends its items. onItemChildClick
 * reads the item at the tapped position and passes its article URL to NewsWebActivity as the "url"
 * extra.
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
import com.velbefen.nongjinbao.entity.NewsDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.activity.NewsWebActivity;
import com.velbefen.nongjinbao.view.adapter.NewsAdapter;

public class NewsFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    private Api mApi;
    /**
     * Captured in initViews and used as the Intent context when an item is tapped.
     */
    private Activity mActivity;
    /**
     * Holds the last tapped item; each child click overwrites it.
     */
    private NewsDTO.PlatformnNewsBean dto;

    @Override
    protected int getContentView() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new NewsAdapter(null);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.invest_empty_view);

        mApi = new Api(handler, getActivity());
        mActivity = getActivity();
        refreshData();
    }

    private void refreshData() {
        mApi.platformBulletin(30);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Failed responses flagged with arg1 -1 are dropped; this screen has no refresh layout
            // to stop.
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {
                case 30:
                    try {
                        NewsDTO newsDTO = mGson.fromJson(msg.obj.toString(), NewsDTO.class);
                        // addData appends; refreshData runs only from initViews here, so the list
                        // is loaded once per initViews.
                        mAdapter.addData(newsDTO.getPlatformnNews());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        dto = (NewsDTO.PlatformnNewsBean) adapter.getData().get(position);
        // Only the ll_news child opens the article; other child ids do nothing.
        switch (view.getId()) {
            case R.id.ll_news:
                Intent intent = new Intent(mActivity, NewsWebActivity.class);
                intent.putExtra("url", dto.getArticleurl());
                startActivity(intent);
                break;
        }
    }
}
