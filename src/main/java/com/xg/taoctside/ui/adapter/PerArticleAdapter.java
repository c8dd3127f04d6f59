/*
 * Shows article entries in item_per_article rows with a square image, the title, the content text
 * and the creation time. convert forwards each row to bindArticleItem, and no clicks are
 * registered.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.util.AppUtils;

/**
 * 文章列表的 Adapter
 */
public class PerArticleAdapter extends BaseQuickAdapter<PerGoodsInfo.ResultEntity.DataEntity, BaseViewHolder> {

    public PerArticleAdapter() {
        super(R.layout.item_per_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerGoodsInfo.ResultEntity.DataEntity item) {
        bindArticleItem(helper, item);
    }

    protected void bindArticleItem(BaseViewHolder v, PerGoodsInfo.ResultEntity.DataEntity item) {
        ImageView iv_ava = v.getView(R.id.iv_img);

        // The cast assumes a RelativeLayout parent. The side is 35% of the screen width, so 1080
        // pixels give 378 per side.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ava.getLayoutParams();
        layoutParams.width = (int) (AppUtils.screenWidth * 0.35);
        layoutParams.height = layoutParams.width;

        ImageLoader.display(mContext, item.getImg(), iv_ava);

        v.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_descript, item.getContent())
                .setText(R.id.tv_data, item.getCreate_time())
                ;
    }

}
