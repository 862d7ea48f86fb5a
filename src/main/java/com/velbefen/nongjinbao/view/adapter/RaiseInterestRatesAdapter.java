/*
 * Binds each rate-raise coupon record to an item_rate_coupon row in a BaseQuickAdapter list. Each
 * row shows the added percentage, the expiry date, the type name and a status label, while the
 * caption and the minimum-amount line are the same fixed text on every row.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.RedBagDTO;

import java.util.List;

public class RaiseInterestRatesAdapter extends BaseQuickAdapter<RedBagDTO.PageInfoBean.ListBean, BaseViewHolder> {
    public RaiseInterestRatesAdapter(@Nullable List<RedBagDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_rate_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedBagDTO.PageInfoBean.ListBean item) {
        helper.setText(R.id.tv_money, item.getAdd_percent()+"%");
        helper.setText(R.id.tv_money_text, "合同预定年化率");
        helper.setText(R.id.tv_red_title, "出借金额大于等于0元");
        helper.setText(R.id.tv_time, "到期时间:" + item.getEnd_date());
        helper.setText(R.id.tv_rule, item.getRed_type_name());
        // Status "0" and "1" each get their own label, and any other value, including an unknown
        // code, shows the expired label.
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.tv_status, "未使用");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.tv_status, "已使用");
        } else {
            helper.setText(R.id.tv_status, "已过期");
        }

    }
}
