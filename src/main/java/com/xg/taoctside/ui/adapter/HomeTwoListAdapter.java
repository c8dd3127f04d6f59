/*
 * Binds feed entries to a single layout with a title and a wide cover image sized from the screen
 * width.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.util.AppUtils;

public class HomeTwoListAdapter extends BaseQuickAdapter<RecommendInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {

    public HomeTwoListAdapter() {
        super(R.layout.item_home_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendInfo.ResultEntity.GoodsListEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder holder, RecommendInfo.ResultEntity.GoodsListEntity item) {
        // Taps on the user area go to the host's child-click listener.
        holder.addOnClickListener(R.id.rv_user);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
        // The cover is 68% of the screen width wide and half that tall; on a 1080 px screen that
        // is (int) 734.4 = 734 by (int) 367.0 = 367 px.
        params.width = (int) (AppUtils.screenWidth * 0.68);
        params.height = (int) (params.width * 0.5f);

        holder.setText(R.id.tv_title, item.getTitle());
        ImageLoader.display(mContext, item.getImg(), iv_cover);

    }
}
