/*
 * Lists the user's deduction coupons page by page and passes taps on usable coupons to a host.
 * initViews sets up the list and the refresh layout, then requests page 1 under request code 18.
 * handler saves the coupon rule text, appends the page's coupons when the reply status is "1" or
 * shows its message otherwise, and records the page count. onLoadmore moves mPage forward and
 * onRefresh moves it back to 1, clearing the list first. Taps on coupons with status "0" or "1" go
 * to the onSubFragmentListItemClickListener given through setListener.
 */
package com.velbefen.nongjinbao.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.velbefen.nongjinbao.view.adapter.DeductionAdapter;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 描述：抵扣券
 */

public class DeductionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DeductionAdapter mDeductionAdapter;
    private Api mApi;
    private Activity mActivity;
    private int mPage;// 第几页，默认第一页
    private int mTotalPage;//总页数
    private int mPageSize = 10;

    /**
     * Stays null until setListener is called; taps are ignored while it is null.
     */
    private onSubFragmentListItemClickListener listener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_deduction;
    }

    @Override
    protected void initViews() {
        // handler is a field initializer, so it already exists when Api is built with it, and the
        // reply to the request below reaches it.
        mApi = new Api(handler, getActivity());
        mActivity = getActivity();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        mDeductionAdapter = new DeductionAdapter(null);
        mDeductionAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mDeductionAdapter);

        mDeductionAdapter.bindToRecyclerView(mRecyclerView);
        mDeductionAdapter.setEmptyView(R.layout.invest_empty_view);
        mPage = 1;

        mSmartRefresh.setRefreshFooter(new FalsifyFooter(getActivity()));// Footer实现上拉
        mSmartRefresh.setOnLoadmoreListener(this);//这个监听是事件的回调
        mSmartRefresh.setOnRefreshListener(this);

        refreshData();
    }

    private void refreshData() {
        // Request code 18 routes the reply to case 18 in handler; the page goes out as a string
        // such as "1".
        mApi.toUserRed(18, SPUtils.getInstance().getString("userid"), "redbag", mPage + "");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A negative arg1 marks a failed request; the message is then dropped and only the
            // refresh and load-more spinners are finished.
            if (msg.arg1 != -1) {
                switch (msg.what) {
                    case 18:
                        // The spinners are stopped before parsing, so a bad reply or an error
                        // status still ends the animation.
                        mSmartRefresh.finishLoadmore();
                        mSmartRefresh.finishRefresh();
                        try {
                            RedBagDTO redBagDTO = mGson.fromJson(msg.obj.toString(), RedBagDTO.class);
                            // The rule text is saved before the status is checked, so the stored
                            // "redRule" follows the latest reply even when its status is not "1".
                            SPUtils.getInstance().put("redRule", redBagDTO.getRedRule());
                            if (redBagDTO.getStatus().equals("1")) {
                                List<RedBagDTO.PageInfoBean.ListBean> list = redBagDTO.getPageInfo().getList();
                                // A null list is skipped; a list that is present, even an empty
                                // one, is appended after the rows already shown.
                                if (list != null && list.size() >= 0) {
                                    mDeductionAdapter.addData(list);
                                }
                                // The page count changes only on status "1", so an error reply
                                // leaves the old limit in place for onLoadmore.
                                mTotalPage = Integer.valueOf(redBagDTO.getPageInfo().getPages());
                            } else {
                                IToast.show("抵扣券" + redBagDTO.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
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

    public void setListener(onSubFragmentListItemClickListener listener) {
        this.listener=listener;
    }

    /**
     * Implemented by the host that wants coupon taps; it gets the tapped bean itself, not its
     * position.
     */
    public interface onSubFragmentListItemClickListener{
        void ontItemClick(RedBagDTO.PageInfoBean.ListBean listBean);// 声明接口，和Activity交互
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //获取该位置上的bean
         RedBagDTO.PageInfoBean.ListBean dto = (RedBagDTO.PageInfoBean.ListBean) adapter.getData().get(position);
        // Only coupons with status "0" or "1" are forwarded; a tap on any other status does
        // nothing.
        if (dto.getStatus().equals("0") || dto.getStatus().equals("1"))   {
            if (listener!=null){
                listener.ontItemClick(dto);
            }
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With mTotalPage 2, a pull-up on page 1 loads page 2, and later pull-ups send nothing.
        if (mPage < mTotalPage) {//当前页小于总页数就加载下一页
            mPage++;
            refreshData();
        }
    }

    //    刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        // Emptying the adapter before the page-1 request keeps refreshed rows from being added
        // after the old ones.
        mDeductionAdapter.setNewData(null);
        refreshData();
    }
}
