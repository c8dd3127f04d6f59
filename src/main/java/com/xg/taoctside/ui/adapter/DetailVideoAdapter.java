/*
 * Binds video entries into a JZVideoPlayerStandard row. It fixes the player height to half the
 * screen width and sets the player up with the item's getImg value, screen mode 0 and its title.
 * The same image is loaded, center-cropped, as the preview thumbnail.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DetailInfo;
import com.xg.taoctside.util.DeviceInfo;

public class DetailVideoAdapter extends BaseQuickAdapter<DetailInfo.ResultEntity.GoodsEntity.Video, BaseViewHolder> {

    public DetailVideoAdapter() {
        super(R.layout.item_detail_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailInfo.ResultEntity.GoodsEntity.Video item) {
        convertVideo(helper, item);
    }

    protected void convertVideo(BaseViewHolder helper, DetailInfo.ResultEntity.GoodsEntity.Video item) {
        final JZVideoPlayerStandard videoPlayer = helper.getView(
                R.id.videoplayer);
        //固定短视频高度。
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        // The layout params object is changed in place, so the new height applies at the next
        // layout. For example, a 1080-pixel screen width gives a 540-pixel-high player.
        layoutParams.height = DeviceInfo.getScreenWidth(mContext) / 2;

        videoPlayer.setUp(item.getImg(),
                0, item.getTitle());
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置预览图平铺方式

        // The thumbnail is loaded after the scale type is set, so the image is cropped to fill the
        // preview.
        ImageLoader.display(mContext, item.getImg(), videoPlayer.thumbImageView);

    }

}
