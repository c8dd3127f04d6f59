/*
 * Binds recommended goods to cards with a square image sized to half the screen width, a name, a
 * price and an optional seller avatar and name. The card margins are set in code on each bind.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.util.AppUtils;

public class HomeRecommendAdapter extends BaseQuickAdapter<RecommendInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {

    public HomeRecommendAdapter() {
        super(R.layout.item_home_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendInfo.ResultEntity.GoodsListEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder holder, RecommendInfo.ResultEntity.GoodsListEntity item) {
        // Taps on the user area go to the host's child-click listener.
        holder.addOnClickListener(R.id.rv_user);

        View rootv = holder.getView(R.id.rootv);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootv.getLayoutParams();
        // Each position gets 2.5 dp left and right margins and a 5 dp bottom margin; the position
        // parity does not change the values set.
        if (holder.getAdapterPosition() % 2 == 0) {
            layoutParams.setMargins(AppUtils.dpToPx(mContext, 2.5f), 0, AppUtils.dpToPx(mContext, 2.5f), AppUtils.dpToPx(mContext, 5));
        } else {
            layoutParams.setMargins(AppUtils.dpToPx(mContext, 2.5f), 0, AppUtils.dpToPx(mContext, 2.5f), AppUtils.dpToPx(mContext, 5));
        }
        ImageView iv_img = holder.getView(R.id.iv_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
        // The image is square at half the screen width; on a 1080 px screen that is 540 by 540 px,
        // and an odd width is truncated by integer division.
        params.width = AppUtils.screenWidth / 2;
        params.height = params.width;

        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_price, "¥" + item.getSell_price());
        ImageLoader.display(mContext, item.getImg(), iv_img);

        UserInfo.ResultEntity user = item.getSeller();
        // The seller avatar and name are filled only when a seller is present.
        if (user != null) {
            ImageView iv_ava = holder.getView(R.id.iv_ava);
            ImageLoader.displayRounded(mContext, user.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, iv_ava);
            holder.setText(R.id.tv_name, user.getSeller_name());
        }
    }
}
