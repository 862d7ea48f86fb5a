/*
 * Lists account messages in item_msg_center rows. Each row shows a date and the log text, and both
 * are passed through StringUtil.replaceNull.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.conpoment.utils.StringUtil;
import com.velbefen.nongjinbao.entity.MessageDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageDTO.PageInfoBean.ListBean,BaseViewHolder> {

    public MessageCenterAdapter(@Nullable List<MessageDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_msg_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDTO.PageInfoBean.ListBean item) {

        // Only the day is shown, with no time of day.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // addTime counts seconds and is multiplied by 1000, the unit Date takes.
        java.util.Date date = new Date(Long.valueOf(item.getAddTime())*1000);

        helper.setText(R.id.tv_time, StringUtil.replaceNull(sdf.format(date)));
        helper.setText(R.id.tv_account_log, StringUtil.replaceNull(item.getAccountLog()));
    }
}
