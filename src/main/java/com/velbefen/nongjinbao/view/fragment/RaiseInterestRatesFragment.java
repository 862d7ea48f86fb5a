/*
 * Shows the user's interest-rate coupons, fetched by toUserRed with type "interest" and request
 * code 18, as a paged list with pull-to-refresh and load-more. The handler appends rows and stores
 * the page count only when the response status is "1"; any other status shows a toast with the
 * server message. Tapping an item with status "0" or "1" hands it to the listener registered
 * through setListener. Paging follows mPage and mTotalPage: load-more advances while mPage is
 * below the total, and refresh clears the list and goes back to page 1.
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
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.entity.RedBagDTO;
import com.velbefen.nongjinbao.request.Api;
import com.velbefen.nongjinbao.view.adapter.RaiseInterestRatesAdapter;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RaiseInterestRatesFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {


    private RaiseInterestRatesAdapter mRaiseInterestRatesAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private int mPageSize = 10;
    private int mPage;
    private int mTotalPage;
    /**
     * May be null; onItemClick checks it before forwarding a tapped coupon.
     */
    private onSubFragmentListItemClickListener listener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_raise_interest_rates;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRaiseInterestRatesAdapter = new RaiseInterestRatesAdapter(null);
        mRaiseInterestRatesAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mRaiseInterestRatesAdapter);
        mRaiseInterestRatesAdapter.bindToRecyclerView(mRecyclerView);
        mRaiseInterestRatesAdapter.setEmptyView(R.layout.invest_empty_view);

        mPage = 1;
        //设置 Footer
        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));
        //上拉加载
        mSmartRefresh.setOnLoadmoreListener(this);
        //下拉刷新
        mSmartRefresh.setOnRefreshListener(this);

        mApi = new Api(handler, getActivity());

        refreshData();
    }

    private void refreshData() {
        // The user id comes from SPUtils under "userid"; the page goes as a string, e.g. mPage 2
        // sends "2".
        mApi.toUserRed(18, SPUtils.getInstance().getString("userid"), "interest", mPage + "");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadmore();
                return;
            }
            switch (msg.what) {
                case 18:
                    mSmartRefresh.finishLoadmore();
                    mSmartRefresh.finishRefresh();
                    try {
                        RedBagDTO redBagDTO = mGson.fromJson(msg.obj.toString(), RedBagDTO.class);
                        // Only status "1" updates the list and mTotalPage; any other status leaves
                        // both as they were and shows the message with "加息券" in front.
                        if (redBagDTO.getStatus().equals("1")) {
                            List<RedBagDTO.PageInfoBean.ListBean> list = redBagDTO.getPageInfo().getList();
                            // A null list is skipped, but the page count is still read from the
                            // same pageInfo.
                            if (list != null && list.size() >= 0) {
                                mRaiseInterestRatesAdapter.addData(list);
                            }
                            mTotalPage = Integer.valueOf(redBagDTO.getPageInfo().getPages());
                        } else {
                            IToast.show("加息券" + redBagDTO.getMsg());
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Set from outside; until it is called, tapped coupons are not forwarded.
     */
    public void setListener(onSubFragmentListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RedBagDTO.PageInfoBean.ListBean bean = (RedBagDTO.PageInfoBean.ListBean) adapter.getData().get(position);
        // Example: a coupon with status "1" is forwarded, while any status other than "0" or "1"
        // is ignored.
        if (bean.getStatus().equals("0") || bean.getStatus().equals("1")) {
            if (listener != null)
                listener.ontItemClick(bean);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mTotalPage still 0, which it stays after a non-"1" response, no further page is
        // requested.
        if (mPage < mTotalPage) {
            mPage++;
            refreshData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before the page-1 request stops the first page from appending to old rows.
        mPage = 1;
        mRaiseInterestRatesAdapter.setNewData(null);
        refreshData();
    }

    /**
     * Callback through which this fragment passes a tapped coupon, with status "0" or "1", to
     * whoever registered it.
     */
    public interface onSubFragmentListItemClickListener {
        void ontItemClick(RedBagDTO.PageInfoBean.ListBean bean);
    }
}
