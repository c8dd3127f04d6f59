/*
 * Binds favorite entries, each of which wraps one ListEntity. The image is squared before anything
 * else. The title uses the name, or the title field when the name is empty. The price shows with a
 * yuan-sign prefix and is made invisible when missing, and the image loads from the entry.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FavListInfo;
import com.xg.taoctside.util.AppUtils;

public class FavoriteAdapter extends BaseQuickAdapter<FavListInfo.ResultEntity.DataEntity, BaseViewHolder> {

    public FavoriteAdapter() {
        super(R.layout.item_favorite);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavListInfo.ResultEntity.DataEntity item) {
        convertFavorite(helper, item);
    }

    protected void convertFavorite(BaseViewHolder helper, FavListInfo.ResultEntity.DataEntity item) {
        FavListInfo.ResultEntity.DataEntity.ListEntity listEntity = item.getList();
        ImageView ivGoodsImg = helper.getView(R.id.iv_goods_img);
        // Sizing runs before the null check, so the image is squared even when the entry has no
        // list data.
        AppUtils.setSquareSize(ivGoodsImg);
        // A null list entity leaves the title, price and image from any earlier bind of a recycled
        // holder.
        if (listEntity != null){

            String goodsName = TextUtils.isEmpty(listEntity.getName()) ? listEntity.getTitle() : listEntity.getName();
            helper.setText(R.id.tv_title,goodsName);

            String price = listEntity.getSell_price();
            if (TextUtils.isEmpty(price)) {
                // INVISIBLE keeps the price's space, so rows with and without a price keep the
                // same layout.
                helper.setVisible(R.id.tv_price, false);
            } else {
                helper.setVisible(R.id.tv_price, true);
                helper.setText(R.id.tv_price, "¥" + price);
            }


            ImageLoader.display(mContext, listEntity.getImg(), ivGoodsImg);
        }
    }

}
