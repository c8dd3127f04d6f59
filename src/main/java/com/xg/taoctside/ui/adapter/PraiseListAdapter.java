/*
 * Shows praise notifications. Each row has the praising user's rounded avatar and name, a line
 * built from the praised content's type and time, and a thumbnail of that content. No list is
 * passed to the constructor; the data reaches the base adapter later. The avatar and thumbnail
 * sizes are fractions of the screen width.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FollowInfo;
import com.xg.taoctside.util.AppUtils;

public class PraiseListAdapter extends BaseQuickAdapter<FollowInfo.ResultEntity.DataEntity, BaseViewHolder> {

    public PraiseListAdapter() {
        super(R.layout.item_praise_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowInfo.ResultEntity.DataEntity item) {
        bindPraise(helper, item);
    }

    protected void bindPraise(BaseViewHolder holder, FollowInfo.ResultEntity.DataEntity item) {
        FollowInfo.ResultEntity.DataEntity.UserEntity user = item.getUser();
        ImageView ivAva = holder.getView(R.id.iv_ava);
        // Registers the thumbnail with the adapter's child-click callback, so the hosting screen
        // can react to taps on it.
        holder.addOnClickListener(R.id.iv_goods_img);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivAva.getLayoutParams();
        // The avatar is square and 14.4% of the screen width: 1080 * 0.144 = 155.52, and the int
        // cast truncates it to 155.
        lp.width = (int) (AppUtils.screenWidth * 0.144f);
        lp.height = lp.width;
        // When there is no user, nothing below is bound for this row, thumbnail included.
        if (user != null) {
            ImageLoader.displayRounded(mContext, user.getHead_ico(), R.mipmap.ico_no_login,
                    R.mipmap.ico_no_login, ivAva);
            holder.setText(R.id.tv_name, user.getSeller_name());
            // The label stays empty for any detail_type other than "1", "2" or "3", and the detail
            // line is then built with no type word.
            String type = "";
            if ("1".equals(item.getDetail_type())) {//商品
                type = "好货";
            } else if ("2".equals(item.getDetail_type())) {
                type = "好文";
            } else if ("3".equals(item.getDetail_type())) {
                type = "视频";
            }
            holder.setText(R.id.tv_detail, "给你" + type + "一个赞" + " |" + item.getTime());
            FollowInfo.ResultEntity.DataEntity.ListEntity list = item.getList();
            if (list != null) {
                ImageView iv_goods = holder.getView(R.id.iv_goods_img);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_goods.getLayoutParams();
                // The thumbnail is square and 16% of the screen width: 1080 * 0.16 = 172.8,
                // truncated to 172.
                layoutParams.width = (int) (AppUtils.screenWidth * 0.16f);
                layoutParams.height = layoutParams.width;
                ImageLoader.display(mContext, list.getImg(), iv_goods);
            }
        }
    }
}
