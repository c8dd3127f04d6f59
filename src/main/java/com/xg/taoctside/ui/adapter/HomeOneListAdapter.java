/*
 * Binds feed entries to a single layout showing a seller avatar and name, a title and a cover
 * image whose height is tied to the screen width.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.util.AppUtils;

public class HomeOneListAdapter extends BaseQuickAdapter<RecommendInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {

    public HomeOneListAdapter() {
        super(R.layout.item_home_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendInfo.ResultEntity.GoodsListEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder holder, RecommendInfo.ResultEntity.GoodsListEntity item) {
        // Taps on the user area go to the host's child-click listener.
        holder.addOnClickListener(R.id.rv_user);
        UserInfo.ResultEntity user = item.getSeller();

        // Avatar and name are filled only when the entry has a seller.
        if (user != null) {
            ImageView iv_ava = holder.getView(R.id.iv_ava);
            ImageLoader.displayRounded(mContext, user.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, iv_ava);
            holder.setText(R.id.tv_user_name, user.getSeller_name());
        }
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
        // The cover height is 40% of the screen width, for example (int) 432.0 = 432 px on a 1080
        // px screen; its width comes from the layout.
        params.height = (int) (AppUtils.screenWidth * 0.4f);

        holder.setText(R.id.tv_title, item.getTitle());
        ImageLoader.display(mContext, item.getImg(), iv_cover);
    }
}
