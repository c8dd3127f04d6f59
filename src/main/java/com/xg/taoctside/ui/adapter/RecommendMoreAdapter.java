/*
 * Fills recommendation cards with an image, a title, a praise count and a comment count, and
 * switches the praise icon according to is_praise. The image height is a fixed fraction of the
 * screen width; its width comes from the layout.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RecommendMoreInfo;
import com.xg.taoctside.util.AppUtils;

public class RecommendMoreAdapter extends BaseQuickAdapter<RecommendMoreInfo.GoodsListEntity, BaseViewHolder> {

    public RecommendMoreAdapter() {
        super(R.layout.item_recommend_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMoreInfo.GoodsListEntity item) {
        bindRecommend(helper, item);
    }

    protected void bindRecommend(BaseViewHolder holder, RecommendMoreInfo.GoodsListEntity item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        // The image height is 47% of the screen width: 1080 * 0.47 = 507.6, truncated to 507.
        lp.height = (int) (AppUtils.screenWidth * 0.47);
        ImageLoader.display(mContext, item.getImg(), ivImg);
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_zan, "" + item.getPraise())
                .addOnClickListener(R.id.tv_zan)
                .setText(R.id.tv_comment, item.getComments());
        TextView tvZan = holder.getView(R.id.tv_zan);
        // An is_praise of 1 shows the pressed icon, and any other value shows the default icon. It
        // is set as the text view's left drawable.
        AppUtils.setLeftDrawable(mContext, item.getIs_praise()==1 ? R.mipmap.ico_home_zan_press :
                R.mipmap.ico_home_zan_default, tvZan);
    }
}
