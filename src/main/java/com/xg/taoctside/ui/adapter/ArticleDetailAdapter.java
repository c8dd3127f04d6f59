/*
 * Renders an article as a sequence of typed blocks, with each item's type chosen through the
 * multi-item base adapter. Types 0 and 1 share the text layout, but only type 1 fills in content.
 * Type 2 shows a full-width image with an optional caption, and type 3 shows a video player with a
 * thumbnail and caption. Sources starting with "http" load over the network, with videos going
 * through the application's proxy URL, and other values are loaded as local files.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ArticleDetailAdapter extends BaseMultiItemQuickAdapter<ArticleInfo, BaseViewHolder> {

    public ArticleDetailAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_article_detail_txt);
        addItemType(1, R.layout.item_article_detail_txt);
        addItemType(2, R.layout.item_article_detail_img);
        addItemType(3, R.layout.item_article_detail_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfo item) {
        bindArticle(helper, item);
    }


    protected void bindArticle(BaseViewHolder holder, final ArticleInfo item) {
        switch (holder.getItemViewType()) {
            // Type 0 inflates the text layout but sets nothing on it.
            case 0:
                break;
            case 1:
                holder.setText(R.id.tv_content,item.getContent());
                break;
            case 2:
                ImageView iv = (ImageView) holder.getView(R.id.iv_img);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                // The width is the screen minus 16dp of padding on each side, and the height keeps
                // the image's ratio. For example, a 1080px screen at density 3 gives 1080 - 96 =
                // 984px; a 400x300 image then has a rate of 0.75 and a height of 738px.
                lp.width = AppUtils.screenWidth - AppUtils.dpToPx(mContext, 16 * 2);
                float rate = item.getHeight() / (float) item.getWidth();
                float newHeight = lp.width * rate;
                lp.height = (int) newHeight;
                // setGone with true makes the caption visible, so it is shown only when describe
                // is non-empty and is removed from layout otherwise.
                holder.setText(R.id.tv_content,item.getDescribe())
                        .setGone(R.id.tv_content, !TextUtils.isEmpty(item.getDescribe()));
                if (!TextUtils.isEmpty(item.getImg_url())) {
                    if (item.getImg_url().startsWith("http")) {
                        ImageLoader.display(mContext, item.getImg_url(), iv);
                    } else {
                        ImageLoader.displayFile(mContext, item.getImg_url(),iv);
                    }
                }
                LogUtils.debug("convert --rate" + rate +"newHeight ="+newHeight+"|||| "+item.getWidth()+"----"+item.getHeight());
                break;
            case 3:
                JZVideoPlayerStandard jzvd = (JZVideoPlayerStandard) holder.getView(R.id.jz_play);
                holder.setText(R.id.tv_content,item.getDescribe())
                        .setGone(R.id.tv_content, !TextUtils.isEmpty(item.getDescribe()));
                jzvd.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(item.getThumbnail())) {
                    if (item.getThumbnail().startsWith("http")) {
                        ImageLoader.display(mContext, item.getThumbnail(), jzvd.thumbImageView);
                    } else {
                        ImageLoader.displayFile(mContext, item.getImg_url(),jzvd.thumbImageView);
                    }
                }
                // For video blocks, img_url holds the video source, not an image.
                String videoUrl = item.getImg_url();
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (videoUrl.startsWith("http")) {
                        String proxyUrl = "";
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // A remote video is played through the proxy URL, stored as the single
                            // entry of the quality map that the player's setUp receives. A local
                            // path is passed to setUp directly.
                            proxyUrl = AppApplication.getProxy(mContext).getProxyUrl(videoUrl);
                        }
                        LinkedHashMap map = new LinkedHashMap();
                        map.put("高清", proxyUrl);
                        jzvd.setUp(new Object[]{map, false, new HashMap<>()}, 0, 0, "");
                    } else {
                        jzvd.setUp(videoUrl, 0, new Object[]{""});
                    }
                    jzvd.y = 1;
                    jzvd.z = 1;
                    JZVideoPlayer.d_3 = 1;
                    JZVideoPlayer.setVideoImageDisplayType(2);
                }
                break;
        }

    }
}
