/*
 * Binds video entries into square cells of a two-column grid, the same way the product grid does.
 * convert passes each row to bindVideo. bindVideo sizes the image to half the screen width, sets
 * the margins by position parity, loads the cover image and shows the title.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.util.AppUtils;

import java.util.List;

public class PerVideoAdapter extends BaseQuickAdapter<PerGoodsInfo.ResultEntity.DataEntity, BaseViewHolder>{
    public PerVideoAdapter(List<PerGoodsInfo.ResultEntity.DataEntity> data) {
        super(R.layout.item_per_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerGoodsInfo.ResultEntity.DataEntity item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(BaseViewHolder holder, PerGoodsInfo.ResultEntity.DataEntity item) {
        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods_img);
        // The cast assumes video_rv is the row's root view inside a GridLayoutManager list, so its
        // margins set the spacing between cells.
        GridLayoutManager.LayoutParams rvLp = (GridLayoutManager.LayoutParams) ((LinearLayout) holder.getView(R.id.video_rv)).getLayoutParams();
        // In this layout the image's parent is a FrameLayout, so its layout params are cast to
        // that type.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_goods.getLayoutParams();
        layoutParams.width = AppUtils.screenWidth / 2;
        layoutParams.height = layoutParams.width;
        // Two-column grid: left items get a right gap, right items a left gap
        if (holder.getAdapterPosition() % 2 == 0) {
            // Margins are reset on each bind, so a recycled holder moving between columns gets
            // correct gaps. The bottom gap is always 5dp.
            rvLp.setMargins(0, 0, AppUtils.dpToPx(mContext, 2.5f), AppUtils.dpToPx(mContext, 5));
        } else {
            rvLp.setMargins(AppUtils.dpToPx(mContext, 2.5f), 0, 0, AppUtils.dpToPx(mContext, 5));
        }
        ImageLoader.display(mContext, item.getImg(), iv_goods);
        // Only the title is shown; this row has no price field.
        holder.setText(R.id.tv_goods_title, item.getTitle());
    }
}
