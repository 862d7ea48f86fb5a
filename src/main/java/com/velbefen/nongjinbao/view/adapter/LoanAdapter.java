/*
 * Binds one borrow record per item_my_earn row: product name, repayment time, amount, interest,
 * annual rate and a product icon picked from type. It keeps the layout's own label texts, whereas
 * the borrow and repayment adapters relabel the same layout. Every view is set on each bind
 * because rows are recycled.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.LoanDTO;

import java.util.List;

public class LoanAdapter extends BaseQuickAdapter<LoanDTO.BorrowsBean.ListBean, BaseViewHolder> {
    public LoanAdapter(@Nullable List<LoanDTO.BorrowsBean.ListBean> data) {
        super(R.layout.item_my_earn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanDTO.BorrowsBean.ListBean item) {
        helper.setText(R.id.tv_invest_title,item.getB_name());
        helper.setText(R.id.tv_invest_day,item.getB_repayment_time());
        // The amount goes into tv_principal, the same view that other users of this layout fill
        // with principal or amount due.
        helper.setText(R.id.tv_principal,item.getMoney());
        helper.setText(R.id.tv_interest,item.getInterest());
        helper.setText(R.id.tv_apr,item.getB_apr()+"%");

        // type selects the icon; any other value clears it, so a recycled view shows no earlier
        // row's icon. A null type throws.
        if (item.getType().equals("1")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_zhunong);
        }else if (item.getType().equals("5")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_noob);
        }else if (item.getType().equals("6")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_zhuye);
        }else if (item.getType().equals("7")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_zhushang);
        } else if (item.getType().equals("9")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_dxb);
        } else {
            helper.setBackgroundRes(R.id.iv_image,0);
        }
    }
}
