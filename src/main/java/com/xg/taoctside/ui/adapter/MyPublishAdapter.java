/*
 * Binds the user's published goods to rows with a square image, price, counts and edit, delete and
 * shelf buttons. The shelf button label comes from a status string the host sets.
 */
package com.xg.taoctside.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.util.AppUtils;

public class MyPublishAdapter extends BaseQuickAdapter<MyPublishInfo.ResultEntity.DataEntity, BaseViewHolder> {

    /**
     * The default "2" makes the shelf button read "下架"; any other value makes it read "上架".
     */
    private String status = "2";

    public MyPublishAdapter() {
        super(R.layout.item_my_publish);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPublishInfo.ResultEntity.DataEntity item) {
        convertPublish(helper, item);
    }

    protected void convertPublish(BaseViewHolder holder, MyPublishInfo.ResultEntity.DataEntity item) {
        ImageView iv_ava = holder.getView(R.id.iv_ava);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ava.getLayoutParams();
        // The image is a square 35% of the screen width, for example (int) 378.0 = 378 px on a
        // 1080 px screen.
        params.width = (int) (AppUtils.screenWidth * 0.35);
        params.height = params.width;

        ImageLoader.display(mContext, item.getImg(), iv_ava);
        // The same tv_sales view is set twice, so the store-count text written last is what the
        // row shows. The three buttons report to the host's child-click listener.
        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_price, "¥" + item.getSell_price())
                .setText(R.id.btn_undercarriage, status.equals("2") ? "下架" : "上架")
                .setText(R.id.tv_sales, "销量 " + item.getSale())
                .setText(R.id.tv_praise, "赞 " + item.getPraise())
                .setText(R.id.tv_sales, "库存 " + item.getStore_nums())
                .addOnClickListener(R.id.btn_undercarriage)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_edit);
    }

    public void removeItem(int position) {
        // Only removes the entry from the backing list; the caller must notify the adapter for the
        // row to disappear.
        mData.remove(position);
    }

    public void setStatus(String status) {
        // Affects only rows bound after the call, since no refresh is triggered here.
        this.status = status;
    }
}
