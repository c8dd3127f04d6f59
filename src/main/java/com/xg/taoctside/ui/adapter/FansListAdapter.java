/*
 * Binds follower rows. Each row gets a square avatar sized from the screen width, loaded rounded
 * with a placeholder image. The user's name and a detail line built from province and info go
 * beside it. The entry's create time goes into the tv_fans view.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FollowInfo;
import com.xg.taoctside.util.AppUtils;

public class FansListAdapter extends BaseQuickAdapter<FollowInfo.ResultEntity.DataEntity,BaseViewHolder> {

    public FansListAdapter() {
        super(R.layout.item_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowInfo.ResultEntity.DataEntity item) {
        convertFan(helper,item);
    }

    protected void convertFan(BaseViewHolder helper,FollowInfo.ResultEntity.DataEntity data){
        FollowInfo.ResultEntity.DataEntity.UserEntity user = data.getUser();

        final ImageView imgAva = helper.getView(R.id.iv_ava);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgAva.getLayoutParams();
        // The width is 14.4% of screen width and the height copies it, so 1080 gives 155 by 155
        // pixels after truncation.
        layoutParams.width = (int) (AppUtils.screenWidth*0.144f);
        layoutParams.height = layoutParams.width;

        // With no user, the avatar, name and detail are left untouched, so a recycled row may show
        // the previous follower's data.
        if (user != null){
            ImageLoader.displayRounded(mContext, user.getHead_ico(),R.mipmap.ico_no_login,R.mipmap.ico_no_login, imgAva);

            helper.setText(R.id.tv_name,user.getSeller_name());
            String detail = (TextUtils.isEmpty(user.getProvince()) ? "" : ("现居" + user.getProvince() + ",")) + (TextUtils.isEmpty(user.getInfo()) ? "" : user.getInfo());
            helper.setText(R.id.tv_detail,detail);
        }

        helper.setText(R.id.tv_fans,data.getCreate_time());
    }
}
