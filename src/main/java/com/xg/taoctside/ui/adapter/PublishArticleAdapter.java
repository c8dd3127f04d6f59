/*
 * Renders an article being edited as a list of typed blocks (text, image, video and goods), with
 * each item type mapped to a layout. bindArticle skips goods blocks, wires the operation and
 * up/down/delete buttons to child clicks, then fills either the text field or the image and its
 * description. Each row view is tagged with the block it shows, so binding the same block again
 * can be told apart from reusing the view for another block.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleInfo;

import java.util.List;

public class PublishArticleAdapter extends BaseMultiItemQuickAdapter<ArticleInfo, BaseViewHolder> {
    
    public PublishArticleAdapter(List<ArticleInfo> data) {
        // The base multi-item adapter reads each item's type to pick one of the layouts registered
        // below.
        super(data);
        // 1: text, 2: image, 3: video, 4: goods
        addItemType(1, R.layout.item_article_text);
        addItemType(2, R.layout.item_article_img);
        // Image and video blocks share one layout. bindArticle shows or hides the video icon to
        // tell them apart.
        addItemType(3, R.layout.item_article_img);
        addItemType(4, R.layout.test);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfo item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder holder, ArticleInfo item) {
        // Goods blocks get no binding at all: no button listeners and no tag.
        if (holder.getItemViewType() == 4) return;
        // Typed text is kept only in the views, so a field is cleared below only when its view
        // last showed another block.
        boolean otherBlock = holder.itemView.getTag() != item;
        holder.itemView.setTag(item);
        holder.addOnClickListener(R.id.item_cz)
                .addOnClickListener(R.id.btn_up)
                .addOnClickListener(R.id.btn_down)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.item_cz, getItemCount() >= 2);
        switch (holder.getItemViewType()) {
            case 1:
                // Empty content clears a recycled field, so it keeps no earlier block's text.
                if (!TextUtils.isEmpty(item.getContent())){
                    holder.setText(R.id.et_content, item.getContent());
                } else if (otherBlock) {
                    holder.setText(R.id.et_content, "");
                }
                break;
            case 2:
            case 3:
                ImageView iv_img = holder.getView(R.id.iv_img);
                holder.addOnClickListener(R.id.img_rv);
                if (!TextUtils.isEmpty(item.getImg_url())){
                    // A value starting with "http" is loaded as a remote image. Any other
                    // non-empty value is treated as a local file path.
                    if (item.getImg_url().startsWith("http")) {
                        ImageLoader.display(mContext, item.getImg_url(), iv_img);
                    }else {
                        ImageLoader.displayFile(mContext, item.getImg_url(), iv_img);
                    }
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous block's
                    // picture.
                    iv_img.setImageDrawable(null);
                }
                holder.setVisible(R.id.ico_type_video, holder.getItemViewType() == 3);
                EditText editText = holder.getView(R.id.et_img_describe);
                // The hint names images for type 2 and videos for type 3.
                editText.setHint("添加" + (holder.getItemViewType() == 2 ? "图片" : "视频") + "描述（最多30字）");
                if (!TextUtils.isEmpty(item.getDescribe())) {
                    editText.setText(item.getDescribe());
                } else if (otherBlock) {
                    editText.setText("");
                }
                break;
        }
    }
}
