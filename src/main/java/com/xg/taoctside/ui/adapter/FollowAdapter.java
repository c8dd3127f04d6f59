/*
 * Shows the followed sellers, with one row per followed entry: a rounded avatar, the seller name,
 * the profile text and the follower count.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.bean.FollowInfo;

/**
 * <p/>
 * 文件描述：我的关注
 */

public class FollowAdapter extends BaseQuickAdapter<FollowInfo.ResultEntity.DataEntity, BaseViewHolder> {
    public FollowAdapter() {
        super(R.layout.item_follow);
    }

    /**
     * Every field comes from the nested user object; when it is null, no view in the row is set.
     */
    protected void bindItem(final BaseViewHolder holder, final FollowInfo.ResultEntity.DataEntity entity) {
        final FollowInfo.ResultEntity.DataEntity.UserEntity seller = entity.getUser();
        if (seller != null) {
            ImageLoader.displayRounded(mContext, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ((ImageView) holder.getView(R.id.iv_ava)));
            holder.setText(R.id.tv_name, seller.getSeller_name());
            holder.setText(R.id.tv_detail, seller.getInfo());
            // The count is joined with a "位粉丝" suffix, so 12 displays as "12位粉丝".
            holder.setText(R.id.tv_fans, seller.getFans() + "位粉丝");
        }

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FollowInfo.ResultEntity.DataEntity dataEntity) {
        bindItem(baseViewHolder, dataEntity);
    }
}
