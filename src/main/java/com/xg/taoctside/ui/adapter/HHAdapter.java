/*
 * Binds the goods feed rows: title, price, comment and like counts, location, seller info, and a
 * horizontal strip of goods images. Taps on the like count and the user area are registered as
 * child clicks for the outer adapter's listener. A tap on any image opens the detail page of the
 * goods row that holds it.
 */
package com.xg.taoctside.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class HHAdapter extends BaseQuickAdapter<HHInfo.ResultEntity.GoodsListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public HHAdapter() {
        super(R.layout.item_hh);
    }

    protected void bindItem(final BaseViewHolder holder, final HHInfo.ResultEntity.GoodsListEntity entity) {
        // The like count is turned to text with + "". The like and user views are registered for
        // child clicks, so the outer listener set on this adapter receives them.
        holder.setText(R.id.tv_title, entity.getName()).
                setText(R.id.tv_price, "¥" + entity.getSell_price())
                .setText(R.id.tv_comment, entity.getComments()).setText(R.id.tv_zan, entity.getPraise() + "").addOnClickListener(R.id.tv_zan).addOnClickListener(R.id.user_root);
        RecyclerView twImages = (RecyclerView) holder.getView(R.id.img_container);
        // The vertical scroll is turned off so the nested horizontal strip passes vertical drags
        // to the feed list.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        twImages.setVerticalScrollBarEnabled(false);
        twImages.setLayoutManager(manager);
        // A new image adapter is built per bind from the row's image list, so recycled rows never
        // keep an old strip.
        HorizontalImageAdapter twImageAdapter = new HorizontalImageAdapter(entity.getImg_list());
        twImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cn.qqtheme.framework.util.LogUtils.debug("onItemClick --" + getHeaderLayoutCount());
                // The adapter position includes header rows. When any header is present, one is
                // taken off to index mData. For example, with one header, the row at position 3
                // reads mData.get(2).
                int pos = holder.getAdapterPosition();
                int headerCount = getHeaderLayoutCount();
                pos -= headerCount > 0 ? 1 : 0;
                HHInfo.ResultEntity.GoodsListEntity data = mData.get(pos);
                Navigator.openDetail((Activity) mContext, data.getId());
            }
        });
        twImages.setAdapter(twImageAdapter);
        // An empty or null area clears the label, instead of showing "来自" with nothing after it.
        if (!TextUtils.isEmpty(entity.getArea_val())) {
            holder.setText(R.id.tv_location, "来自" + entity.getArea_val());
        } else {
            holder.setText(R.id.tv_location, "");
        }
        HHInfo.ResultEntity.GoodsListEntity.SellerEntity seller = entity.getSeller();
        if (seller != null) {
            holder.setText(R.id.tv_data, seller.getLast_time_val());
            holder.setText(R.id.tv_user_name, seller.getSeller_name());
            ImageLoader.displayRounded(mContext, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, (ImageView) holder.getView(R.id.iv_portrait));
        } else {
            holder.setText(R.id.tv_data, "");
            holder.setText(R.id.tv_user_name, "");
            ((ImageView) holder.getView(R.id.iv_portrait)).setImageResource(R.mipmap.ico_no_login);
        }
        TextView tvZan = (TextView) holder.getView(R.id.tv_zan);
        // Only is_praise equal to 1 shows the pressed icon; any other value shows the default one.
        AppUtils.setLeftDrawable(mContext, entity.getIs_praise() == 1 ? R.mipmap.ico_home_zan_press : R.mipmap.ico_home_zan_default, tvZan);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HHInfo.ResultEntity.GoodsListEntity goodsListEntity) {
        bindItem(baseViewHolder, goodsListEntity);
    }

    /**
     * Empty, to satisfy the interface; image taps are handled by the listener on each strip.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public int getItemCount() {
        // The count comes from the base adapter unchanged; the override only logs it.
        int count = super.getItemCount();
        cn.qqtheme.framework.util.LogUtils.debug("getItemCount --" + count);
        return count;
    }

    /**
     * An inner class, so the detail navigation above can reach the outer adapter's data.
     */
    class HorizontalImageAdapter extends BaseQuickAdapter<HHInfo.ResultEntity.GoodsListEntity.ImgListEntity, BaseViewHolder> {
        public HorizontalImageAdapter(List<HHInfo.ResultEntity.GoodsListEntity.ImgListEntity> data) {
            super(R.layout.item_hor_img, data);
        }

        protected void bindItem(final BaseViewHolder holder, HHInfo.ResultEntity.GoodsListEntity.ImgListEntity imgInfo) {
            final ImageView ivImg = (ImageView) holder.getView(R.id.img);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
            // The images are square and three fit in the screen width less 30dp. For example, on a
            // 1080px screen at density 3: (1080 - 90) / 3 = 330px per side.
            int width = (AppUtils.screenWidth - AppUtils.dpToPx(mContext, 30.0F)) / 3;
            params.width = width;
            params.height = width;
            ImageLoader.displayWithPlaceholder(mContext, imgInfo.getImg_url(), R.mipmap.goods_item_default, R.mipmap.goods_item_default, ivImg);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HHInfo.ResultEntity.GoodsListEntity.ImgListEntity imgListEntity) {
            bindItem(baseViewHolder, imgListEntity);
        }

    }
}
