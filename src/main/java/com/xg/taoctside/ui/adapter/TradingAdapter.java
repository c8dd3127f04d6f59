/*
 * Binds trade records to rows that show an image, the accept name, the amount and the time. On
 * each bind the image is resized to a square whose side is 14.4% of the screen width.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.TradingInfo;
import com.xg.taoctside.util.AppUtils;

public class TradingAdapter extends BaseQuickAdapter<TradingInfo.ResultEntity.DataEntity, BaseViewHolder> {

    public TradingAdapter() {
        super(R.layout.item_trading);
    }

    @Override
    protected void convert(BaseViewHolder holder, TradingInfo.ResultEntity.DataEntity data) {
        fillItem(holder, data);
    }

    protected void fillItem(BaseViewHolder holder, TradingInfo.ResultEntity.DataEntity data) {
        ImageView goods_image = holder.getView(R.id.iv_img);
        // The cast requires iv_img's parent in item_trading to be a RelativeLayout; otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goods_image.getLayoutParams();
        // The cast to int truncates. For example, a screen width of 1080 pixels gives 155.52, so
        // the side is 155 pixels.
        layoutParams.width = (int) (AppUtils.screenWidth * 0.144);
        layoutParams.height = layoutParams.width;
        ImageLoader.display(mContext, data.getImg(), goods_image);
        holder.setText(R.id.tv_name, data.getAccept_name())
                .setText(R.id.tv_price, data.getAmount())
                .setText(R.id.tv_data, data.getTime());
    }
}
