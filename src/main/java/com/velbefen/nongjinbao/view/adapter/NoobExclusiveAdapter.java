/*
 * Renders the newcomer investment list in item_noob_exclusive rows: name, rate, term in months or
 * days, a status badge, a funded-percentage bar that animates from zero, the exact percentage text
 * and a product icon. Funding progress is account_yes divided by account, and it is used three
 * times: for the bar value, the animation end and the two-decimal text. Click listeners for the
 * status button and the whole item are registered on every bind, whichever branch runs.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.conpoment.utils.StringUtil;
import com.velbefen.nongjinbao.entity.InvestListDTO;

import java.text.DecimalFormat;
import java.util.List;

public class NoobExclusiveAdapter extends BaseQuickAdapter<InvestListDTO.PageInfoBean.ListBean, BaseViewHolder> {

    public NoobExclusiveAdapter(@Nullable List<InvestListDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_noob_exclusive, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvestListDTO.PageInfoBean.ListBean item) {

        // "0.00" always prints exactly two decimals, so 37.5 is shown as 37.50.
        DecimalFormat df = new DecimalFormat("0.00");

        if (!item.equals("")) {
            helper.setText(R.id.tv_invest_title, StringUtil.replaceNull(item.getName()));
            helper.setText(R.id.tv_apr, StringUtil.replaceNull(item.getApr()) + "%");

            // is_day "0" means the limit is in months, and any other value is shown as days, e.g.
            // 3 becomes 3个月 or 3天. A null is_day throws.
            if (item.getIs_day().equals("0")) {
                helper.setText(R.id.tv_invest_day, StringUtil.replaceNull(item.getTime_limit() + "个月"));
            } else {
                helper.setText(R.id.tv_invest_day, StringUtil.replaceNull(item.getTime_limit() + "天"));
            }

            // Comparing with the constant first makes a null status match nothing. Statuses 3, 4,
            // 5 and 6 each pick a badge, and any other status sets none.
            if ("3".equals(item.getStatus())) {
                helper.setBackgroundRes(R.id.iv_invest_btn, R.drawable.icon_invest_hot_sale);
            } else if ("5".equals(item.getStatus())) {
                helper.setBackgroundRes(R.id.iv_invest_btn, R.drawable.icon_invest_sold_out);
            } else if ("6".equals(item.getStatus())) {
                helper.setBackgroundRes(R.id.iv_invest_btn, R.drawable.icon_invest_repayment);
            } else if ("4".equals(item.getStatus())) {
                helper.setBackgroundRes(R.id.iv_invest_btn, R.drawable.icon_invest_audit);
            }
            // The int cast drops the fraction, so a ratio of 0.375 sets the bar to 37 while the
            // text below reads 37.50%.
            helper.setProgress(R.id.pb, (int) (item.getAccount_yes() / item.getAccount() * 100));

            // Each bind creates a new animator that drives the bar's progress property from 0 up
            // to the same value over 3000 ms, overriding the value set just above while it runs.
            ObjectAnimator animator = ObjectAnimator.ofInt(helper.getView(R.id.pb), "progress", 0, (int) (item.getAccount_yes() / item.getAccount() * 100));
            animator.setDuration(3000);
            animator.start();

            helper.setText(R.id.tv_percent,
                    df.format(item.getAccount_yes() / item.getAccount()*100)+"%");

            // The type codes and icons are the same as in the item_my_earn adapters, but they go
            // on iv_title. A null type throws.
            if (item.getType().equals("1")) {
                helper.setBackgroundRes(R.id.iv_title, R.drawable.icon_zhunong);
            } else if (item.getType().equals("5")) {
                helper.setBackgroundRes(R.id.iv_title, R.drawable.icon_noob);
            } else if (item.getType().equals("6")) {
                helper.setBackgroundRes(R.id.iv_title, R.drawable.icon_zhuye);
            } else if (item.getType().equals("7")) {
                helper.setBackgroundRes(R.id.iv_title, R.drawable.icon_zhushang);
            } else if (item.getType().equals("9")) {
                helper.setBackgroundRes(R.id.iv_title, R.drawable.icon_dxb);
            }

        } else {
            Log.e(TAG, "convert: ");
        }
        // These are registered outside the branch, so every row gets both click targets.
        helper.addOnClickListener(R.id.iv_invest_btn);
        helper.addOnClickListener(R.id.ll_invest_item);
    }
}
