/*
 * Lists repayment schedule entries in the shared item_my_earn layout and relabels it for amount
 * due, interest due and repayment time. The principal slot receives r_repayment_account and the
 * interest slot r_interest, both converted with String.valueOf. The rate and icon follow the
 * pattern of the other item_my_earn adapters.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.MyRepaymentDTO;

import java.util.List;

public class MyRepaymentAdapter extends BaseQuickAdapter<MyRepaymentDTO.BorrowCollectionBean.ListBean, BaseViewHolder> {
    public MyRepaymentAdapter(@Nullable List<MyRepaymentDTO.BorrowCollectionBean.ListBean> data) {
        super(R.layout.item_my_earn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRepaymentDTO.BorrowCollectionBean.ListBean item) {
        helper.setText(R.id.tv_invest_title, item.getB_name());
        helper.setText(R.id.tv_invest_day, item.getR_repayment_time());
        // tv_principal carries the full amount due here rather than the principal, and the label
        // set below matches that.
        helper.setText(R.id.tv_principal, String.valueOf(item.getR_repayment_account()));
        helper.setText(R.id.tv_interest, String.valueOf(item.getR_interest()));
        helper.setText(R.id.tv_apr, item.getB_apr() + "%");

        helper.setText(R.id.tv_principal_text, "应还金额(元)");
        helper.setText(R.id.tv_interest_text, "应还利息(元)");
        helper.setText(R.id.tv_day_text, "还款时间");

        // Only types 1, 5, 6, 7 and 9 set an icon. Other values leave the background as it was,
        // and a null b_type throws on equals.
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
        }
    }
}
