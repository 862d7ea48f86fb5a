/*
 * Binds one order record to each item_convert_detail row: a picture, the product name, the points
 * price and the time the order was added. The adapter base calls convert for each row it shows,
 * and each call sets every view in the row again, because rows are recycled.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.MyOrderDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConvertDetailAdapter extends BaseQuickAdapter<MyOrderDTO.PageInfoBean.ListBean, BaseViewHolder> {
    public ConvertDetailAdapter(@Nullable List<MyOrderDTO.PageInfoBean.ListBean> data) {
        super(R.layout.item_convert_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderDTO.PageInfoBean.ListBean item) {
        // A null picture URL shows the bundled icon_null_pic, which also replaces any image a
        // recycled row still holds.
        if (item.getLitpic() == null) {
            helper.setImageResource(R.id.iv_image, R.drawable.icon_null_pic);
        } else {
            Glide.with(mContext)
                    .load(item.getLitpic())
                    .into((ImageView) helper.getView(R.id.iv_image));
        }
        helper.setText(R.id.tv_title, item.getPname());

        helper.setText(R.id.tv_integral, "消费积分：" + item.getPrice());

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // addtime is read as seconds and multiplied by 1000 to give the milliseconds Date expects,
        // e.g. 1500000000 becomes 1500000000000. The pattern is formatted in the device's default
        // time zone.
        java.util.Date date = new Date(Long.valueOf(item.getAddtime())*1000);
        helper.setText(R.id.tv_time, sdf.format(date));
    }
}
