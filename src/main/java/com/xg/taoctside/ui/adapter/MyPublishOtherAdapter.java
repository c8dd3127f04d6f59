/*
 * Binds the user's own published items into rows of item_my_publish_other. Each row gets a square
 * thumbnail sized from the screen width, plus the title, praise count and publish time. convert
 * passes every row to bindPublishItem, which also registers the takedown, delete and edit buttons
 * as child-click targets, so the host's child-click listener decides what each does. removeItem
 * drops an entry from the backing list by position.
 */
package com.xg.taoctside.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.util.AppUtils;

/**
 * 我的发布（其他）列表适配器
 */
public class MyPublishOtherAdapter extends BaseQuickAdapter<MyPublishInfo.ResultEntity.DataEntity, BaseViewHolder> {
    public MyPublishOtherAdapter() {
        super(R.layout.item_my_publish_other);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPublishInfo.ResultEntity.DataEntity item) {
        bindPublishItem(helper, item);

    }

    protected void bindPublishItem(BaseViewHolder v, MyPublishInfo.ResultEntity.DataEntity item) {
        ImageView iv_ava = v.getView(R.id.iv_ava);
        // The cast assumes the image sits in a RelativeLayout. The side is 35% of
        // AppUtils.screenWidth, so a 1080-pixel-wide screen gives (int)(1080 * 0.35) = 378 pixels
        // for both width and height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ava.getLayoutParams();
        layoutParams.width = (int) (AppUtils.screenWidth * 0.35);
        layoutParams.height = layoutParams.width;

        // The video cover is preferred; the plain image is used only when the video cover is null
        // or empty.
        String img = TextUtils.isEmpty(item.getVideo_img()) ? item.getImg() : item.getVideo_img();
        ImageLoader.display(mContext, img, iv_ava);

        v.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_praise, "赞 " + item.getPraise())
                .setText(R.id.tv_publis_time, "发布 " + item.getCreate_time())
                .addOnClickListener(R.id.btn_undercarriage)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_edit)
        ;
    }

    /**
     * Only the data list changes here; the caller has to notify the adapter for the row to leave
     * the screen.
     */
    public void removeItem(int position) {
        mData.remove(position);
    }

}
