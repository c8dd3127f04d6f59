/*
 * Binds product entries into square cells of a two-column RecyclerView grid. The constructor fixes
 * the row layout and takes the backing list. For each row the library calls convert, which passes
 * the work to bindGoods. bindGoods sizes the image to half the screen width, sets the cell margins
 * by position parity, loads the image, and fills in the title and price.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.util.AppUtils;

import java.util.List;

public class PerGoodsAdapter extends BaseQuickAdapter<PerGoodsInfo.ResultEntity.DataEntity, BaseViewHolder>{
    public PerGoodsAdapter(List<PerGoodsInfo.ResultEntity.DataEntity> data) {
        super(R.layout.item_per_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerGoodsInfo.ResultEntity.DataEntity item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder holder, PerGoodsInfo.ResultEntity.DataEntity item) {
        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods_img);
        // The cast assumes root_rv is the row's root view inside a GridLayoutManager list, so
        // changing its margins changes the spacing between grid cells.
        GridLayoutManager.LayoutParams rvLp = (GridLayoutManager.LayoutParams) ((LinearLayout) holder.getView(R.id.root_rv)).getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_goods.getLayoutParams();
        // The image is square and half the screen wide: a screenWidth of 1080 gives a 540 by 540
        // image.
        layoutParams.width = AppUtils.screenWidth / 2;
        layoutParams.height = layoutParams.width;
        // Two-column grid: left items get a right gap, right items a left gap
        if (holder.getAdapterPosition() % 2 == 0) {
            // Margins are set again on every bind, so a recycled holder that moves to the other
            // column gets the right spacing. Every cell keeps a 5dp bottom gap.
            rvLp.setMargins(0, 0, AppUtils.dpToPx(mContext, 2.5f), AppUtils.dpToPx(mContext, 5));
        } else {
            rvLp.setMargins(AppUtils.dpToPx(mContext, 2.5f), 0, 0, AppUtils.dpToPx(mContext, 5));
        }
        ImageLoader.display(mContext, item.getImg(), iv_goods);
        // The price gets a yen sign and a space in front, and sell_price is appended exactly as
        // returned.
        holder.setText(R.id.tv_goods_title, item.getName())
        .setText(R.id.tv_goods_price,"¥ " + item.getSell_price());
    }
}
