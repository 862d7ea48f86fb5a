/*
 * Fills item_withdraw_record rows with recharge records: the amount after a yuan sign, the time
 * the record was added to the minute, and the verify remark after StringUtil.replaceNull.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.conpoment.utils.StringUtil;
import com.velbefen.nongjinbao.entity.RecahrgeRecordDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeRecordAdapter extends BaseQuickAdapter<RecahrgeRecordDTO.PageInfoBean.ListBean, BaseViewHolder> {
    public RechargeRecordAdapter(@Nullable List<RecahrgeRecordDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_withdraw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecahrgeRecordDTO.PageInfoBean.ListBean item) {

            helper.setText(R.id.tv_money, "¥" + item.getMoney());
        // A new formatter is made for each row, and it formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // addtime holds whole seconds since the epoch as text, and multiplying by 1000 gives the
        // milliseconds Date needs, so "1500000000" becomes 1500000000000 ms; text that is not a
        // whole number makes Long.valueOf throw.
        Date date = new Date( Long.valueOf(item.getAddtime()) * 1000L);
            helper.setText(R.id.tv_day, sdf.format(date));
            helper.setText(R.id.tv_name, StringUtil.replaceNull(item.getVerify_remark()));
    }
}
