/*
 * Binds video posts to cards in a staggered grid. Each card gets small margins, a like icon chosen
 * by the is_praise flag, a video badge, and a picture half the screen wide with a height taken
 * from the item's own dimensions. It also shows the seller's name and avatar. Taps on the like
 * count and the user area are registered as child clicks, to be handled by whoever owns the
 * adapter.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.bean.PictureSize;
import com.xg.taoctside.util.AppUtils;

public class VideoAdapter extends BaseQuickAdapter<HHInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, HHInfo.ResultEntity.GoodsListEntity data) {
        fillItem(holder, data);
    }

    protected void fillItem(BaseViewHolder holder, HHInfo.ResultEntity.GoodsListEntity data) {
        HHInfo.ResultEntity.GoodsListEntity.SellerEntity seller = data.getSeller();
        RelativeLayout rootView = holder.getView(R.id.card_view);
        // The cast assumes the list uses a StaggeredGridLayoutManager; any other layout manager
        // makes it throw.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) rootView.getLayoutParams();
        layoutParams.setMargins(AppUtils.dpToPx(mContext, 2.5f), AppUtils.dpToPx(mContext, 5f), AppUtils.dpToPx(mContext, 2.5f), 0);
        TextView tvZan = holder.getView(R.id.tv_zan);
        // An is_praise of 1 selects the pressed icon; any other value shows the default one.
        AppUtils.setLeftDrawable(mContext, data.getIs_praise() == 1 ? R.mipmap.ico_zan_press : R.mipmap.ico_zan_default, tvZan);
        holder.setVisible(R.id.iv_type_video, true);
        ImageView picView = holder.getView(R.id.iv_pic);
        RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) picView.getLayoutParams();
        // Scaling needs both dimensions to be positive. Otherwise the picture falls back to a
        // square half the screen wide.
        if (data.getHeight() > 0 && data.getWidth() > 0) {

            // The target width passed here is half the screen width, the same width that is set on
            // the view below.
            PictureSize pictureHeight = PictureSize.caculatePictureSize(data.getHeight(), data.getWidth(), (AppUtils.screenWidth) / 2);
            picLayoutParams.height = pictureHeight.getScaleHeight();

            picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            picLayoutParams.height = AppUtils.screenWidth / 2;
            picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        picLayoutParams.width = AppUtils.screenWidth / 2;
        // Uses the video thumbnail when present and falls back to the regular image when video_img
        // is null or empty.
        ImageLoader.display(mContext, TextUtils.isEmpty(data.getVideo_img()) ? data.getImg() : data.getVideo_img(), picView);
        // A null seller shows an empty name.
        holder.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_name, seller == null ? "" : seller.getSeller_name())
                .setText(R.id.tv_zan, data.getPraise() + "")
                .addOnClickListener(R.id.tv_zan)
                .addOnClickListener(R.id.rv_user);

        if (seller != null) {
            ImageLoader.displayRounded(mContext, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, (ImageView) holder.getView(R.id.iv_ava));
        }

    }
}
