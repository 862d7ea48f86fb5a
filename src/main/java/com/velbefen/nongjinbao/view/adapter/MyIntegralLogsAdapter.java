/*
 * Binds each points log entry to an item_integral_logs row: the linkage name, the points value and
 * the time it was added.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.MyIntegralLogsDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyIntegralLogsAdapter extends BaseQuickAdapter<MyIntegralLogsDTO.PageInfoBean.ListBean,BaseViewHolder> {

    public MyIntegralLogsAdapter(@Nullable List<MyIntegralLogsDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_integral_logs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralLogsDTO.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getLinkageName());
        helper.setText(R.id.tv_money,item.getIntegral());

        // The time is shown to the minute. addtime counts seconds and is scaled by 1000 into
        // milliseconds, e.g. 1600000000 becomes 1600000000000.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.Date date = new Date(Long.valueOf(item.getAddtime())*1000);
        helper.setText(R.id.tv_day,sdf.format(date));
    }
}
