/*
 * Shows one pending collection per item_my_earn row: product name, repay time, principal,
 * interest, annual rate with a percent sign, and a product icon chosen from b_type. Values are
 * shown as the bean returns them, with no formatting. The loan, borrow and repayment adapters bind
 * the same layout, and this one leaves the layout's own label texts unchanged.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.DueInDTO;

import java.util.List;

public class DueInAdapter extends BaseQuickAdapter<DueInDTO.CollectionsBean.ListBean, BaseViewHolder> {
    public DueInAdapter(@Nullable List<DueInDTO.CollectionsBean.ListBean> data) {
        super(R.layout.item_my_earn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DueInDTO.CollectionsBean.ListBean item) {
        helper.setText(R.id.tv_invest_title, item.getB_name());
        helper.setText(R.id.tv_invest_day, item.getRepay_time());
        helper.setText(R.id.tv_principal, item.getCapital());
        helper.setText(R.id.tv_interest, item.getInterest());
        // The rate is joined to the sign by string concatenation, so "9.5" is shown as 9.5% and a
        // null rate as null%.
        helper.setText(R.id.tv_apr, item.getB_apr() + "%");

        // b_type picks the product icon; a value outside 1, 5, 6, 7 and 9 clears the background, so
        // a recycled row keeps no previous row's icon.
        if (item.getB_type().equals("1")) {
            helper.setBackgroundRes(R.id.iv_image, R.drawable.icon_zhunong);
        } else if (item.getB_type().equals("5")) {
            helper.setBackgroundRes(R.id.iv_image, R.drawable.icon_noob);
        } else if (item.getB_type().equals("6")) {
            helper.setBackgroundRes(R.id.iv_image, R.drawable.icon_zhuye);
        } else if (item.getB_type().equals("7")) {
            helper.setBackgroundRes(R.id.iv_image, R.drawable.icon_zhushang);
        } else if (item.getB_type().equals("9")) {
            helper.setBackgroundRes(R.id.iv_image, R.drawable.icon_dxb);
        } else {
            helper.setBackgroundRes(R.id.iv_image, 0);
        }
    }
}
