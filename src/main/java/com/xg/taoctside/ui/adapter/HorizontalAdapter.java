/*
 * Binds category entries to tiles with an icon and a decoded name. Each tile's width is set from
 * how many categories the adapter holds, so a short list fills the screen and a longer one
 * scrolls.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.util.AppUtils;

public class HorizontalAdapter extends BaseQuickAdapter<HHInfo.ResultEntity.CatListEntity, BaseViewHolder> {

    public HorizontalAdapter(int layoutResId) {
        // The layout is supplied by the caller, but it must contain top_root_view, ber_top_img and
        // ber_top_title, because convertCat looks them up by id.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HHInfo.ResultEntity.CatListEntity item) {
        convertCat(helper, item);
    }

    protected void convertCat(BaseViewHolder holder, HHInfo.ResultEntity.CatListEntity item) {
        RelativeLayout layout = holder.getView(R.id.top_root_view);
        ImageView iv = holder.getView(R.id.ber_top_img);
        TextView tv = holder.getView(R.id.ber_top_title);
        ImageLoader.display(mContext, item.getCat_icon(), iv);
        // The name is trimmed and passed through AppUtils.decodeUrl only when it is non-empty; an
        // empty name leaves the previous text in a recycled holder.
        if(!TextUtils.isEmpty(item.getName())){
            tv.setText(AppUtils.decodeUrl(item.getName().trim()));
        }

        // fewer than four categories share the screen width, otherwise five fit per screen
        if (mData != null && mData.size() < 4) {
            int screenWidth = AppUtils.screenWidth;
            // With three categories on a 1080 px screen each tile is 360 px wide. The list size is
            // at least 1 here because an item is being bound.
            int layoutWidth = screenWidth / mData.size();
            // New LayoutParams replace the tile's existing ones, so any margins set in the layout
            // file are dropped.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
        } else {
            int screenWidth = AppUtils.screenWidth;
            // With four or more categories each tile is screenWidth / 5, such as 216 px on a 1080
            // px screen.
            int layoutWidth = screenWidth / 5;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
        }
    }

}
