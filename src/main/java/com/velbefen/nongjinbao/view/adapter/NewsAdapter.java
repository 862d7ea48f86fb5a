/*
 * Binds platform news items to item_convert_detail rows: title, a constant visitor-count line,
 * update time formatted to the minute, and a picture or placeholder. Registering ll_news on each
 * bind routes taps on that container to the adapter's item-child click listener with the row
 * position.
 */
package com.velbefen.nongjinbao.view.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.entity.NewsDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsDTO.PlatformnNewsBean, BaseViewHolder> {
    public NewsAdapter(@Nullable List<NewsDTO.PlatformnNewsBean> data) {
        super(R.layout.item_convert_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDTO.PlatformnNewsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        // This text does not depend on the item, so every row shows the same count.
        helper.setText(R.id.tv_integral, "浏览人数：36人");

        //设置时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // updateTime is in seconds, so multiplying by 1000 gives the milliseconds Date takes.
        java.util.Date date = new Date(Long.valueOf(item.getUpdateTime()) * 1000);
        helper.setText(R.id.tv_time, sdf.format(date));

        if (item.getLitpic() == null) {
            helper.setImageResource(R.id.iv_image, R.drawable.icon_null_pic);
        } else {
            Glide.with(mContext)
                    .load(item.getLitpic())
                    .into((ImageView) helper.getView(R.id.iv_image));
        }

        //设置条目点击事件
        helper.addOnClickListener(R.id.ll_news);
    }
}
