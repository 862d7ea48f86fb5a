/*
 * Lists the lending records of a loan in item_tender_log rows: the phone as given, the amount
 * after a yuan sign, and the time the record was added, formatted to the minute.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.TenderLogsDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TenderLogsAdapter extends BaseQuickAdapter<TenderLogsDTO.PageInfoBean.ListBean, BaseViewHolder> {
    public TenderLogsAdapter(@Nullable List<TenderLogsDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_tender_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TenderLogsDTO.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getPhone());
        helper.setText(R.id.tv_invest_money, "¥" + item.getMoney());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // addTime is in seconds, so it is scaled to milliseconds before it reaches Date; for
        // example "1600000000" becomes 1600000000000.
        Date date = new Date(Long.valueOf(item.getAddTime()) * 1000L);
        helper.setText(R.id.tv_day, sdf.format(date));
    }
}
