/*
 * Shows one image per entry by loading its img_url into the row's image view. There is no text,
 * sizing or click wiring. The list is supplied to the base adapter after construction.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ImgListEntity;

public class RefundImgSelAdapter extends BaseQuickAdapter<ImgListEntity, BaseViewHolder>{
    public RefundImgSelAdapter() {
        super(R.layout.item_refund_img_sel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgListEntity item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder holder, ImgListEntity item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        // img_url goes to the remote loader unchanged; there is no local-file branch as in the
        // article editor.
        ImageLoader.display(mContext, item.getImg_url(), ivImg);
    }
}
