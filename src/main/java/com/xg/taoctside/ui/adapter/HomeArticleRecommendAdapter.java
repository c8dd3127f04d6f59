/*
 * Binds home article rows in three layouts, chosen by each item's template id: one large image, up
 * to three cover images parsed from JSON, or a single side image. Before the per-layout images are
 * drawn, all layouts share the title, the author avatar and name, an optional category tag, and
 * the reading count. setShowTag can hide the tag on every row, and it takes effect on the next
 * bind.
 */
package com.xg.taoctside.ui.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.bean.PerCommentInfo;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.JsonUtils;

import java.util.List;

public class HomeArticleRecommendAdapter extends BaseMultiItemQuickAdapter<RecommendInfo.ResultEntity.GoodsListEntity, BaseViewHolder> {
    /**
     * Starts true, so tags appear unless a caller turns them off.
     */
    private boolean showTag = true;

    public HomeArticleRecommendAdapter(List data) {
        super(data);
        // The view types 1, 2 and 3 registered here must match what getDefItemViewType returns and
        // the cases in bindItem.
        addItemType(1, R.layout.item_home_article_large_img);
        addItemType(2, R.layout.item_home_article_three_img);
        addItemType(3, R.layout.item_home_article_recommend);
    }

    @Override
    protected int getDefItemViewType(int position) {
        RecommendInfo.ResultEntity.GoodsListEntity item = mData.get(position);
        String type = item.getTemplate_id();
        // Maps template "0" to 1, "1" to 2 and "2" to 3. Any other id, including null, falls back
        // to the large-image layout 1.
        return "0".equals(type) ? 1 : "1".equals(type) ? 2 : "2".equals(type) ? 3 : 1;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendInfo.ResultEntity.GoodsListEntity goodsListEntity) {
        bindItem(baseViewHolder, goodsListEntity);
    }

    protected void bindItem(BaseViewHolder holder, RecommendInfo.ResultEntity.GoodsListEntity entity) {
        // The user area is registered for child clicks, so the caller's child-click listener
        // receives taps on it.
        holder.setText(R.id.tv_title, entity.getTitle()).addOnClickListener(R.id.rv_user);

        UserInfo.ResultEntity seller = entity.getSeller();
        if (seller != null) {
            final ImageView ivPortrait = (ImageView) holder.getView(R.id.iv_ava);
            ImageLoader.displayRounded(mContext, seller.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivPortrait);
            holder.setText(R.id.tv_user_name, seller.getSeller_name());
        }

        holder.setText(R.id.tv_reading_num, entity.getVisit());
        // The tag shows only when showTag is on and the category name is not empty; otherwise it
        // is hidden.
        if (showTag) {
            if (!TextUtils.isEmpty(entity.getCat_name())) {
                holder.setVisible(R.id.tv_tag, true);
                holder.setText(R.id.tv_tag, entity.getCat_name());
            } else {
                holder.setVisible(R.id.tv_tag, false);
            }
        } else {
            holder.setVisible(R.id.tv_tag, false);
        }
        if (!TextUtils.isEmpty(entity.getVisit())) {
            holder.setVisible(R.id.tv_reading_num, true);
            // The reading count gets a "阅读" suffix, so "120" becomes "120阅读". An empty value hides
            // the field instead.
            holder.setText(R.id.tv_reading_num, entity.getVisit() + "阅读");
        } else {
            holder.setVisible(R.id.tv_reading_num, false);
        }
        holder.setText(R.id.tv_title, entity.getTitle());
        switch (holder.getItemViewType()) {
            case 1: {
                final ImageView ivLagerImg = (ImageView) holder.getView(R.id.iv_big_img);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLagerImg.getLayoutParams();
                // The large image height is 42% of the screen width; a 1080px screen gives (int)
                // 453.6 = 453px.
                params.height = (int) (AppUtils.screenWidth * 0.42f);
                ImageLoader.display(mContext, entity.getImg(), ivLagerImg);
            }
            break;
            case 2: {
                LinearLayout mImageContainer = (LinearLayout) holder.getView(R.id.img_container);
                // Images are added to the container by code, so a recycled view must be emptied
                // first or it would stack the last row's images.
                mImageContainer.removeAllViews();
                // The cover images come as a JSON string. A null or empty parse result leaves the
                // container empty.
                List<PerCommentInfo.ResultEntity.DataEntity.ImgListEntity> imgList = JsonUtils.fromJsonList(entity.getCover_imgs(), PerCommentInfo.ResultEntity.DataEntity.ImgListEntity.class);

                if (imgList != null && imgList.size() > 0) {
                    for (int i = 0; i < imgList.size(); i++) {
                        PerCommentInfo.ResultEntity.DataEntity.ImgListEntity imgListEntity = imgList.get(i);
                        ImageView image = getImageView();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Three squares fit in the screen width less 42dp. For example, at 1080px
                        // and density 3: (1080 - 126) / 3 = 318px.
                        int imgWidth = (AppUtils.screenWidth - AppUtils.dpToPx(mContext, 42.0F)) / 3;
                        layoutParams.width = imgWidth;
                        layoutParams.height = imgWidth;
                        // Only the first two images get a 5dp right margin, which spaces the
                        // three; any image past the third also gets no margin.
                        if(i == 0 || i == 1){
                            layoutParams.setMargins(0, 0, AppUtils.dpToPx(mContext, 5.0F), 0);
                        }else{
                            layoutParams.setMargins(0, 0, 0, 0);
                        }
                        image.setLayoutParams(layoutParams);
                        ImageLoader.display(mContext, imgListEntity.getImg_url(), image);
                        mImageContainer.addView(image);
                    }
                }
            }
            break;
            case 3: {
                final ImageView ivArticleImg = (ImageView) holder.getView(R.id.iv_article_img);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivArticleImg.getLayoutParams();
                // The side image is a square 30% of the screen width; 1080px gives 324px.
                params.width = (int) (AppUtils.screenWidth * 0.3f);
                params.height = params.width;
                ImageLoader.display(mContext, entity.getImg(), ivArticleImg);
            }
            break;
        }

    }

    @NonNull
    private ImageView getImageView() {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }
}
