/*
 * Binds withdrawal records to item_withdraw_record rows, the same layout RechargeRecordAdapter
 * uses, showing the total amount, the time added to the minute and a label chosen from the status
 * code.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.WithdrawOrRechargeDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WithDrawAdapter extends BaseQuickAdapter<WithdrawOrRechargeDTO.PageInfoBean.ListBean, BaseViewHolder> {
    public WithDrawAdapter(@Nullable List<WithdrawOrRechargeDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_withdraw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawOrRechargeDTO.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_money, "¥" + item.getTotal());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Seconds become milliseconds as in the other record adapters, and a non-numeric addtime
        // makes Long.valueOf throw.
        Date date = new Date( Long.valueOf(item.getAddtime()) * 1000L);
        helper.setText(R.id.tv_day, sdf.format(date));
        // Status "0" is an application, "1" a success and "-1" a failure; any other code sets no
        // text on tv_name.
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_name, "提现申请");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.tv_name, "提现成功");
        } else if (item.getStatus().equals("-1")) {
            helper.setText(R.id.tv_name, "提现失败");

        }
    }
}
