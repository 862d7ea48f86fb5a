/*
 * Shows the user's own borrow tenders in the shared item_my_earn layout and renames its three
 * label views to borrow amount, interest due and borrow time. Interest is not read from the bean
 * but derived as the repayment total minus the account. The icon comes from b_t_id.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.MyBorrowDTO;

import java.util.List;

public class MyBorrowAdapter extends BaseQuickAdapter<MyBorrowDTO.BorrowTenderBean.ListBean, BaseViewHolder> {
    public MyBorrowAdapter(@Nullable List<MyBorrowDTO.BorrowTenderBean.ListBean> data) {
        super(R.layout.item_my_earn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBorrowDTO.BorrowTenderBean.ListBean item) {
        helper.setText(R.id.tv_invest_title,item.getB_name());
        helper.setText(R.id.tv_invest_day,item.getAddtime());
        helper.setText(R.id.tv_principal,String.valueOf(item.getAccount()));
        // Interest is the total to repay less the borrowed account, e.g. 10500 - 10000 gives 500.
        // String.valueOf renders it in whatever numeric type the getters return.
        helper.setText(R.id.tv_interest,String.valueOf(item.getRepayment_account()-item.getAccount()));
        helper.setText(R.id.tv_apr,item.getApr()+"%");

        // Labels are set on every bind, because the layout's default labels are the ones the other
        // adapters of item_my_earn show.
        helper.setText(R.id.tv_principal_text,"借款金额(元)");
        helper.setText(R.id.tv_interest_text,"应还利息(元)");
        helper.setText(R.id.tv_day_text,"借款时间");

        // There is no else branch, so a b_t_id outside 1, 5, 6, 7 and 9 leaves the image with
        // whatever background it already had. A null id throws.
        if (item.getB_t_id().equals("1")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_zhunong);
        }else if (item.getB_t_id().equals("5")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_noob);
        }else if (item.getB_t_id().equals("6")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_zhuye);
        }else if (item.getB_t_id().equals("7")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_zhushang);
        } else if (item.getB_t_id().equals("9")){
            helper.setBackgroundRes(R.id.iv_image,R.drawable.icon_dxb);
        }
    }
}
