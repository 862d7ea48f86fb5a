/*
 * Fills one item_rate_coupon row per red-packet entry with its amount, the minimum loan amount it
 * requires, its end date, its type name and a status label.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.RedBagDTO;

import java.util.List;

public class DeductionAdapter extends BaseQuickAdapter<RedBagDTO.PageInfoBean.ListBean, BaseViewHolder> {
    public DeductionAdapter(@Nullable List<RedBagDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_rate_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedBagDTO.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_money, item.getRed_account());
        helper.setText(R.id.tv_red_title, "出借金额大于等于" + item.getLowest_account() + "元");
        helper.setText(R.id.tv_time, "到期时间:" + item.getEnd_date());
        helper.setText(R.id.tv_rule, item.getRed_type_name());
        // Status "0" shows unused and "1" shows used. Any other value, not only an expiry code,
        // falls through to expired. A null status throws on equals.
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_status, "未使用");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.tv_status, "已使用");
        } else {
            helper.setText(R.id.tv_status, "已过期");
        }
    }
}
