/*
 * Lists comments, each with the buyer's rounded avatar, a "来自<province>的买家" origin line, the text,
 * the time and a three-column grid of its images. The grid is a nested InndrAdapter created on
 * every bind. Tapping any image opens the comment detail for the whole comment, passing the
 * comment entity rather than the tapped image. Image cells take their height from the screen
 * width.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentGridLayoutManager;

import java.util.List;

/**
 * 评论列表的 Adapter，每条评论带图片网格
 */
public class PerCommentAdapter extends BaseQuickAdapter<PerGoodsInfo.ResultEntity.DataEntity, BaseViewHolder> {

    /**
     * The raw List is handed to the base adapter as its data.
     */
    public PerCommentAdapter(List goods) {
        super(R.layout.item_per_comment, goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerGoodsInfo.ResultEntity.DataEntity item) {
        bindCommentItem(helper, item);

    }

    protected void bindCommentItem(BaseViewHolder v, final PerGoodsInfo.ResultEntity.DataEntity item) {
        //买家头像
        ImageView avaIv = v.getView(R.id.iv_ava);
        ImageLoader.displayRounded(mContext, item.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, avaIv);

        //评论内容
        v.setText(R.id.tv_from_lct, "来自" + item.getProvince() + "的买家")
                .setText(R.id.tv_title, item.getContent())
                .setText(R.id.tv_data, item.getComment_time())
        ;

        RecyclerView recyclerView = v.getView(R.id.recycler);

        // A fresh grid layout manager and adapter per bind keep a recycled row from showing
        // another comment's images. Nested scrolling is turned off so the grid does not scroll
        // inside the outer list.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(mContext, 3));
        InndrAdapter adapter = new InndrAdapter(item.getImg_list());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The tapped position is ignored; every image in the grid opens the same comment.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Navigator.openPerCommentDetail(mContext, item);
            }
        });

    }

    public static class InndrAdapter extends BaseQuickAdapter<PerGoodsInfo.ResultEntity.DataEntity.ImgListEntity, BaseViewHolder> {
        public InndrAdapter(List goods) {
            super(R.layout.item_comment_inner, goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, PerGoodsInfo.ResultEntity.DataEntity.ImgListEntity item) {
            bindImageItem(helper, item);
        }

        protected void bindImageItem(BaseViewHolder v, PerGoodsInfo.ResultEntity.DataEntity.ImgListEntity item) {
            ImageView iv_img = v.getView(R.id.iv_img);
            ImageLoader.display(mContext, item.getImg_url(), iv_img);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            // The height is a third of the screen width minus 90 dp. For example, a 1080-pixel
            // screen where dpToPx gives 270 for 90 dp yields (1080 - 270) / 3 = 270 pixels.
            layoutParams.height = (AppUtils.screenWidth - AppUtils.dpToPx(mContext, 90.0F)) / 3;

        }
    }
}
