/*
 * Binds goods cards for a two-column staggered grid. Each card's image is half the screen width,
 * with a height that keeps the picture's aspect ratio when its size is known. The card also shows
 * the title, seller name and avatar, and a like count whose icon reflects whether the item is
 * liked; like taps are forwarded as child clicks.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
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

public class ArticleAdapter extends BaseQuickAdapter<HHInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, HHInfo.ResultEntity.GoodsListEntity item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder holder, HHInfo.ResultEntity.GoodsListEntity item) {
        HHInfo.ResultEntity.GoodsListEntity.SellerEntity seller=item.getSeller();
        TextView zan= (TextView) holder.getView(R.id.tv_zan);
        // An is_praise of 1 selects the pressed icon, and any other value shows the default one.
        AppUtils.setLeftDrawable(mContext, item.getIs_praise()==1?R.mipmap.ico_zan_press:R.mipmap.ico_zan_default,zan);

        StaggeredGridLayoutManager.LayoutParams lp =(StaggeredGridLayoutManager.LayoutParams) ((RelativeLayout) holder.getView(R.id.card_view)).getLayoutParams();
        // Side margins of 2.5dp on each card add up to 5dp between neighbouring columns, with a
        // 5dp top margin and no bottom margin.
        lp.setMargins(AppUtils.dpToPx(mContext,2.5f),AppUtils.dpToPx(mContext,5),AppUtils.dpToPx(mContext,2.5f),0);
        ImageView imgview= (ImageView) holder.getView(R.id.iv_pic);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgview.getLayoutParams();
        // Both dimensions must be positive to scale the height to the half-screen column width.
        // Otherwise the image gets a square half-width box with center crop.
        if (item.getHeight()>0&&item.getWidth()>0){
            //设置高
            params.height = PictureSize.caculatePictureSize(item.getHeight(), item.getWidth(), AppUtils.screenWidth/2).getScaleHeight();
            imgview.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            params.height = AppUtils.screenWidth/2;
            imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        //设置宽
        params.width = AppUtils.screenWidth / 2;
        ImageLoader.display(mContext,item.getImg(),imgview);
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name,seller==null?"":seller.getSeller_name())
                .setText(R.id.tv_zan,""+item.getPraise())
                .addOnClickListener(R.id.tv_zan);
        if (seller!=null){
            ImageLoader.displayRounded(mContext, seller.getHead_ico(),
                    R.mipmap.ico_no_login, R.mipmap.ico_no_login, (ImageView) holder.getView(R.id.iv_ava));
        }
    }

}
